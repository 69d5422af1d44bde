/*
 * Process-wide mutable static state shared by the annotation code: selection and drag status, the
 * shape being drawn for each tool, integer tool codes, view transform values and drawing sizes.
 * Nothing here is synchronized or reset automatically. Callers such as TouchHandler read and write
 * these fields directly between touch events.
 */
package app.annotation;

import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.AngleRectF;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.CircleScope;
import cn.galnefen.jdproject.entity.NoteText;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Parallel;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

public class MeasureState {

    /**
     * Index in the current key's point list that a drag in TouchHandler replaces. It must fall
     * within the list for the replacement to happen.
     */
    public static int selectedIndex = 0;

    /**
     * Set to 1 when ACTION_DOWN lands within the hit radius of circlePoint, otherwise 0.
     * TouchHandler moves a point only while this is 1.
     */
    public static int dragState = 0;

    public static int maxPoints = 30;

    public static Boolean playing = false;

    /**
     * While true, releasing away from existing points adds no new point in TouchHandler.
     */
    public static Boolean annotationSelected = false;

    public static int activeMode = -1;

    public static StraightLine straightLine;
    public static boolean flagP = false;
    public static Angle angle;
    public static AngleRectF angleRect;
    public static Rectangular rectangular;
    public static CircleScope circleScope;
    /**
     * The point being dragged or last selected. TouchHandler stores a copy of the selected list
     * entry here, not the entry itself.
     */
    public static CirclePoint circlePoint;
    public static OvalCircle ovalCircle;
    public static Parallel parallel;
    public static NoteText noteText;
    public static boolean drawing = false;


    public static int toolWindowLevel = 4;

    public static int toolLine = 2;

    public static int toolAngle = 3;

    public static int modeD = 4;

    public static int toolRect = 5;

    public static int toolCircleScope = 6;

    public static int toolPoint = 7;

    public static int toolOval = 8;

    public static int toolNote = 20;

    public static int toolParallel = 9;

    public static float scaleX = 1;
    public static float scaleY = 1;
    public static float offsetX = 0;
    public static float offsetY = 0;

    public static int screenWidth = 546;
    public static int screenHeight = 273;

    public static int imageWidth = 546;

    public static int lineWidth = 1;
    public static int pointRadius = 5;
    public static int textSize = 10;
    public static int strokeWidth = 6;
    public static int dotRadius = 4;

    public static int lineSpacing = 2;

    public static int fontSize = 12;

    public static int noteTextSize = 36;
    public static int drawStep = 1;
    public static int autoPlayMessage = 273;
    public static int playMessage = 0;
    public static float density = 1;
    public static float screenDensity = 1;
    public static float screenDpi = 160;
    public static float displayScale = 160;
    public static float screenScale = 1;
    public static float zoomScale = 1;
    public static float viewWidth;
    public static float viewHeight;
    public static boolean hasMoved = false;
    public static boolean isEditingNote = false;
    public static int lastClickedNoteIndex = -1;
    public static int fontFlag = 0;
    public static int widthFlag = 0;
}
