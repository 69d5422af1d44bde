/*
 * Holds a text annotation anchored at one point, with a screen position (startX/startY), a
 * converted position (realStartX/realStartY) and a validity flag. The point-based constructors
 * measure the text with an android Paint and derive an end corner from its pixel bounds. The
 * boolean constructor instead takes converted coordinates and derives the screen ones through
 * getScreenNoteText. getRealNoteText goes the other way: it converts a given annotation's screen
 * point with FloatMath and writes the results and the FloatMath.isZeroRange verdict onto that
 * annotation. Status handling comes from BaseEntity through setStatus.
 */
package cn.galnefen.jdproject.entity;

import android.graphics.Paint;
import android.graphics.Rect;

import app.annotation.FloatMath;
import app.annotation.MeasureState;

public class NoteText extends BaseEntity {

    public static final String TAG = NoteText.class.getSimpleName();
    /**
     * Converted coordinates, filled by getRealNoteText or passed to the boolean constructor; the
     * other two constructors leave them at 0.
     */
    public float realStartX, realStartY;
    public float startX, startY;
    /**
     * End corner is the start plus the measured text bounds. Only the first two constructors or
     * the setters set it, so an object built from converted coordinates keeps 0 here.
     */
    @Deprecated
    public float endX, endY;
    public String note;
    /**
     * Defaults to false; only getRealNoteText or setValid change it.
     */
    public boolean isValid;

    /**
     * note must be non-null, since its length is read for measuring. Example: with text bounds 80
     * wide and 30 tall placed at (100, 200), endX becomes 180 and endY becomes 230.
     */
    public NoteText(float startX, float startY, String note) {
        this.startX = startX;
        this.startY = startY;
        this.note = note;

        Paint paint = new Paint();
        Rect rect = new Rect();
        int textSize = MeasureState.textSize;
        // Bounds are measured at a fixed size of 36, independent of MeasureState.textSize.
        paint.setTextSize(36);
        // getTextBounds fills rect with the tight bounds of the whole string; an empty note gives
        // a zero-size rect, so the end corner equals the start.
        paint.getTextBounds(note, 0, note.length(), rect);
        int width = rect.width();
        int height = rect.height();
        this.endX = this.startX + width;
        this.endY = this.startY + height;
    }

    /**
     * Measures the same way as the three-argument constructor, then records status through
     * BaseEntity.setStatus once the geometry is set.
     */
    public NoteText(float startX, float startY, String note, int status) {
        this.startX = startX;
        this.startY = startY;
        this.note = note;

        Paint paint = new Paint();
        Rect rect = new Rect();
        int textSize = MeasureState.textSize;
        paint.setTextSize(36);
        paint.getTextBounds(note, 0, note.length(), rect);
        int width = rect.width();
        int height = rect.height();
        this.endX = this.startX + width;
        this.endY = this.startY + height;

        setStatus(status);
    }

    /**
     * Takes converted coordinates and computes the screen ones at once; endX and endY stay 0
     * because no text measuring happens on this path.
     */
    public NoteText(float realStartX, float realStartY, String note, boolean isScreen) {
        this.realStartX = realStartX;
        this.realStartY = realStartY;
        this.note = note;
        getScreenNoteText();
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public String getNote() {
        return note;
    }

    /**
     * Works on the argument as well as on this. Each converted value is stored in this object's
     * fields and on annotation, and the same isValid result goes to both. The returned object is
     * the argument itself.
     */
    public NoteText getRealNoteText(NoteText annotation) {
        realStartX = FloatMath.zeroScale(annotation.startX);
        annotation.setRealStartX(realStartX);
        realStartY = FloatMath.zeroOffset(annotation.startY);
        annotation.setRealStartY(realStartY);
        // Validity depends only on the converted start point, as judged by FloatMath.isZeroRange.
        if (FloatMath.isZeroRange(realStartX, realStartY)) {
            isValid = true;
        } else {
            isValid = false;
        }
        annotation.setValid(isValid);
        return annotation;
    }

    public float getRealStartX() {
        return realStartX;
    }

    public float getRealStartY() {
        return realStartY;
    }

    /**
     * Returns nothing despite the get prefix: it overwrites startX/startY from
     * realStartX/realStartY, so call it only after the real values are set.
     */
    public void getScreenNoteText() {
        startX = FloatMath.divideByZero(realStartX);
        startY = FloatMath.divideByZeroPlusZero(realStartY);
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRealStartX(float realStartX) {
        this.realStartX = realStartX;
    }

    public void setRealStartY(float realStartY) {
        this.realStartY = realStartY;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    @Override
    public String toString() {
        return "NoteText{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", note='" + note + '\'' +
                ", realStartX=" + realStartX +
                ", realStartY=" + realStartY +
                ", isValid=" + isValid +
                '}';
    }
}
