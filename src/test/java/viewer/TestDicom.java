/*
 * Builds a DICOM byte stream in memory. The constructor writes the 128-byte preamble, the "DICM"
 * marker, the explicit VR little endian transfer syntax and the UTF-8 character set. Each builder
 * call then appends one element exactly in call order, so callers add elements in ascending tag
 * order. item() makes a bare dataset for nesting with seq, and writeTo saves the bytes.
 */
package viewer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes small explicit-VR little-endian DICOM files (palette, overlay, SR) for the viewer tests. */
public class TestDicom {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public TestDicom() {
        out.write(new byte[128], 0, 128);
        bytes("DICM".getBytes(StandardCharsets.US_ASCII));
        str(0x0002, 0x0010, "UI", "1.2.840.10008.1.2.1");
        str(0x0008, 0x0005, "CS", "ISO_IR 192");
    }

    void bytes(byte[] b) {
        out.write(b, 0, b.length);
    }

    /**
     * Encodes the low n bytes of v little-endian, dropping higher bytes; for example, le(0x7FE0,
     * 2) gives {0xE0, 0x7F}.
     */
    static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (v >> (8 * i));
        return b;
    }

    public TestDicom el(int group, int elem, String vr, byte[] value) {
        // Values must have even length: "MONOCHROME2" (11 bytes) gets a trailing space, while UI
        // and binary O* values get a zero byte.
        if (value.length % 2 == 1) {
            byte[] padded = new byte[value.length + 1];
            System.arraycopy(value, 0, padded, 0, value.length);
            padded[value.length] = (byte) ("UI".equals(vr) || vr.startsWith("O") ? 0 : ' ');
            value = padded;
        }
        bytes(le(group, 2));
        bytes(le(elem, 2));
        bytes(vr.getBytes(StandardCharsets.US_ASCII));
        // These VRs use the long explicit header of two reserved zero bytes and a 4-byte length;
        // all others take a 2-byte length, so their values must stay under 65536 bytes.
        if (vr.startsWith("O") || vr.equals("SQ") || vr.equals("UT") || vr.equals("UN")) {
            bytes(new byte[2]);
            bytes(le(value.length, 4));
        } else {
            bytes(le(value.length, 2));
        }
        bytes(value);
        return this;
    }

    public TestDicom str(int group, int elem, String vr, String value) {
        return el(group, elem, vr, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Each value becomes a 2-byte little-endian US entry, so a palette descriptor 256, 0, 16 takes
     * six bytes; values above 65535 lose their high bits.
     */
    public TestDicom us(int group, int elem, int... values) {
        byte[] b = new byte[2 * values.length];
        for (int i = 0; i < values.length; i++) System.arraycopy(le(values[i], 2), 0, b, 2 * i, 2);
        return el(group, elem, "US", b);
    }

    /** A sequence of one item holding the given dataset bytes (defined lengths). */
    public TestDicom seq(int group, int elem, TestDicom... items) {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        for (TestDicom item : items) {
            byte[] body = item.out.toByteArray();
            // Each item gets the item tag FFFE,E000 and its exact byte count, so the sequence
            // needs no delimitation items.
            s.write(le(0xFFFE, 2), 0, 2);
            s.write(le(0xE000, 2), 0, 2);
            s.write(le(body.length, 4), 0, 4);
            s.write(body, 0, body.length);
        }
        return el(group, elem, "SQ", s.toByteArray());
    }

    /** A bare dataset (no preamble) for sequence items. */
    public static TestDicom item() {
        TestDicom d = new TestDicom();
        // Dropping what the constructor wrote leaves an empty buffer, so the item holds only the
        // elements added afterwards.
        d.out.reset();
        return d;
    }

    public void writeTo(String path) {
        try {
            // Parent directories are made first so a file can go into a fresh cache folder; any
            // I/O failure is rethrown unchecked.
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
