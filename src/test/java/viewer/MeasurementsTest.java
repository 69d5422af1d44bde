/*
 * Draws each measuring tool on slice 1 of the CT series, then reads the stored annotations from
 * AnnotationStore's maps under the current key. The expected values come from the known pixels and
 * spacing. The test then edits a text note, selects the line, drags one of its ends and deletes
 * it. The maps are keyed by AnnotationStore.currentKey, so each lookup reflects the slice
 * currently shown.
 */
package viewer;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.annotation.AnnotationStore;
import app.annotation.MeasureCalc;
import app.annotation.MeasureState;
import app.dialog.NoteEditDialog;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Length, angle, rectangle and ellipse statistics, CT value at a point and a text note, drawn with
 * the tools on slice 1 of the CT series (body 40 HU, air -1024 HU, pixel spacing 2 mm); select, move, delete.
 */
public class MeasurementsTest extends ViewerTestBase {

    String key() {
        return AnnotationStore.currentKey;
    }

    @Test
    public void measuresOnKnownPixels() {
        openCtSeries();
        // The screen size is passed to MeasureCalc with the line to convert its stored points.
        float sw = MeasureState.screenWidth, sh = MeasureState.screenHeight;

        activity.findViewById(R.id.tool_line).performClick();
        touch(10, 32, 30, 32, 50, 32);
        StraightLine line = AnnotationStore.straightLineMap.get(key()).get(0);
        // From x 10 to x 50 is 40 pixels, and at 2 mm each that gives 80 mm, within 0.5.
        assertEquals("40 pixels of 2 mm", 80.0, MeasureCalc.measureLength(line, activity.dcmData, sw, sh), 0.5);

        activity.findViewById(R.id.tool_angle).performClick();
        touch(10, 40, 20, 40, 30, 40);   // first arm
        touch(30, 20);                   // end point
        // The first arm lies along y 40 and the end point (30, 20) is straight above (30, 40), so
        // the sweep is 90 degrees.
        assertEquals(90f, AnnotationStore.angleRectFMap.get(key()).get(0).getSweepAngle(), 0.5f);
        // the first arm points left from the vertex, the second straight up: the arc starts at 180 degrees
        assertEquals(180f, AnnotationStore.angleRectFMap.get(key()).get(0).getStartAngle(), 0.5f);

        activity.findViewById(R.id.tool_rect).performClick();
        // The whole rectangle lies in the body, so its mean, maximum and minimum are all 40.
        touch(20, 25, 30, 30, 44, 39);   // inside the body
        activity.findViewById(R.id.tool_oval).performClick();
        // The oval reaches from x 0 in air into the body, so its values range from -1024 to 40
        // with a mean in between.
        touch(0, 28, 10, 30, 20, 36);    // from the air into the body
        activity.findViewById(R.id.tool_point).performClick();
        touch(32, 32);
        touch(2, 2);                     // air: stored value 0
        // The CT statistics are read only after this draw.
        draw();
        Rectangular rect = AnnotationStore.rectangularMap.get(key()).get(0);
        assertEquals(40f, rect.getCtValue(), 0.01f);
        assertEquals(40f, rect.getMaxCtValue(), 0.01f);
        assertEquals(40f, rect.getMinCtValue(), 0.01f);
        OvalCircle oval = AnnotationStore.ovalCircleMap.get(key()).get(0);
        assertEquals(40f, oval.getMaxCtValue(), 0.01f);
        assertEquals(-1024f, oval.getMinCtValue(), 0.01f);
        assertTrue(oval.getCtValue() > -1024f && oval.getCtValue() < 40f);
        CirclePoint point = AnnotationStore.circlePointMap.get(key()).get(0);
        assertEquals(40f, point.getCtValue(), 0.01f);
        assertEquals(-1024f, AnnotationStore.circlePointMap.get(key()).get(1).getCtValue(), 0.01f);

        activity.findViewById(R.id.tool_text).performClick();
        touch(12, 50);
        EditText input = activity.editNoteText;
        input.setText("结节");
        // Clearing focus ends the edit: the note is stored and the input leaves noteContainer.
        input.clearFocus();
        idle();
        assertEquals("结节", AnnotationStore.noteTextMap.get(key()).get(0).getNote());
        assertEquals(0, activity.noteContainer.getChildCount());
        touch(12, 50);   // a tap on the note selects it, a second tap opens the editor
        touch(12, 50);
        NoteEditDialog dialog = (NoteEditDialog) ShadowDialog.getLatestDialog();
        dialog.noteEdit.setText("钙化灶");
        // Confirming replaces the stored note's text.
        dialog.findViewById(R.id.confirm_bt).performClick();
        assertEquals("钙化灶", AnnotationStore.noteTextMap.get(key()).get(0).getNote());

        // select the line by a tap on it, drag its end 10 pixels down, then delete it
        activity.findViewById(R.id.tool_line).performClick();
        touch(30, 32);
        assertTrue(MeasureState.annotationSelected);
        // Drags the end from (50, 32) to (50, 42). The line now spans 40 by 10 pixels, so its
        // length is 2 × √(40² + 10²) ≈ 82.46 mm.
        touch(50, 32, 50, 37, 50, 42);
        line = AnnotationStore.straightLineMap.get(key()).get(0);
        assertEquals(2 * Math.hypot(40, 10), MeasureCalc.measureLength(line, activity.dcmData, sw, sh), 0.5);
        activity.findViewById(R.id.tool_delete).performClick();
        // The key's list remains but is empty after the delete.
        assertTrue(AnnotationStore.straightLineMap.get(key()).isEmpty());
    }
}
