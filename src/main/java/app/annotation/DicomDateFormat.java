/*
 * Reformats DICOM date and time text for display; input is trimmed before the pattern check, but
 * text that fails it comes back untouched, spaces included, and null stays null.
 */
package app.annotation;

/**
 * DICOM DA (yyyyMMdd) and TM (HHmmss[.ffffff]) values as shown in the viewer.
 */
public class DicomDateFormat {
    /** yyyyMMdd -> yyyy-MM-dd; anything else is returned unchanged. */
    public static String formatDate(String date) {
        if (date == null) return null;
        String d = date.trim();
        if (d.length() != 8 || !d.matches("\\d{8}")) return date;
        return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8);
    }

    /** HHmmss[.ffffff] -> HH:mm:ss; anything else is returned unchanged. */
    public static String formatTime(String time) {
        if (time == null) return null;
        String t = time.trim();
        if (!t.matches("\\d{6}(\\.\\d*)?")) return time;
        // "143015.25" gives "14:30:15"; the fraction is dropped.
        return t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4, 6);
    }
}
