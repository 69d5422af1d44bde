/*
 * Holds all annotation data as process-wide static state: per-image lists for each shape type,
 * looked up in the maps by currentKey, plus one reusable in-progress object per shape. The reset
 * helpers zero those in-progress objects in place. resetAll also sets MeasureState.drawStep back
 * to 1. clearCurrentEntities goes further and empties the keyed lists, the standalone lists and
 * the position keys of text notes. Selection lives in MeasureState, and resetAnnotationState and
 * removeAnnotation null its fields so no selection keeps pointing at a removed or cleared entry.
 */
package app.annotation;

import android.util.Log;

import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.AngleRectF;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.CircleScope;
import cn.galnefen.jdproject.entity.NoteText;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Parallel;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 标注数据存储。
 * 以键值保存各类型标注列表，并持有各类型标注的临时绘制对象。
 */
public class AnnotationStore {
    /**
     * Every map lookup in this class uses this key, so changing it switches which per-image lists
     * removeAnnotation and clearCurrentEntities act on.
     */
    public static String currentKey = "";
    // 直线
    public static HashMap<String, ArrayList<StraightLine>> straightLineMap = new HashMap<>();
    /**
     * Standalone list, separate from the map entries; clearCurrentEntities empties it together
     * with the keyed lists.
     */
    public static ArrayList<StraightLine> straightLineList = new ArrayList<>();

    /**
     * Shared in-progress line; resetStraightLine zeroes its fields in place rather than replacing
     * the object, so any holder of this reference sees the zeros.
     */
    public static StraightLine straightLine = new StraightLine(0f, 0f, 0f, 0f);

    // 平行线
    public static HashMap<String, ArrayList<Parallel>> parallelMap = new HashMap<>();
    public static ArrayList<Parallel> parallelList = new ArrayList<>();
    public static Parallel parallel = new Parallel(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f);

    // 角度
    public static HashMap<String, ArrayList<Angle>> angleMap = new HashMap<>();
    /**
     * Kept index-aligned with angleMap: removeAnnotation removes the same index from both lists in
     * angle mode.
     */
    public static HashMap<String, ArrayList<AngleRectF>> angleRectFMap = new HashMap<>();
    public static ArrayList<Angle> angleList = new ArrayList<>();
    public static ArrayList<AngleRectF> angleRectFList = new ArrayList<>();

    public static Angle angle = new Angle(0f, 0f, 0f, 0f, 0f, 0f);

    // 矩形
    public static HashMap<String, ArrayList<Rectangular>> rectangularMap = new HashMap<>();
    public static ArrayList<Rectangular> rectangularList = new ArrayList<>();

    public static Rectangular rectangular = new Rectangular(0f, 0f, 0f, 0f);

    // 文本
    public static HashMap<String, ArrayList<NoteText>> noteTextMap = new HashMap<>();
    public static ArrayList<NoteText> noteTextList = new ArrayList<>();
    //记录指定坐标处的文本是否已添加
    public static HashMap<String, Boolean> noteTextKeys = new HashMap<>();

    // 圈（范围）
    public static HashMap<String, ArrayList<CircleScope>> circleScopeMap = new HashMap<>();
    /**
     * circleScope has no standalone list and no reset helper; resetAll zeroes its fields inline,
     * including status, and clearCurrentEntities leaves it as it is.
     */
    public static CircleScope circleScope = new CircleScope(0f, 0f, 0f);

    // 圈（点）
    public static HashMap<String, ArrayList<CirclePoint>> circlePointMap = new HashMap<>();
    public static ArrayList<CirclePoint> circlePointList = new ArrayList<>();
    public static CirclePoint circlePoint = new CirclePoint(0f, 0f, 0f);

    // 椭圆
    public static HashMap<String, ArrayList<OvalCircle>> ovalCircleMap = new HashMap<>();
    public static ArrayList<OvalCircle> ovalCircleList = new ArrayList<>();
    public static OvalCircle ovalCircle = new OvalCircle(0f, 0f, 0f, 0f);

    public static Map<String, Boolean> flagMap = new HashMap<>();

