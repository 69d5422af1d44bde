/*
 * Copies the first length bytes of data into a new array, so the result does not share storage
 * with the input.
 */
package app.decode;

public class RawCopyTask implements DecodeTask<byte[]> {
    public byte[] data = null;
    public int length = 0;

    public RawCopyTask(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    @Override
    public byte[] execute() {

        byte[] dataBuffer = new byte[length];
        System.arraycopy(data, 0, dataBuffer, 0, length);

        return dataBuffer;
    }

}
