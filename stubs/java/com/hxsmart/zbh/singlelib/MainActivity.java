/*
 * Stand-in for the vendor's native DICOM engine (library behind com.hxsmart.zbh.singlelib.MainActivity):
 * a small Java replacement with the static members the app calls. It parses uncompressed DICOM
 * (explicit / implicit VR little endian, deflated explicit VR) into the DICOM-JSON header and pixel
 * bytes the callers read, turns SR documents into HTML, maps palette colour to RGB, hands out 60xx
 * overlays, and keeps one loaded volume for MPR reslicing and MIP projection.
 * All methods return 0 on success and write into arrays the caller allocates.
 */
package com.hxsmart.zbh.singlelib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

public class MainActivity {
    public static final int ITEM = 0xFFFEE000, ITEM_DELIM = 0xFFFEE00D, SEQ_DELIM = 0xFFFEE0DD, PIXEL_DATA = 0x7FE00010;
    public static final long UNDEFINED = 0xFFFFFFFFL;
    public static final String LONG_VRS = "OB OD OF OL OV OW SQ SV UC UN UR UT UV";
    public static final String TEXT_VRS = "AE AS CS DA DT LO LT PN SH ST TM UC UI UR UT";
    public static final Map<Integer, String> DICT = new HashMap<>();

    static {
        String[] d = {
                "00080005CS", "00080008CS", "00080016UI", "00080018UI", "00080020DA", "00080021DA", "00080022DA", "00080023DA",
                "00080030TM", "00080031TM", "00080032TM", "00080033TM", "00080050SH", "00080060CS", "00080070LO", "00080080LO",
                "00080090PN", "00080100SH", "00080102SH", "00080104LO", "00081030LO", "0008103ELO", "00100010PN", "00100020LO",
                "00100030DA", "00100040CS", "00101010AS", "00180015CS", "00180050DS", "00180060DS", "00180080DS", "00180081DS",
                "00180088DS", "00180094DS", "00181120DS", "00181150IS", "00181151IS", "00181152IS", "00185100CS", "0020000DUI",
                "0020000EUI", "00200010SH", "00200011IS", "00200013IS", "00200032DS", "00200037DS", "00201041DS", "00280002US",
                "00280004CS", "00280006US", "00280008IS", "00280010US", "00280011US", "00280030DS", "00280100US", "00280101US",
                "00280102US", "00280103US", "00280106US", "00280107US", "00281050DS", "00281051DS", "00281052DS", "00281053DS",
                "00281101US", "00281102US", "00281103US", "00281201OW", "00281202OW", "00281203OW", "0040A010CS", "0040A040CS",
                "0040A043SQ", "0040A168SQ", "0040A300SQ", "0040A30ADS", "004008EASQ", "0040A160UT", "0040A120DT", "0040A121DA",
                "0040A122TM", "0040A123PN", "0040A124UI", "0040A730SQ", "0040A491CS", "0040A493CS", "7FE00010OW"};
        for (String s : d) {
            DICT.put((int) Long.parseLong(s.substring(0, 8), 16), s.substring(8));
        }
    }

    /** One data element; items hold the datasets of a sequence. */
    public static class Elem {
        public int tag;
        public String vr;
        public byte[] val;
        public List<List<Elem>> items;
        public boolean encapsulated;
    }

    /** One parsed file. */
    public static class Dcm {
        public List<Elem> elems = new ArrayList<>();
        public boolean explicit = true;
        public boolean supported = true;
        public Charset charset;
    }

    // last ParseDcm: overlays and palette descriptor
    public static byte[] overlayBits;
    public static int overlayRows, overlayCols, overlayFrames, overlayOriginRow, overlayOriginCol;
    public static int lutFirst, lutBits = 16, lastBitsAllocated = 8;

    // the loaded volume (SetMPRPrepareData): raw 8/16-bit samples, slice 0 at the top
    public static short[][] volume;
    public static int volW, volH, volD, volBytes = 2, volMin;
    public static boolean volSigned;
    // orientation of the last GetMIPData, the view GetMIPRotate turns from
    public static int mipBase;
    public static float volSpacing = 1f;

    // ------------------------------------------------------------------ parsing

    public static int u16(byte[] b, int p) {
        return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
    }

    public static long u32(byte[] b, int p) {
        return (u16(b, p) | (long) u16(b, p + 2) << 16) & 0xFFFFFFFFL;
    }

