/*
 * Writes two files into the cache and opens them. An SR document whose root container holds one
 * text item must appear as HTML in the web view, with the image view hidden. A 4x4 palette-colour
 * image must decode each index through its red, green and blue lookup tables.
 */
package viewer;

import android.view.View;

import org.junit.Test;

import app.annotation.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A structured report is shown as an HTML page; a palette-colour image is shown in its colours. */
public class ReportAndPaletteTest extends ViewerTestBase {

    @Test
    public void structuredReportShownAsHtml() {
        // The child content item carries a relationship, value type TEXT, a concept name as a
        // nested code item, and the text itself; its text and the root's concept name are what the
        // HTML is checked for.
        TestDicom text = TestDicom.item().str(0x0040, 0xA010, "CS", "CONTAINS").str(0x0040, 0xA040, "CS", "TEXT")
                .seq(0x0040, 0xA043, TestDicom.item().str(0x0008, 0x0104, "LO", "印象"))
                .str(0x0040, 0xA160, "UT", "双肺未见异常");
        new TestDicom().str(0x0008, 0x0060, "CS", "SR").str(0x0010, 0x0010, "PN", "王小明").str(0x0010, 0x0020, "LO", "P0001")
                .str(0x0040, 0xA040, "CS", "CONTAINER")
                .seq(0x0040, 0xA043, TestDicom.item().str(0x0008, 0x0104, "LO", "检查报告"))
                .seq(0x0040, 0xA730, text)
                .writeTo(ServerConfig.imageDir + "H001/SR1/SR1_1.dcm");
        open("H001", "S1001", "SR1", "2026/11/20/S1001/", "SR");
        assertEquals(View.VISIBLE, activity.reportWebView.getVisibility());
        assertEquals(View.GONE, activity.dcmImageView.getVisibility());
        // The data last passed to the web view's load call is the page the activity built from the
        // report.
        String html = shadowOf(activity.reportWebView).getLastLoadData().data;
        assertTrue(html, html.contains("双肺未见异常") && html.contains("检查报告"));
    }

    @Test
    public void paletteColourImageShownInItsColours() {
        // 4x4 indices 0..15; the palette maps index i to red 16*i, green 255-16*i, blue 128 (16-bit entries)
        byte[] r = new byte[512], g = new byte[512], b = new byte[512], idx = new byte[16];
        // Only the high byte of each 16-bit entry is set, so entry i reads as its byte value
        // shifted left by 8; indices above 15 wrap in the byte cast, but no pixel uses them.
        for (int i = 0; i < 256; i++) {
            r[2 * i + 1] = (byte) (16 * i);
            g[2 * i + 1] = (byte) (255 - 16 * i);
            b[2 * i + 1] = (byte) 128;
        }
        for (int i = 0; i < 16; i++) idx[i] = (byte) i;
        new TestDicom().str(0x0008, 0x0060, "CS", "US").us(0x0028, 0x0002, 1).str(0x0028, 0x0004, "CS", "PALETTE COLOR")
                .us(0x0028, 0x0010, 4).us(0x0028, 0x0011, 4).us(0x0028, 0x0100, 8).us(0x0028, 0x0101, 8)
                .us(0x0028, 0x0102, 7).us(0x0028, 0x0103, 0)
                .us(0x0028, 0x1101, 256, 0, 16).us(0x0028, 0x1102, 256, 0, 16).us(0x0028, 0x1103, 256, 0, 16)
                .el(0x0028, 0x1201, "OW", r).el(0x0028, 0x1202, "OW", g).el(0x0028, 0x1203, "OW", b)
                .el(0x7FE0, 0x0010, "OB", idx).writeTo(ServerConfig.imageDir + "H002/SE4/SE4_1.dcm");
        // Index 5 looks up red 16 * 5 = 80, green 255 - 80 = 175 and blue 128, which the assertion
        // packs as an opaque ARGB value.
        open("H002", "S2001", "SE4", "2026/12/05/S2001/", "US");
        // row 1, column 1 = index 5
        assertEquals(0xFF000000 | 80 << 16 | 175 << 8 | 128, argb(1, 1));
    }
}
