// Part of the server stand-in: the files it writes itself. Images: solid-colour pictures and the report PDF;
// Mp4: recordings; Model: 3D models (.obj and .mtl).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Solid-colour pictures and the report PDF. */
final class Images {
    private Images() {
    }

    /** A PNG of one solid colour. */
    static byte[] png(int w, int h, int argb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF. */
    static byte[] pdf() {
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj ").append(objs[i]).append(" endobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) {
            sb.append(String.format("%010d 00000 n \n", o));
        }
        sb.append("trailer << /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

/** A minimal MP4 (ftyp + moov/mvhd) whose header gives the recording's duration. */
final class Mp4 {
    private Mp4() {
    }

    static byte[] file(long seconds) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) (seconds * 1000)).putInt(0x00010000).putShort((short) 0x0100);
        ByteBuffer moov = ByteBuffer.allocate(116);
        moov.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).put(mvhd.array());
        ByteBuffer ftyp = ByteBuffer.allocate(20);
        ftyp.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512).put("isom".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer all = ByteBuffer.allocate(136);
        all.put(ftyp.array()).put(moov.array());
        return all.array();
    }
}

/** A closed octahedron mesh around a centre that depends on the series, and its material. */
final class Model {
    private Model() {
    }

    static String obj(String seriesKey) {
        float c = 1 + (seriesKey.hashCode() & 7);
        float[][] v = {{c + 1, c, c}, {c - 1, c, c}, {c, c + 1, c}, {c, c - 1, c}, {c, c, c + 1}, {c, c, c - 1}};
        int[][] f = {{1, 3, 5}, {3, 2, 5}, {2, 4, 5}, {4, 1, 5}, {3, 1, 6}, {2, 3, 6}, {4, 2, 6}, {1, 4, 6}};
        StringBuilder sb = new StringBuilder("mtllib " + seriesKey + ".mtl\nusemtl m0\n");
        for (float[] p : v) {
            sb.append("v ").append(p[0]).append(' ').append(p[1]).append(' ').append(p[2]).append('\n');
        }
        for (int[] t : f) {
            float[] a = v[t[0] - 1], b = v[t[1] - 1], d = v[t[2] - 1];
            float nx = (a[0] + b[0] + d[0]) / 3 - c, ny = (a[1] + b[1] + d[1]) / 3 - c, nz = (a[2] + b[2] + d[2]) / 3 - c;
            float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            sb.append("vn ").append(nx / len).append(' ').append(ny / len).append(' ').append(nz / len).append('\n');
        }
        for (int i = 0; i < f.length; i++) {
            sb.append("f ").append(f[i][0]).append("//").append(i + 1).append(' ').append(f[i][1]).append("//").append(i + 1)
                    .append(' ').append(f[i][2]).append("//").append(i + 1).append('\n');
        }
        return sb.toString();
    }

    static String mtl() {
        return "newmtl m0\nKa 0.2 0.2 0.2\nKd 0.8 0.6 0.5\nKs 0.3 0.3 0.3\nNs 10\nillum 2\n";
    }
}