    public static Dcm read(String path) throws Exception {
        byte[] b = Files.readAllBytes(new File(path).toPath());
        Dcm dcm = new Dcm();
        int pos = b.length >= 132 && b[128] == 'D' && b[129] == 'I' && b[130] == 'C' && b[131] == 'M' ? 132 : 0;
        String ts = null;
        while (pos + 8 <= b.length && u16(b, pos) == 2) {
            int tag = 2 << 16 | u16(b, pos + 2);
            String vr = new String(b, pos + 4, 2, StandardCharsets.ISO_8859_1);
            long len;
            if (LONG_VRS.contains(vr)) {
                len = u32(b, pos + 8);
                pos += 12;
            } else {
                len = u16(b, pos + 6);
                pos += 8;
            }
            if (tag == 0x00020010) {
                ts = new String(b, pos, (int) len, StandardCharsets.ISO_8859_1).replace("\0", "").trim();
            }
            pos += (int) len;
        }
        if (ts == null) {
            dcm.explicit = pos + 6 <= b.length && Character.isUpperCase(b[pos + 4]) && Character.isUpperCase(b[pos + 5]);
        } else if ("1.2.840.10008.1.2".equals(ts)) {
            dcm.explicit = false;
        } else if ("1.2.840.10008.1.2.1.99".equals(ts)) {
            Inflater inflater = new Inflater(true);
            inflater.setInput(b, pos, b.length - pos);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[65536];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
                bos.write(buf, 0, n);
            }
            b = bos.toByteArray();
            pos = 0;
        } else if (!"1.2.840.10008.1.2.1".equals(ts)) {
            dcm.supported = false;
        }
        if (dcm.supported) {
            parseDataset(b, pos, b.length, dcm.explicit, dcm.elems);
            String cs = string(find(dcm.elems, 0x00080005), StandardCharsets.ISO_8859_1);
            if (cs.contains("192")) dcm.charset = StandardCharsets.UTF_8;
            else if (cs.contains("ISO_IR 100")) dcm.charset = StandardCharsets.ISO_8859_1;
            else if (cs.contains("GBK")) dcm.charset = Charset.forName("GBK");
            else if (cs.contains("58")) dcm.charset = Charset.forName("GB2312");
            else if (cs.contains("GB2312")) dcm.charset = Charset.forName("GB2312");
            else if (!cs.isEmpty()) dcm.charset = Charset.forName("GB18030");
        }
        return dcm;
    }

    public static int parseDataset(byte[] b, int pos, int end, boolean explicit, List<Elem> out) {
        while (pos + 8 <= end) {
            int group = u16(b, pos);
            int tag = group << 16 | u16(b, pos + 2);
            if (tag == ITEM_DELIM || tag == SEQ_DELIM) {
                return pos + 8;
            }
            Elem e = new Elem();
            e.tag = tag;
            long len;
            String vr = pos + 6 <= end ? new String(b, pos + 4, 2, StandardCharsets.ISO_8859_1) : "";
            if ((explicit || group == 2) && group != 0xFFFE && vr.matches("[A-Z][A-Z]")) {
                if (LONG_VRS.contains(vr)) {
                    len = u32(b, pos + 8);
                    pos += 12;
                } else {
                    len = u16(b, pos + 6);
                    pos += 8;
                }
            } else {
                String known = DICT.get(tag);
                vr = known != null ? known : (group & 0xFF00) == 0x6000 ? overlayVr(tag) : "UN";
                len = u32(b, pos + 4);
                pos += 8;
            }
            e.vr = vr;
            if (tag == PIXEL_DATA && len == UNDEFINED) {
                e.encapsulated = true;
                e.items = new ArrayList<>();
                pos = parseSequence(b, pos, end, explicit, e.items, true);
            } else if ("SQ".equals(vr) || len == UNDEFINED) {
                e.vr = "SQ";
                e.items = new ArrayList<>();
                int sqEnd = len == UNDEFINED ? end : (int) Math.min(end, pos + len);
                int next = parseSequence(b, pos, sqEnd, explicit, e.items, false);
                pos = len == UNDEFINED ? next : sqEnd;
            } else {
                int n = (int) Math.min(len, end - pos);
                e.val = Arrays.copyOfRange(b, pos, pos + n);
                pos += n;
            }
            out.add(e);
        }
        return pos;
    }

    public static int parseSequence(byte[] b, int pos, int end, boolean explicit, List<List<Elem>> items, boolean fragments) {
        while (pos + 8 <= end) {
            int tag = u16(b, pos) << 16 | u16(b, pos + 2);
            long len = u32(b, pos + 4);
            pos += 8;
            if (tag == SEQ_DELIM || tag != ITEM) {
                return pos;
            }
            List<Elem> item = new ArrayList<>();
            if (fragments) {
                pos += (int) Math.min(len, end - pos);
            } else if (len == UNDEFINED) {
                pos = parseDataset(b, pos, end, explicit, item);
            } else {
                int itemEnd = (int) Math.min(end, pos + len);
                parseDataset(b, pos, itemEnd, explicit, item);
                pos = itemEnd;
            }
            items.add(item);
        }
        return pos;
    }

    public static String overlayVr(int tag) {
        int el = tag & 0xFFFF;
        return el == 0x0010 || el == 0x0011 || el == 0x0100 || el == 0x0102 ? "US" : el == 0x0050 ? "SS"
                : el == 0x0015 ? "IS" : el == 0x0040 ? "CS" : el == 0x3000 ? "OW" : "UN";
    }

    public static Elem find(List<Elem> elems, int tag) {
        if (elems != null) {
            for (Elem e : elems) {
                if (e.tag == tag) return e;
            }
        }
        return null;
    }

    public static String string(Elem e, Charset cs) {
        if (e == null || e.val == null) return "";
        String s = cs == null ? "" : new String(e.val, cs);
        if (cs == null) {
            // no (0008,0005): UTF-8 when the bytes are valid UTF-8, else GB18030
            try {
                s = StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(e.val)).toString();
            } catch (java.nio.charset.CharacterCodingException ex) {
                s = new String(e.val, Charset.forName("GB18030"));
            }
        }
        int n = s.length();
        while (n > 0 && (s.charAt(n - 1) == ' ' || s.charAt(n - 1) == '\0')) n--;
        return s.substring(0, n);
    }

    /** Numbers of a numeric element (binary or DS/IS text); unparsable entries are left out. */
    public static List<Number> numbers(Elem e) {
        List<Number> list = new ArrayList<>();
        if (e == null || e.val == null) return list;
        byte[] v = e.val;
        switch (e.vr) {
            case "US": for (int i = 0; i + 2 <= v.length; i += 2) list.add(u16(v, i)); break;
            case "SS": for (int i = 0; i + 2 <= v.length; i += 2) list.add((short) u16(v, i)); break;
            case "UL": for (int i = 0; i + 4 <= v.length; i += 4) list.add(u32(v, i)); break;
            case "SL": for (int i = 0; i + 4 <= v.length; i += 4) list.add((int) u32(v, i)); break;
            case "FL": for (int i = 0; i + 4 <= v.length; i += 4) list.add(Float.intBitsToFloat((int) u32(v, i))); break;
            case "FD": for (int i = 0; i + 8 <= v.length; i += 8) list.add(Double.longBitsToDouble(u32(v, i) | u32(v, i + 4) << 32)); break;
            default:
                for (String s : string(e, StandardCharsets.ISO_8859_1).split("\\\\")) {
                    try {
                        list.add(new BigDecimal(s.trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
        }
        return list;
    }

    public static int intValue(List<Elem> elems, int tag, int def) {
        List<Number> n = numbers(find(elems, tag));
        return n.isEmpty() ? def : n.get(0).intValue();
    }

    public static float floatValue(List<Elem> elems, int tag, int index, float def) {
        List<Number> n = numbers(find(elems, tag));
        return n.size() <= index ? def : n.get(index).floatValue();
    }

    // ------------------------------------------------------------------ header JSON

    public static String headerJson(Dcm dcm) {
        CharsetEncoder gb = Charset.forName("GB2312").newEncoder();
        boolean signed = intValue(dcm.elems, 0x00280103, 0) == 1;
        StringBuilder sb = new StringBuilder("{");
        for (Elem e : dcm.elems) {
            String vr = e.vr;
            if (e.val == null || e.tag == PIXEL_DATA || !(TEXT_VRS.contains(vr) || "DS IS US SS UL SL FL FD".contains(vr))) {
                continue;
            }
            if (!dcm.explicit && signed && "US".equals(vr) && (e.tag == 0x00280106 || e.tag == 0x00280107)) {
                vr = "SS";
                e.vr = vr;
            }
            StringBuilder v = new StringBuilder();
            if (TEXT_VRS.contains(vr)) {
                String text = string(e, "UI".equals(vr) || "CS".equals(vr) ? StandardCharsets.ISO_8859_1 : dcm.charset);
                String[] parts = "LT ST UT".contains(vr) ? new String[]{text} : text.split("\\\\", -1);
                for (String p : parts) {
                    if (v.length() > 0) v.append(',');
                    if ("PN".equals(vr)) {
                        v.append("{\"Alphabetic\":").append(quote(p.split("=")[0].trim(), gb)).append('}');
                    } else {
                        v.append(quote("UI".equals(vr) ? p.replace("\0", "").trim() : p.trim(), gb));
                    }
                }
            } else {
                for (Number n : numbers(e)) {
                    double dv = n.doubleValue();
                    if (Double.isNaN(dv) || Double.isInfinite(dv)) continue;
                    if (v.length() > 0) v.append(',');
                    v.append(n instanceof BigDecimal ? ((BigDecimal) n).toPlainString() : n.toString());
                }
            }
            if (sb.length() > 1) sb.append(',');
            sb.append(String.format("\"%08X\":{\"vr\":\"%s\",\"Value\":[", e.tag, vr)).append(v).append("]}");
        }
        return sb.append('}').toString();
    }

    public static String quote(String s, CharsetEncoder gb) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || (c > 0x7E && !gb.canEncode(c))) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    public static void putBytes(byte[] src, byte[] dst) {
        int n = Math.min(src.length, dst.length);
        System.arraycopy(src, 0, dst, 0, n);
        Arrays.fill(dst, n, dst.length, (byte) 0);
    }

    // ------------------------------------------------------------------ single image

    /**
     * Parses one file: header = DICOM JSON (GB2312, NUL padded), pixels = PixelData (all frames,
     * little endian, colour interleaved), lut* = palette LUTs, byteCount[0] = pixel bytes written.
     * Returns 0 for an image, 5 when the file has no pixel data (e.g. an SR document), -1 when the
     * file cannot be read, -2 for compressed pixel data.
     */
    public static synchronized int ParseDcm(String path, byte[] header, byte[] pixels, short[] lutR, short[] lutG,
                                            short[] lutB, int[] byteCount) {
        Dcm dcm;
        try {
            dcm = read(path);
        } catch (Exception e) {
            return -1;
        }
        if (!dcm.supported) {
            return -2;
        }
        putBytes(headerJson(dcm).getBytes(Charset.forName("GB2312")), header);
        readOverlay(dcm.elems);
        lastBitsAllocated = intValue(dcm.elems, 0x00280100, 8);
        lutFirst = 0;
        lutBits = 16;
        if (lutR != null) {
            readLut(dcm.elems, 0x00281101, 0x00281201, lutR);
            readLut(dcm.elems, 0x00281102, 0x00281202, lutG);
            readLut(dcm.elems, 0x00281103, 0x00281203, lutB);
        }
        Elem px = find(dcm.elems, PIXEL_DATA);
        if (px == null) {
            if (byteCount != null) byteCount[0] = 0;
            return 5;
        }
        if (px.encapsulated || px.val == null) {
            return -2;
        }
        byte[] data = px.val;
        int samples = intValue(dcm.elems, 0x00280002, 1);
        if (samples == 3 && intValue(dcm.elems, 0x00280006, 0) == 1) {
            data = interleave(data, intValue(dcm.elems, 0x00280010, 0) * intValue(dcm.elems, 0x00280011, 0));
        }
        int n = Math.min(data.length, pixels.length);
        System.arraycopy(data, 0, pixels, 0, n);
        if (byteCount != null) byteCount[0] = n;
        return 0;
    }

    public static byte[] interleave(byte[] planar, int pixelsPerFrame) {
        byte[] out = new byte[planar.length];
        int frame = pixelsPerFrame * 3;
        for (int f = 0; frame > 0 && f + frame <= planar.length; f += frame) {
            for (int i = 0; i < pixelsPerFrame; i++) {
                for (int c = 0; c < 3; c++) out[f + 3 * i + c] = planar[f + c * pixelsPerFrame + i];
            }
        }
        return out;
    }

    public static void readLut(List<Elem> elems, int descTag, int dataTag, short[] lut) {
        List<Number> desc = numbers(find(elems, descTag));
        Elem data = find(elems, dataTag);
        if (desc.size() < 3 || data == null || data.val == null) return;
        int entries = desc.get(0).intValue() & 0xFFFF;
        if (entries == 0) entries = 65536;
        lutFirst = desc.get(1).intValue();
        lutBits = desc.get(2).intValue();
        boolean bytes = lutBits == 8 && data.val.length == entries;
        for (int i = 0; i < lut.length && i < entries; i++) {
            if (bytes) lut[i] = (short) (data.val[i] & 0xFF);
            else if (2 * i + 2 <= data.val.length) lut[i] = (short) u16(data.val, 2 * i);
        }
    }

    public static void readOverlay(List<Elem> elems) {
        overlayBits = null;
        for (int g = 0x6000; g <= 0x601E; g += 2) {
            Elem data = find(elems, g << 16 | 0x3000);
            if (data == null || data.val == null) continue;
            overlayBits = data.val;
            overlayRows = intValue(elems, g << 16 | 0x0010, 0);
            overlayCols = intValue(elems, g << 16 | 0x0011, 0);
            overlayFrames = intValue(elems, g << 16 | 0x0015, 1);
            List<Number> origin = numbers(find(elems, g << 16 | 0x0050));
            overlayOriginRow = origin.size() > 0 ? origin.get(0).intValue() : 1;
            overlayOriginCol = origin.size() > 1 ? origin.get(1).intValue() : 1;
            return;
        }
    }

    /**
     * The first (60xx,3000) overlay of the last parsed file: out = its bits, packed LSB first and
     * continuously (bit y*cols+x); frames/cols/rows/originRow/originCol from (60xx,0015/0011/0010/0050).
     * Returns -1 when that file has no overlay.
     */
    public static synchronized int GetOverlayData(byte[] out, int index, int[] frames, int[] cols, int[] rows,
                                                  int[] originRow, int[] originCol) {
        if (overlayBits == null || index != 0) {
            return -1;
        }
        putBytes(overlayBits, out);
        frames[0] = overlayFrames;
        cols[0] = overlayCols;
        rows[0] = overlayRows;
        originRow[0] = overlayOriginRow;
        originCol[0] = overlayOriginCol;
        return 0;
    }

    /**
     * Palette colour to RGB: rgbOut[3i..3i+2] = LUT[index - first mapped], 16-bit LUT entries taken
     * by their high byte. count = bytes of index data (2 per index when BitsAllocated is 16).
     */
    public static synchronized int ConvertTo24BitColor(int count, short[] r, short[] g, short[] b, byte[] indices,
                                                       byte[] rgbOut) {
        if (r == null || g == null || b == null || indices == null || rgbOut == null) {
            return -1;
        }
        boolean wide = lastBitsAllocated == 16;
        int n = Math.min(wide ? count / 2 : count, wide ? indices.length / 2 : indices.length);
        int shift = lutBits == 16 ? 8 : 0;
        for (int i = 0; i < n && 3 * i + 2 < rgbOut.length; i++) {
            int k = (wide ? u16(indices, 2 * i) : indices[i] & 0xFF) - lutFirst;
            k = Math.max(0, Math.min(r.length - 1, k));
            rgbOut[3 * i] = (byte) ((r[k] & 0xFFFF) >> shift);
            rgbOut[3 * i + 1] = (byte) ((g[k] & 0xFFFF) >> shift);
            rgbOut[3 * i + 2] = (byte) ((b[k] & 0xFFFF) >> shift);
        }
        return 0;
    }

    // ------------------------------------------------------------------ structured report

    /** The SR content tree of the file as an HTML page (GB2312); len[0] = bytes written. */
    public static synchronized int SRToHtml(String path, byte[] html, int[] len) {
        Dcm dcm;
        try {
            dcm = read(path);
        } catch (Exception e) {
            return -1;
        }
        if (!dcm.supported) {
            return -2;
        }
        List<Elem> root = dcm.elems;
        String title = codeMeaning(root, 0x0040A043, dcm.charset);
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"GB2312\"><title>")
                .append(esc(title)).append("</title></head><body><h2>").append(esc(title)).append("</h2><p>")
                .append("姓名: ").append(esc(string(find(root, 0x00100010), dcm.charset).replace('^', ' ')))
                .append("<br/>ID: ").append(esc(string(find(root, 0x00100020), dcm.charset)))
                .append("<br/>性别: ").append(esc(string(find(root, 0x00100040), dcm.charset)))
                .append("<br/>检查日期: ").append(esc(string(find(root, 0x00080020), dcm.charset)))
                .append("</p>");
        String flag = string(find(root, 0x0040A491), dcm.charset);
        if (!flag.isEmpty()) {
            sb.append("<p>").append(esc(flag)).append(" / ").append(esc(string(find(root, 0x0040A493), dcm.charset))).append("</p>");
        }
        content(root, dcm.charset, sb);
        sb.append("</body></html>");
        byte[] bytes = sb.toString().getBytes(Charset.forName("GB2312"));
        putBytes(bytes, html);
        if (len != null && len.length > 0) len[0] = Math.min(bytes.length, html.length);
        return 0;
    }

    public static void content(List<Elem> item, Charset cs, StringBuilder sb) {
        Elem seq = find(item, 0x0040A730);
        if (seq == null || seq.items == null || seq.items.isEmpty()) return;
        sb.append("<ul>");
        for (List<Elem> child : seq.items) {
            String type = string(find(child, 0x0040A040), cs);
            String name = codeMeaning(child, 0x0040A043, cs);
            String value;
            switch (type) {
                case "TEXT": value = string(find(child, 0x0040A160), cs); break;
                case "CODE": value = codeMeaning(child, 0x0040A168, cs); break;
                case "NUM":
                    Elem mv = find(child, 0x0040A300);
                    List<Elem> m = mv != null && mv.items != null && !mv.items.isEmpty() ? mv.items.get(0) : null;
                    value = (string(find(m, 0x0040A30A), cs) + " " + codeMeaning(m, 0x004008EA, cs)).trim();
                    break;
                case "DATE": value = string(find(child, 0x0040A121), cs); break;
                case "TIME": value = string(find(child, 0x0040A122), cs); break;
                case "DATETIME": value = string(find(child, 0x0040A120), cs); break;
                case "PNAME": value = string(find(child, 0x0040A123), cs).replace('^', ' '); break;
                case "UIDREF": value = string(find(child, 0x0040A124), cs); break;
                default: value = "";
            }
            sb.append("<li>");
            if ("CONTAINER".equals(type)) sb.append("<b>").append(esc(name)).append("</b>");
            else sb.append(esc(name)).append(name.isEmpty() || value.isEmpty() ? "" : ": ").append(esc(value));
            content(child, cs, sb);
            sb.append("</li>");
        }
        sb.append("</ul>");
    }

    public static String codeMeaning(List<Elem> item, int seqTag, Charset cs) {
        Elem seq = find(item, seqTag);
        if (seq == null || seq.items == null || seq.items.isEmpty()) return "";
        return string(find(seq.items.get(0), 0x00080104), cs);
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    // ------------------------------------------------------------------ volume

    /**
     * Loads the series ("path1;path2;...") into the volume used by GetMPR* / GetMIP*, slices sorted
     * by their position along the slice normal, in the direction that puts the lowest InstanceNumber
     * first (the order of the series' instance list, slice 0 at the top of reformats).
     * out[0] = number of slices. Returns 0, or -1 when no file gave a usable slice.
     */
    public static synchronized int SetMPRPrepareData(String paths, int[] out, int defaultThickness) {
        final List<Object[]> slices = new ArrayList<>();
        int w = 0, h = 0, bits = 0;
        boolean signed = false;
        float spacing = 1f;
        for (String p : paths.split(";")) {
            if (p.trim().isEmpty()) continue;
            Dcm dcm;
            try {
                dcm = read(p.trim());
            } catch (Exception e) {
                continue;
            }
            Elem px = find(dcm.elems, PIXEL_DATA);
            List<Elem> el = dcm.elems;
            if (!dcm.supported || px == null || px.val == null || intValue(el, 0x00280002, 1) != 1) continue;
            int sw = intValue(el, 0x00280011, 0), sh = intValue(el, 0x00280010, 0), sb = intValue(el, 0x00280100, 16);
            if (slices.isEmpty()) {
                w = sw;
                h = sh;
                bits = sb;
                signed = intValue(el, 0x00280103, 0) == 1;
                spacing = floatValue(el, 0x00280030, 0, 1f);
            } else if (sw != w || sh != h || sb != bits) {
                continue;
            }
            if (w <= 0 || h <= 0 || (bits != 8 && bits != 16) || px.val.length < w * h * bits / 8) continue;
            short[] s = new short[w * h];
            for (int i = 0; i < s.length; i++) {
                s[i] = bits == 16 ? (short) u16(px.val, 2 * i) : (short) (px.val[i] & 0xFF);
            }
            List<Number> o = numbers(find(el, 0x00200037));
            List<Number> ip = numbers(find(el, 0x00200032));
            double pos;
            if (o.size() == 6 && ip.size() == 3) {
                double nx = o.get(1).doubleValue() * o.get(5).doubleValue() - o.get(2).doubleValue() * o.get(4).doubleValue();
                double ny = o.get(2).doubleValue() * o.get(3).doubleValue() - o.get(0).doubleValue() * o.get(5).doubleValue();
                double nz = o.get(0).doubleValue() * o.get(4).doubleValue() - o.get(1).doubleValue() * o.get(3).doubleValue();
                pos = nx * ip.get(0).doubleValue() + ny * ip.get(1).doubleValue() + nz * ip.get(2).doubleValue();
            } else if (find(el, 0x00201041) != null) {
                pos = floatValue(el, 0x00201041, 0, 0f);
            } else {
                pos = -intValue(el, 0x00200013, slices.size());
            }
            slices.add(new Object[]{pos, s, intValue(el, 0x00200013, slices.size())});
        }
        if (slices.isEmpty()) {
            return -1;
        }
        Collections.sort(slices, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) a[0], (Double) b[0]);
            }
        });
        if ((Integer) slices.get(0)[2] > (Integer) slices.get(slices.size() - 1)[2]) {
            Collections.reverse(slices);
        }
        volume = new short[slices.size()][];
        for (int i = 0; i < volume.length; i++) volume[i] = (short[]) slices.get(i)[1];
        volW = w;
        volH = h;
        volD = volume.length;
        volBytes = bits / 8;
        volSigned = signed;
        volSpacing = spacing > 0 ? spacing : 1f;
        volMin = Integer.MAX_VALUE;
        for (short[] s : volume) {
            for (short v : s) volMin = Math.min(volMin, sample(v));
        }
        if (out != null && out.length > 0) out[0] = volD;
        return 0;
    }

    public static int sample(short raw) {
        return volBytes == 1 ? (volSigned ? (byte) raw : raw & 0xFF) : (volSigned ? raw : raw & 0xFFFF);
    }

    public static void put(byte[] out, int i, int v) {
        if (volBytes == 2) {
            out[2 * i] = (byte) v;
            out[2 * i + 1] = (byte) (v >> 8);
        } else {
            out[i] = (byte) v;
        }
    }

    /** Rows of a reformat along z: slices stretched by thickness / pixel spacing (at least 1). */
    public static int stretchedDepth(int thicknessMm) {
        float t = thicknessMm > 0 ? thicknessMm : 4;
        return volD <= 1 ? 1 : Math.max(volD, Math.round((volD - 1) * t / volSpacing) + 1);
    }

    public static float voxel(float x, float y, float z) {
        if (x < 0 || y < 0 || z < 0 || x > volW - 1 || y > volH - 1 || z > volD - 1) return volMin;
        int x0 = (int) x, y0 = (int) y, z0 = (int) z;
        int x1 = Math.min(x0 + 1, volW - 1), y1 = Math.min(y0 + 1, volH - 1), z1 = Math.min(z0 + 1, volD - 1);
        float fx = x - x0, fy = y - y0, fz = z - z0;
        float c0 = lerp2(volume[z0], x0, x1, y0, y1, fx, fy);
        float c1 = z1 == z0 ? c0 : lerp2(volume[z1], x0, x1, y0, y1, fx, fy);
        return c0 + (c1 - c0) * fz;
    }

    public static float lerp2(short[] s, int x0, int x1, int y0, int y1, float fx, float fy) {
        float a = sample(s[y0 * volW + x0]), b = sample(s[y0 * volW + x1]);
        float c = sample(s[y1 * volW + x0]), d = sample(s[y1 * volW + x1]);
        float top = a + (b - a) * fx, bottom = c + (d - c) * fx;
        return top + (bottom - top) * fy;
    }

    /**
     * Reformat of the loaded volume: mode 0 = coronal plane at row index (w = columns), mode 1 =
     * sagittal plane at column index (w = rows); h = slices stretched to square pixels, first slice
     * at the top. Same sample encoding as the source; len[0] = bytes.
     */
    public static synchronized int GetMPRData(byte[] out, int mode, int index, int thicknessMm, int[] w, int[] h, int[] len) {
        if (volume == null || (mode != 0 && mode != 1)) return -1;
        int ow = mode == 0 ? volW : volH;
        int oh = Math.min(stretchedDepth(thicknessMm), out.length / (ow * volBytes));
        if (oh <= 0) return -1;
        int fixed = Math.max(0, Math.min(index, (mode == 0 ? volH : volW) - 1));
        for (int k = 0; k < oh; k++) {
            float z = oh == 1 ? 0 : k * (volD - 1) / (float) (oh - 1);
            for (int i = 0; i < ow; i++) {
                float v = mode == 0 ? voxel(i, fixed, z) : voxel(fixed, i, z);
                put(out, k * ow + i, Math.round(v));
            }
        }
        w[0] = ow;
        h[0] = oh;
        len[0] = ow * oh * volBytes;
        return 0;
    }

    /** Half the extent of the volume (scaled coordinates) seen along unit axis a. */
    public static float halfExtent(float[] a, float zLen) {
        return 0.5f * (Math.abs(a[0]) * volW + Math.abs(a[1]) * volH + Math.abs(a[2]) * zLen);
    }

    /**
     * Oblique reslice through the volume centre. mode = the pane whose line was turned (0 coronal,
     * 1 sagittal, 2 axial), angleRad = the line's angle in that pane (0 = horizontal, y down). The
     * plane holds the line's direction and the pane's normal: coronal 0 gives the axial plane,
     * coronal 90 degrees the sagittal one, axial 0 the coronal, axial 90 degrees the sagittal.
     */
    public static synchronized int GetMPRDataRotate(byte[] out, int mode, int thicknessMm, float angleRad, int[] w,
                                                    int[] h, int[] len) {
        if (volume == null || mode < 0 || mode > 2) return -1;
        int depth = stretchedDepth(thicknessMm);
        float zs = volD <= 1 ? 1 : (depth - 1) / (float) (volD - 1);
        float[][] axes = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
        float[] ex = mode == 1 ? axes[1] : axes[0];
        float[] ey = mode == 2 ? axes[1] : axes[2];
        float[] n = mode == 0 ? axes[1] : mode == 1 ? axes[0] : axes[2];
        float c = (float) Math.cos(angleRad), s = (float) Math.sin(angleRad);
        float sign = c + s < 0 ? -1 : 1;
        float[] d = new float[3];
        for (int i = 0; i < 3; i++) d[i] = sign * (c * ex[i] + s * ey[i]);
        boolean lineAcross = mode == 2 || (mode == 0 && Math.abs(c) >= Math.abs(s));
        float[] ax = lineAcross ? d : n, ay = lineAcross ? n : d;
        return reslice(out, ax, ay, null, zs, depth, 1f, w, h, null, len);
    }

    /**
     * Samples the plane (ax, ay) through the centre, or with view != null the maximum along view.
     * Coordinates are voxels with z scaled by zs; the image is shrunk by whole steps to fit out.
     */
    public static int reslice(byte[] out, float[] ax, float[] ay, float[] view, float zs, int depth, float minStep,
                              int[] w, int[] h, int[] rayLen, int[] len) {
        float zLen = depth;
        float cx = (volW - 1) / 2f, cy = (volH - 1) / 2f, cz = (depth - 1) / 2f;
        float lx = 2 * halfExtent(ax, zLen), ly = 2 * halfExtent(ay, zLen);
        float step = Math.max(minStep, (float) Math.sqrt(lx * ly * volBytes / out.length));
        int ow = Math.max(1, (int) (lx / step)), oh = Math.max(1, (int) (ly / step));
        while (ow * oh * volBytes > out.length) {
            step += 0.5f;
            ow = Math.max(1, (int) (lx / step));
            oh = Math.max(1, (int) (ly / step));
        }
        int rays = view == null ? 1 : Math.max(1, Math.round(2 * halfExtent(view, zLen) / minStep));
        for (int j = 0; j < oh; j++) {
            for (int i = 0; i < ow; i++) {
                float a = (i - (ow - 1) / 2f) * step, b = (j - (oh - 1) / 2f) * step;
                float best = -Float.MAX_VALUE;
                for (int t = 0; t < rays; t++) {
                    float r = view == null ? 0 : (t - (rays - 1) / 2f) * minStep;
                    float x = cx + a * ax[0] + b * ay[0] + (view == null ? 0 : r * view[0]);
                    float y = cy + a * ax[1] + b * ay[1] + (view == null ? 0 : r * view[1]);
                    float z = cz + a * ax[2] + b * ay[2] + (view == null ? 0 : r * view[2]);
                    best = Math.max(best, voxel(x, y, z / zs));
                }
                put(out, j * ow + i, Math.round(best));
            }
        }
        w[0] = ow;
        h[0] = oh;
        if (rayLen != null) rayLen[0] = rays;
        len[0] = ow * oh * volBytes;
        return 0;
    }

    /**
     * Maximum intensity projection of the loaded volume along one axis: 0 coronal (along rows,
     * w = columns, h = stretched slices), 1 sagittal (along columns, w = rows), 2 axial (along
     * slices, w = columns, h = rows).
     */
    public static synchronized int GetMIPData(byte[] out, int orientation, int thicknessMm, int[] w, int[] h, int[] len) {
        if (volume == null || orientation < 0 || orientation > 2) return -1;
        mipBase = orientation;
        if (orientation == 2) {
            if (volW * volH * volBytes > out.length) return -1;
            for (int i = 0; i < volW * volH; i++) {
                int best = Integer.MIN_VALUE;
                for (short[] s : volume) best = Math.max(best, sample(s[i]));
                put(out, i, best);
            }
            w[0] = volW;
            h[0] = volH;
            len[0] = volW * volH * volBytes;
            return 0;
        }
        int ow = orientation == 0 ? volW : volH;
        int oh = Math.min(stretchedDepth(thicknessMm), out.length / (ow * volBytes));
        if (oh <= 0) return -1;
        float[][] max = new float[volD][ow];
        for (int z = 0; z < volD; z++) {
            for (int i = 0; i < ow; i++) {
                int best = Integer.MIN_VALUE;
                for (int j = 0; j < (orientation == 0 ? volH : volW); j++) {
                    best = Math.max(best, sample(volume[z][orientation == 0 ? j * volW + i : i * volW + j]));
                }
                max[z][i] = best;
            }
        }
        for (int k = 0; k < oh; k++) {
            float z = oh == 1 ? 0 : k * (volD - 1) / (float) (oh - 1);
            int z0 = (int) z, z1 = Math.min(z0 + 1, volD - 1);
            for (int i = 0; i < ow; i++) {
                put(out, k * ow + i, Math.round(max[z0][i] + (max[z1][i] - max[z0][i]) * (z - z0)));
            }
        }
        w[0] = ow;
        h[0] = oh;
        len[0] = ow * oh * volBytes;
        return 0;
    }

    /**
     * MIP of the loaded volume, the view of the last GetMIPData (coronal: x = columns, y = slices,
     * along the rows; sagittal: x = rows, along the columns; axial: x = columns, y = rows) turned by
     * xRad about the patient's left-right axis, then yRad about the head-foot axis. From coronal,
     * yRad 90 degrees gives the sagittal view and xRad 90 degrees the axial one. depth[0] = samples
     * per ray. full = false renders at half resolution (a quick preview while dragging).
     */
    /** Rz(yRad) * Rx(xRad) * a (x = columns, y = rows, z = slices down). */
    public static float[] turn(float[] a, float xRad, float yRad) {
        float cx = (float) Math.cos(xRad), sx = (float) Math.sin(xRad);
        float cy = (float) Math.cos(yRad), sy = (float) Math.sin(yRad);
        float y1 = a[1] * cx + a[2] * sx, z1 = -a[1] * sx + a[2] * cx;
        return new float[]{a[0] * cy - y1 * sy, a[0] * sy + y1 * cy, z1};
    }

    public static synchronized int GetMIPRotate(byte[] out, int thicknessMm, float xRad, float yRad, boolean full,
                                                int[] w, int[] h, int[] depth, int[] len) {
        if (volume == null) return -1;
        int stretched = stretchedDepth(thicknessMm);
        float zs = volD <= 1 ? 1 : (stretched - 1) / (float) (volD - 1);
        float[][] base = mipBase == 1 ? new float[][]{{0, 1, 0}, {0, 0, 1}, {1, 0, 0}}
                : mipBase == 2 ? new float[][]{{1, 0, 0}, {0, 1, 0}, {0, 0, 1}} : new float[][]{{1, 0, 0}, {0, 0, 1}, {0, 1, 0}};
        float[] u = turn(base[0], xRad, yRad), s = turn(base[1], xRad, yRad), v = turn(base[2], xRad, yRad);
        return reslice(out, u, s, v, zs, stretched, full ? 1f : 2f, w, h, depth, len);
    }
}
