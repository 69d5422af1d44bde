/*
 * Checks only that TestActivity gets through setup without finishing itself; it makes no server
 * calls of its own.
 */
package consultation;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.galnefen.jdproject.activity.consultation.TestActivity;

/** TestActivity opens. */
public class TestActivityTest extends ConsultationTestBase {

    @Test
    public void opens() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(screen.isFinishing());
    }
}
