package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Writes the DICOM files of the server stand-in: uncompressed, explicit VR little endian, one slice of a small
 * synthetic volume computed per series (a body ellipse with a sphere inside, so that the reformats show a shape).
 */
final class DicomWriter {
    private DicomWriter() {
    }

    static byte[] write(JsonObject study, JsonObject series, int number) {
        String seriesKey = Routes.str(series, "seriesKey");
        String modality = Routes.str(series, "modality");
        int rows = series.has("rows") ? series.get("rows").getAsInt() : 64;
        int cols = series.has("columns") ? series.get("columns").getAsInt() : 64;
        boolean ct = "CT".equals(modality);
        String root = "1.2.826.0.1.3680043.10.1." + Math.abs(Routes.str(study, "studyKey").hashCode());
        String seriesUid = root + "." + Math.abs(seriesKey.hashCode());
        String sopUid = seriesUid + "." + number;
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        element(meta, 0x0002, 0x0001, "OB", new byte[]{0, 1});
        element(meta, 0x0002, 0x0002, "UI", "1.2.840.10008.5.1.4.1.1.2");
        element(meta, 0x0002, 0x0003, "UI", sopUid);
        element(meta, 0x0002, 0x0010, "UI", "1.2.840.10008.1.2.1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[128], 0, 128);
        out.write('D');
        out.write('I');
        out.write('C');
        out.write('M');
        element(out, 0x0002, 0x0000, "UL", le(meta.size(), 4));
        out.write(meta.toByteArray(), 0, meta.size());
        String date = Routes.str(study, "studyTime");
        element(out, 0x0008, 0x0005, "CS", "ISO_IR 192");
        element(out, 0x0008, 0x0016, "UI", "1.2.840.10008.5.1.4.1.1.2");
        element(out, 0x0008, 0x0018, "UI", sopUid);
        element(out, 0x0008, 0x0020, "DA", date.substring(0, 10).replace("-", ""));
        element(out, 0x0008, 0x0030, "TM", date.substring(11).replace(":", ""));
        element(out, 0x0008, 0x0060, "CS", modality);
        element(out, 0x0008, 0x0080, "LO", Routes.str(study, "hospitalCode"));
        element(out, 0x0008, 0x103E, "LO", Routes.str(series, "seriesDescription"));
        element(out, 0x0010, 0x0010, "PN", Routes.str(study, "patientName"));
        element(out, 0x0010, 0x0020, "LO", Routes.str(study, "patientId"));
        element(out, 0x0010, 0x0040, "CS", "0".equals(Routes.str(study, "patientSex")) ? "F" : "M");
        element(out, 0x0010, 0x1010, "AS", Routes.str(study, "patientAge"));
        element(out, 0x0018, 0x0050, "DS", "2");
        element(out, 0x0020, 0x000D, "UI", root);
        element(out, 0x0020, 0x000E, "UI", seriesUid);
        element(out, 0x0020, 0x0011, "IS", Routes.str(series, "seriesNumber"));
        element(out, 0x0020, 0x0013, "IS", String.valueOf(number));
        element(out, 0x0020, 0x0032, "DS", "-64\\-64\\" + (number - 1) * 2);
        element(out, 0x0020, 0x0037, "DS", "1\\0\\0\\0\\1\\0");
        element(out, 0x0020, 0x1041, "DS", String.valueOf((number - 1) * 2));
        element(out, 0x0028, 0x0002, "US", le(1, 2));
        element(out, 0x0028, 0x0004, "CS", "MONOCHROME2");
        element(out, 0x0028, 0x0010, "US", le(rows, 2));
        element(out, 0x0028, 0x0011, "US", le(cols, 2));
        element(out, 0x0028, 0x0030, "DS", "2\\2");
        element(out, 0x0028, 0x0100, "US", le(16, 2));
        element(out, 0x0028, 0x0101, "US", le(12, 2));
        element(out, 0x0028, 0x0102, "US", le(11, 2));
        element(out, 0x0028, 0x0103, "US", le(0, 2));
        element(out, 0x0028, 0x1050, "DS", ct ? "40" : "500");
        element(out, 0x0028, 0x1051, "DS", ct ? "400" : "1000");
        element(out, 0x0028, 0x1052, "DS", ct ? "-1024" : "0");
        element(out, 0x0028, 0x1053, "DS", "1");
        int[] values = values(series, number);
        byte[] pixels = new byte[rows * cols * 2];
        for (int i = 0; i < values.length; i++) {
            pixels[i * 2] = (byte) values[i];
            pixels[i * 2 + 1] = (byte) (values[i] >> 8);
        }
        element(out, 0x7FE0, 0x0010, "OW", pixels);
        return out.toByteArray();
    }

    /** The stored values of slice number of the series' volume, row by row. */
    static int[] values(JsonObject series, int number) {
        int rows = series.has("rows") ? series.get("rows").getAsInt() : 64;
        int cols = series.has("columns") ? series.get("columns").getAsInt() : 64;
        int slices = series.get("instanceCount").getAsInt();
        boolean ct = "CT".equals(Routes.str(series, "modality"));
        int[] values = new int[rows * cols];
        double z = slices == 1 ? 0 : (number - 1) / (double) (slices - 1) * 2 - 1;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                double px = (x + 0.5) / cols * 2 - 1, py = (y + 0.5) / rows * 2 - 1;
                int v = 0;
                if (px * px / 0.81 + py * py / 0.64 <= 1) {
                    v = ct ? 1064 : 300;
                }
                if (px * px + py * py + z * z <= 0.16) {
                    v = ct ? 1724 : 900;
                }
                values[y * cols + x] = v;
            }
        }
        return values;
    }

    /** A grey PNG of slice number through the window the file carries (CT 40 / 400 after the -1024 rescale, else 500 / 1000). */
    static byte[] thumbnail(JsonObject series, int number) {
        int rows = series.has("rows") ? series.get("rows").getAsInt() : 64;
        int cols = series.has("columns") ? series.get("columns").getAsInt() : 64;
        boolean ct = "CT".equals(Routes.str(series, "modality"));
        double low = ct ? 1024 + 40 - 200 : 0, width = ct ? 400 : 1000;
        int[] values = values(series, number);
        BufferedImage img = new BufferedImage(cols, rows, BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < values.length; i++) {
            img.getRaster().setSample(i % cols, i / cols, 0, (int) Math.max(0, Math.min(255, (values[i] - low) * 255 / width)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] le(int v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (v >> (8 * i));
        }
        return b;
    }

    private static void element(ByteArrayOutputStream out, int group, int elem, String vr, String value) {
        byte[] b = value.getBytes(StandardCharsets.UTF_8);
        if (b.length % 2 == 1) {
            byte[] padded = new byte[b.length + 1];
            System.arraycopy(b, 0, padded, 0, b.length);
            padded[b.length] = (byte) ("UI".equals(vr) ? 0 : ' ');
            b = padded;
        }
        element(out, group, elem, vr, b);
    }

    private static void element(ByteArrayOutputStream out, int group, int elem, String vr, byte[] value) {
        out.write(le(group, 2), 0, 2);
        out.write(le(elem, 2), 0, 2);
        out.write(vr.getBytes(StandardCharsets.US_ASCII), 0, 2);
        if (vr.equals("OB") || vr.equals("OW") || vr.equals("SQ") || vr.equals("UN") || vr.equals("UT")) {
            out.write(0);
            out.write(0);
            out.write(le(value.length, 4), 0, 4);
        } else {
            out.write(le(value.length, 2), 0, 2);
        }
        out.write(value, 0, value.length);
    }
}