    /**
     * 重置所有临时标注对象，并将 stage 置为 1
     */
    public static void resetAll() {
        // Only the in-progress objects and the draw step change here; the stored lists and the
        // MeasureState selection keep their contents.
        resetStraightLine();
        resetRectangular();
        resetAngle();
        circleScope.pointX = 0f;
        circleScope.pointY = 0f;
        circleScope.circleR = 0f;
        circleScope.ctValue = 0f;
        circleScope.status = 0f;
        resetCirclePoint();
        resetOvalCircle();
        resetParallel();
        MeasureState.drawStep = 1;
    }

    /**
     * 清空当前图像（当前序列）的标注列表与相关临时状态
     */
    public static void clearCurrentEntities() {
        // Each keyed list is cleared in place when present, and a key with no entry is skipped.
        // Because the list object itself is emptied, any code holding the same ArrayList sees it
        // empty.
        if (straightLineMap.get(currentKey) != null) {
            straightLineMap.get(currentKey).clear();
        }
        if (angleMap.get(currentKey) != null) {
            angleMap.get(currentKey).clear();
        }
        if (angleRectFMap.get(currentKey) != null) {
            angleRectFMap.get(currentKey).clear();
        }
        if (rectangularMap.get(currentKey) != null) {
            rectangularMap.get(currentKey).clear();
        }
        if (noteTextMap.get(currentKey) != null) {
            noteTextMap.get(currentKey).clear();
        }
        if (circleScopeMap.get(currentKey) != null) {
            circleScopeMap.get(currentKey).clear();
        }
        if (circlePointMap.get(currentKey) != null) {
            circlePointMap.get(currentKey).clear();
        }
        if (ovalCircleMap.get(currentKey) != null) {
            ovalCircleMap.get(currentKey).clear();
        }
        if (parallelMap.get(currentKey) != null) {
            parallelMap.get(currentKey).clear();
        }
        // Clearing noteTextKeys makes isNewNoteText report every position as new again.
        noteTextKeys.clear();
        straightLineList.clear();
        resetStraightLine();
        rectangularList.clear();
        resetRectangular();
        angleList.clear();
        angleRectFList.clear();
        resetAngle();
        MeasureState.drawStep = 1;
        noteTextList.clear();
        circlePointList.clear();
        resetCirclePoint();
        ovalCircleList.clear();
        resetOvalCircle();
        parallelList.clear();
        resetParallel();
        // Selection is cleared last, so no MeasureState field still refers to an entry of the
        // emptied lists.
        resetAnnotationState();
    }

    /**
     * 角度临时对象的拷贝
     */
    public static Angle getAngleCopy() {
        // Builds a new Angle from the six shared coordinates, so a later resetAngle or edit of the
        // shared object leaves the returned copy unchanged.
        return new Angle(angle.startX, angle.startY, angle.middleX, angle.middleY, angle.endX, angle.endY);
    }

    /**
     * 重置选中标注相关的状态变量
     */
    public static void resetAnnotationState() {
        // A selectedIndex of 0 and a dragState of 0 together with null selections mean nothing is
        // selected.
        MeasureState.annotationSelected = false;
        MeasureState.selectedIndex = 0;
        MeasureState.dragState = 0;
        MeasureState.straightLine = null;
        MeasureState.angle = null;
        MeasureState.angleRect = null;
        MeasureState.rectangular = null;
        MeasureState.noteText = null;
        MeasureState.circleScope = null;
        MeasureState.circlePoint = null;
        MeasureState.ovalCircle = null;
        MeasureState.parallel = null;
    }

    /**
     * 判断指定坐标处是否为新增的文本标注
     */
    public static boolean isNewNoteText(float x, float y) {
        // Both coordinates are truncated to int, so points within the same whole unit share a key:
        // (12.7, 40.2) and (12.1, 40.9) both give "12.40".
        String key = (int) x + "." + (int) y;
        // The first call for a key records it and returns true; every later call with that key
        // returns false until clearCurrentEntities clears noteTextKeys. The null check avoids
        // unboxing an absent entry.
        if (noteTextKeys.get(key) != null && noteTextKeys.get(key)) {
            Log.d("q","isNewNoteText: false");
            return false;
        } else {
            noteTextKeys.put(key, true);
            Log.d("q","isNewNoteText: true");
        }
        return true;
    }

