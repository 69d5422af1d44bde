/*
 * Builds a 64x64 DX file with a one-bit overlay plane in group 6000, opens it and checks the
 * decoded pixels: overlay bits are painted opaque yellow over an otherwise black image.
 * tapOverlayToggle drives the tools popup, whose first entry flips the overlay. The entry's label
 * before each tap names the state that the tap switches to.
 */
package viewer;

import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.annotation.ServerConfig;
import cn.galnefen.cloudimage.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The DICOM overlay (60xx) is painted yellow over the image and switched off and on from the tools popup. */
public class OverlayTest extends ViewerTestBase {

    /** A cached 64x64 image whose overlay marks the left half of row 10. */
    static void writeOverlayImage(String path) {
        // Pixels stay zero; with window centre 500 and width 1000 the lower edge is 0, so every
        // pixel outside the overlay decodes to black.
        byte[] pixels = new byte[64 * 64 * 2];
        byte[] overlay = new byte[64 * 64 / 8];
        for (int x = 0; x < 32; x++) {
            // Overlay bits are packed row-major, least significant bit first, so row 10 uses bit
            // 640 + x; for example x = 5 gives bit 645, byte 80, mask 1 << 5.
            int bit = 10 * 64 + x;
            overlay[bit >> 3] |= 1 << (bit & 7);
        }
        new TestDicom().str(0x0008, 0x0060, "CS", "DX").str(0x0010, 0x0010, "PN", "Overlay^Test")
                .us(0x0028, 0x0002, 1).str(0x0028, 0x0004, "CS", "MONOCHROME2").us(0x0028, 0x0010, 64).us(0x0028, 0x0011, 64)
                .us(0x0028, 0x0100, 16).us(0x0028, 0x0101, 12).us(0x0028, 0x0102, 11).us(0x0028, 0x0103, 0)
                .str(0x0028, 0x1050, "DS", "500").str(0x0028, 0x1051, "DS", "1000")
                .us(0x6000, 0x0010, 64).us(0x6000, 0x0011, 64).str(0x6000, 0x0040, "CS", "G")
                .el(0x6000, 0x0050, "SS", new byte[]{1, 0, 1, 0}).us(0x6000, 0x0100, 1).us(0x6000, 0x0102, 0)
                .el(0x6000, 0x3000, "OW", overlay).el(0x7FE0, 0x0010, "OW", pixels).writeTo(path);
    }

    /** Taps the tools button, then the overlay entry of the popup it shows; returns the entry's label before the tap. */
    String tapOverlayToggle() {
        activity.findViewById(R.id.action_bt).performClick();
        // The popup is found as the latest one the application showed, so this lookup must follow
        // the click directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView toggle = popup.getContentView().findViewById(R.id.type_1);
        String label = toggle.getText().toString();
        toggle.performClick();
        return label;
    }

    @Test
    public void overlayShownSwitchedOffAndOnAgain() {
        writeOverlayImage(ServerConfig.imageDir + "H002/SE4/SE4_1.dcm");
        open("H002", "S2001", "SE4", "2026/12/05/S2001/", "DX");
        assertEquals(0xFFFFFF00, argb(5, 10));
        assertEquals(0xFF000000, argb(40, 10));

        assertEquals("Overlays:off", tapOverlayToggle());
        // The redraw after the toggle does not happen at once, so the test polls until the yellow
        // is gone before checking that the pixel is black.
        waitFor(() -> argb(5, 10) != 0xFFFFFF00);
        assertEquals(0xFF000000, argb(5, 10));

        assertEquals("Overlays:on", tapOverlayToggle());
        waitFor(() -> argb(5, 10) == 0xFFFFFF00);
        assertEquals(0xFF000000, argb(40, 10));
    }
}
