/*
 * Encrypts bytes with RSA using PKCS#1 v1.5 padding and a Base64-encoded X.509 public key, and
 * returns the ciphertext as Base64 with no line breaks. Any failure in decoding the key, building
 * it or encrypting is thrown to the caller.
 */
package app.annotation;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    static {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String rsaEncrypt(byte[] data, String publicKeyStr) throws Exception {
        // Decodes the key as Base64 with NO_WRAP; the decoded bytes must be an X.509
        // SubjectPublicKeyInfo encoding.
        byte[] decodedKey = Base64.decode(publicKeyStr, Base64.NO_WRAP);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding limits the input to the key size in bytes minus 11, e.g. 245 bytes
        // for a 2048-bit key; longer input throws.
        byte[] encryptedBytes = cipher.doFinal(data);
        Log.d("加密后内容", new String(Base64.encode(encryptedBytes, Base64.NO_WRAP)));
        // Returns the same Base64 text that was logged; Base64 output is ASCII, so the default
        // charset reads it unchanged.
        return new String(Base64.encode(encryptedBytes, Base64.NO_WRAP));
    }

}