    /**
     * 重置临时角度对象
     */
    public static void resetAngle() {
        angle.startX = 0f;
        angle.startY = 0f;
        angle.middleX = 0f;
        angle.middleY = 0f;
        angle.endX = 0f;
        angle.endY = 0f;
    }

    /**
     * 重置临时圈点对象
     */
    public static void resetCirclePoint() {
        circlePoint.pointX = 0f;
        circlePoint.pointY = 0f;
        circlePoint.circleR = 0f;
        circlePoint.ctValue = 0f;
    }

    /**
     * 重置临时直线对象
     */
    public static void resetStraightLine() {
        straightLine.startX = 0f;
        straightLine.startY = 0f;
        straightLine.endX = 0f;
        straightLine.endY = 0f;
    }

    /**
     * 重置临时椭圆对象
     */
    public static void resetOvalCircle() {
        ovalCircle.startX = 0f;
        ovalCircle.startY = 0f;
        ovalCircle.endX = 0f;
        ovalCircle.endY = 0f;
    }

    /**
     * 重置临时矩形对象
     */
    public static void resetRectangular() {
        rectangular.startX = 0f;
        rectangular.startY = 0f;
        rectangular.endX = 0f;
        rectangular.endY = 0f;
    }

    /**
     * 重置临时平行线对象
     */
    public static void resetParallel() {
        parallel.startX1 = 0f;
        parallel.startY1 = 0f;
        parallel.endX1 = 0f;
        parallel.endY1 = 0f;
        parallel.startX2 = 0f;
        parallel.startY2 = 0f;
        parallel.endX2 = 0f;
        parallel.endY2 = 0f;
    }

    /**
     * 根据当前标注类型（2 直线、3 角度、5 矩形、6 圈范围、7 圈点、20 文本、8 椭圆、9 平行线）按索引删除标注
     */
    public static void removeAnnotation(int index) {
        // Only activeMode picks the list to remove from; a mode outside the listed codes removes
        // nothing.
        int type = MeasureState.activeMode;
        int straightLineType = MeasureState.toolLine;
        if (type == 2) {
            // ArrayList.remove(int) shifts later entries down by one, so index is the position at
            // call time. The matching MeasureState selection is nulled after the removal.
            straightLineMap.get(currentKey).remove(index);
            MeasureState.straightLine = null;
        } else {
            int angleType = MeasureState.toolAngle;
            if (MeasureState.activeMode == 3) {
                // The Angle and its AngleRectF are removed at the same index so the two lists stay
                // aligned.
                angleMap.get(currentKey).remove(index);
                angleRectFMap.get(currentKey).remove(index);
                MeasureState.angle = null;
                MeasureState.angleRect = null;
            } else {
                int rectangularType = MeasureState.toolRect;
                if (MeasureState.activeMode == 5) {
                    rectangularMap.get(currentKey).remove(index);
                    MeasureState.rectangular = null;
                } else {
                    int circleScopeType = MeasureState.toolCircleScope;
                    if (MeasureState.activeMode == 6) {
                        circleScopeMap.get(currentKey).remove(index);
                        MeasureState.circleScope = null;
                    } else {
                        int circlePointType = MeasureState.toolPoint;
                        if (MeasureState.activeMode == 7) {
                            circlePointMap.get(currentKey).remove(index);
                            MeasureState.circlePoint = null;
                        } else {
                            int noteTextType = MeasureState.toolNote;
                            if (MeasureState.activeMode == 20) {
                                noteTextMap.get(currentKey).remove(index);
                                MeasureState.noteText = null;
                            } else {
                                int ovalCircleType = MeasureState.toolOval;
                                if (MeasureState.activeMode == 8) {
                                    ovalCircleMap.get(currentKey).remove(index);
                                    MeasureState.ovalCircle = null;
                                } else {
                                    int parallelType = MeasureState.toolParallel;
                                    if (MeasureState.activeMode == 9) {
                                        parallelMap.get(currentKey).remove(index);
                                        MeasureState.parallel = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
