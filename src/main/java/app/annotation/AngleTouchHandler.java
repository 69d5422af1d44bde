/*
 * Turns touch events on an image into angle measurements: drawing a new three-point angle over two
 * gestures, dragging a selected angle or one of its vertices, and picking a stored angle with a
 * tap. handleTouch maps view coordinates to image coordinates through mapper, then moves
 * MeasureState.drawStep from 1 (first arm) to 2 (second arm) to 3 (commit) and back to 1. For each
 * key, AnnotationStore keeps a list of Angle and a parallel list of AngleRectF arc boxes.
 * moveAngle and updateAngleRect rewrite both lists at MeasureState.selectedIndex, so the two lists
 * must stay index-aligned.
 */
package app.annotation;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import app.util.AppState;

import app.callback.ViewStateListener;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.AngleRectF;

import java.util.ArrayList;

// 角度工具触屏事件工具类
public class AngleTouchHandler {
    /**
     * Converts between view and image coordinates, and scales touch radii and drag offsets into
     * image units.
     */
    public MatrixHelper mapper;
    /**
     * Cast to ImageActivity when a tap selects a stored angle; if it is null, a tap never selects.
     */
    public ViewStateListener imageActivity;
    public Context context;

    public AngleTouchHandler(Context context, MatrixHelper mapper, ViewStateListener imageActivity) {
        this.context = context;
        this.mapper = mapper;
        this.imageActivity = imageActivity;
    }

    /**
     * Applies a drag to the selected angle and writes it back into the current key's list at
     * selectedIndex. x and y are absolute image coordinates for dragState 1 to 3 (start, middle or
     * end vertex), but offsets for -1, which shifts all three points. Removing and then re-adding
     * at the same index keeps the list order. An index past the end returns before anything
     * changes, and dragState 0 only sets status 1.
     */
    public static void moveAngle(float x, float y) {
        if (MeasureState.angle != null) {
            int index = AnnotationStore.angleMap.get(AnnotationStore.currentKey).size();
            if (MeasureState.selectedIndex > index - 1) return;
            //更新列表
            AnnotationStore.angleMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
            MeasureState.angle.setStatus(1f);
            if (MeasureState.dragState == 1) {
                MeasureState.angle.setStartX(x);
                MeasureState.angle.setStartY(y);
            } else if (MeasureState.dragState == 2) {
                MeasureState.angle.setMiddleX(x);
                MeasureState.angle.setMiddleY(y);
            } else if (MeasureState.dragState == 3) {
                MeasureState.angle.setEndX(x);
                MeasureState.angle.setEndY(y);
            } else if (MeasureState.dragState == -1) {
                // Example: a start of (100,50) with offset (5,-2) becomes (105,48); the middle and
                // end shift by the same amount, so the angle's size is unchanged.
                MeasureState.angle.setStartX(MeasureState.angle.startX + x);
                MeasureState.angle.setStartY(MeasureState.angle.startY + y);
                MeasureState.angle.setMiddleX(MeasureState.angle.middleX + x);
                MeasureState.angle.setMiddleY(MeasureState.angle.middleY + y);
                MeasureState.angle.setEndX(MeasureState.angle.endX + x);
                MeasureState.angle.setEndY(MeasureState.angle.endY + y);
            }
            AnnotationStore.angleMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.angle);

        }
    }

    /**
     * Rebuilds the arc box of the selected angle from its current points and replaces the entry at
     * selectedIndex, mirroring what moveAngle does on the Angle list.
     */
    public static void updateAngleRect() {
        if (MeasureState.angleRect != null && MeasureState.angle != null) {
            int index = AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).size();
            if (MeasureState.selectedIndex > index - 1) return;
            //更新列表
            AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);

            // Each arm's direction is measured from the middle vertex; clampAngle derives the arc
            // start from both directions, and angleDegrees gives the sweep.
            float startAngle = GeometryUtil.getAngle(MeasureState.angle.startX, MeasureState.angle.startY, MeasureState.angle.middleX, MeasureState.angle.middleY);
            float endAngle = GeometryUtil.getAngle(MeasureState.angle.endX, MeasureState.angle.endY, MeasureState.angle.middleX, MeasureState.angle.middleY);
            Float sweepAngle = GeometryUtil.angleDegrees(MeasureState.angle);
            float startDrawAngle = GeometryUtil.clampAngle(startAngle, endAngle);
            float endDrawAngle = sweepAngle;
            // The arc uses a fixed 60 by 60 square centred on the middle vertex: a middle of
            // (200,120) gives left 170, top 90, right 230 and bottom 150.
            MeasureState.angleRect.setRectF(new RectF(MeasureState.angle.middleX - 30, MeasureState.angle.middleY - 30, MeasureState.angle.middleX + 30, MeasureState.angle.middleY + 30));
            MeasureState.angleRect.setStartAngle(startDrawAngle);
            MeasureState.angleRect.setSweepAngle(endDrawAngle);
            AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.angleRect);
        }
    }

    /**
     * DOWN hit-tests the selected angle, MOVE previews drawing or applies a drag, and UP commits a
     * drawing step or selects by tap; other actions are ignored.
     */
    public void handleTouch(MotionEvent event) {
        float rawX = event.getX();
        float rawY = event.getY();
        float x = mapper.toImageX(rawX);
        float y = mapper.toImageY(rawY);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AppState.touchDownX = x;
            AppState.touchDownY = y;
            AppState.rawX = event.getX();
            AppState.rawY = event.getY();

            //判定触点位置
            Log.d("AngleUtils", "checkAnglePosition1: " + MeasureState.dragState);
            int state = 0;//不做变化
            // The hit radius is in view pixels, so it is converted to image units to match the
            // distances computed below.
            float zoomValue = mapper.toImageScale(AppState.hitRadius);
            if (MeasureState.angle != null) {
                //触点与三个点的距离
                int d1 = (int) GeometryUtil.pointDistance(MeasureState.angle.startX, MeasureState.angle.startY, x, y);
                int d2 = (int) GeometryUtil.pointDistance(MeasureState.angle.middleX, MeasureState.angle.middleY, x, y);
                int d3 = (int) GeometryUtil.pointDistance(MeasureState.angle.endX, MeasureState.angle.endY, x, y);
                //触点与 左、右边的矩形距离
                float a1 = (float) GeometryUtil.pointToSegmentDistance(MeasureState.angle.startX, MeasureState.angle.startY, MeasureState.angle.middleX, MeasureState.angle.middleY, x, y);
                float a2 = (float) GeometryUtil.pointToSegmentDistance(MeasureState.angle.middleX, MeasureState.angle.middleY, MeasureState.angle.endX, MeasureState.angle.endY, x, y);
                // Vertex distances are truncated to int. The nearest vertex wins if it is within
                // the radius, and ties go to the earlier vertex. With radius 20: d1=15, d2=40,
                // d3=50 gives state 1; all vertices beyond 20 but an arm closer than 20 gives -1
                // (whole-angle drag); otherwise the state is 0.
                if (d1 <= d2 && d1 <= d3 && d1 <= zoomValue) {//与三个点距离的判定
                    state = 1;//近点1
                } else if (d2 <= d1 && d2 <= d3 && d2 <= zoomValue) {
                    state = 2;//近点2
                } else if (d3 <= d1 && d3 <= d2 & d3 <= zoomValue) {
                    state = 3;//近点3
                } else if (a1 >= zoomValue && a2 >= zoomValue) { //与两个边的距离判定
                    state = 0;//不做变化
                } else {
                    state = -1;//在区域内
                }
            }
            MeasureState.dragState = state;

            //=====================================重新设定开始状态==============================
            Log.d("AngleUtils", "checkAnglePosition2: " + MeasureState.dragState);
            if (MeasureState.dragState == 0 && MeasureState.drawStep == 1) { // the second touch keeps the first arm
                AnnotationStore.resetAngle();
            }
            Log.d("AngleUtils", "drawAngle: ---------------1");


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("AngleUtils", "drawAngle: ---------------2");


            AppState.moveX = x;
            AppState.moveY = y;
            AppState.recordMove(event);

            //Step1、第一点
            if (!MeasureState.annotationSelected && AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, x, y) && MeasureState.drawStep == 1) {
                Log.d("AngleUtils", "drawAngle: ---------------3");

                AnnotationStore.angle.setStartX(AppState.touchDownX);
                AnnotationStore.angle.setStartY(AppState.touchDownY);
                AnnotationStore.angle.setMiddleX(x);
                AnnotationStore.angle.setMiddleY(y);
            } else if (MeasureState.drawStep == 2) {
                Log.d("AngleUtils", "drawAngle: ---------------3");


                // This branch is tested before the selection branches, so while a second arm is
                // being drawn the end vertex follows the finger and no selection moves.
                AnnotationStore.angle.setEndX(x);
                AnnotationStore.angle.setEndY(y);
            }

            else if (MeasureState.annotationSelected && MeasureState.drawStep == 1 && MeasureState.dragState == -1) {
                Log.d("AngleUtils", "drawAngle: ---------------4");


                // The view-pixel offsets are scaled to image units and added to every vertex; the
                // arc box is then rebuilt from the moved points.
                moveAngle(mapper.toImageScaleX(AppState.deltaX), mapper.toImageScaleY(AppState.deltaY));
                updateAngleRect();
            } else if (MeasureState.annotationSelected && MeasureState.drawStep == 1) {
                moveAngle(x, y);
                updateAngleRect();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AppState.moveX = x;
            AppState.moveY = y;


            //Step1、第一点处理
            if (!MeasureState.annotationSelected && AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, x, y) && MeasureState.drawStep == 1) {

                // Commits the first arm with the same points the MOVE preview used; a release
                // within slop skips this and falls through to tap selection.
                AnnotationStore.angle.startX = AppState.touchDownX;
                AnnotationStore.angle.startY = AppState.touchDownY;
                AnnotationStore.angle.middleX = x;
                AnnotationStore.angle.middleY = y;
                MeasureState.drawStep = 2;
            } else if (!MeasureState.annotationSelected && MeasureState.drawStep == 2) {
                //Step2、两个点处理
                AnnotationStore.angle.endX = x;
                // Completes the angle and appends it with status 0, creating the list on first
                // use; drawStep 3 makes the block below append the matching arc box.
                AnnotationStore.angle.endY = y;
                MeasureState.drawStep = 3;
                if (AnnotationStore.angleMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.angleMap.put(AnnotationStore.currentKey, new ArrayList<Angle>());
                }
                AnnotationStore.angleMap.get(AnnotationStore.currentKey).add(new Angle(AnnotationStore.getAngleCopy().getStartX(), AnnotationStore.getAngleCopy().getStartY(), AnnotationStore.getAngleCopy().getMiddleX(), AnnotationStore.getAngleCopy().getMiddleY(), AnnotationStore.getAngleCopy().getEndX(), AnnotationStore.getAngleCopy().getEndY(), 0f));
            }
            // 选中测量
            else if (!AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, x, y) && MeasureState.drawStep == 1) {
                // Tap selection runs only at step 1 and only when both lists exist for the key.
                String s = AnnotationStore.currentKey;
                ArrayList<Angle> angles = AnnotationStore.angleMap.get(s);
                ArrayList<AngleRectF> angleRectF = AnnotationStore.angleRectFMap.get(s);

                int maxIndex = 0;
                // minValue starts at the slop radius, so only an arm closer than that can win, and
                // each later angle must beat the best so far. With radius 24: angle 0 at 30 and 40
                // is skipped, and angle 1 at 10 and 18 sets minValue 10 and index 1.
                float zoomValue = mapper.toImageScale(AppState.touchSlop);
                float minValue = zoomValue;
                if (angles != null && angleRectF != null) {

                    for (int i = 0; i < angles.size(); i++) {
                        //触点与 左、右边的矩形距离
                        float a1 = (float) GeometryUtil.pointToSegmentDistance(angles.get(i).startX, angles.get(i).startY, angles.get(i).middleX, angles.get(i).middleY, AppState.moveX, AppState.moveY);
                        float a2 = (float) GeometryUtil.pointToSegmentDistance(angles.get(i).middleX, angles.get(i).middleY, angles.get(i).endX, angles.get(i).endY, AppState.moveX, AppState.moveY);
                        if (a1 < minValue || a2 < minValue) {
                            //更新数据
                            minValue = a1 < a2 ? a1 : a2;
                            maxIndex = i;
                        }
                    }
                    //重置其他项的状态
                    if (MeasureState.angle != null) MeasureState.angle.setStatus(0);

                    //与这条线的距离小于设定的值时，选中
                    if (minValue < zoomValue && imageActivity != null) {
                        // Copies become the selection, so stored entries change only when
                        // moveAngle and updateAngleRect write them back.
                        MeasureState.angle = new Angle(angles.get(maxIndex).startX, angles.get(maxIndex).startY, angles.get(maxIndex).middleX, angles.get(maxIndex).middleY, angles.get(maxIndex).endX, angles.get(maxIndex).endY);
                        RectF mRect = angleRectF.get(maxIndex).getRectF();
                        float mStartValue = angleRectF.get(maxIndex).getStartAngle();
                        float mEndValue = angleRectF.get(maxIndex).getSweepAngle();
                        MeasureState.angleRect = new AngleRectF(mRect, mStartValue, mEndValue);
                        ((ImageActivity) imageActivity).selectAngle(maxIndex);
                    }
                }


            }

            // Appends the arc box for the angle just appended, so the box keeps the same index as
            // its Angle, then clears the drawing and returns to step 1.
            if (MeasureState.drawStep == 3) {
                float x1 = AnnotationStore.getAngleCopy().getMiddleX();
                float y1 = AnnotationStore.getAngleCopy().getMiddleY();
                float startAngle = GeometryUtil.getAngle(AnnotationStore.getAngleCopy().startX, AnnotationStore.getAngleCopy().startY, AnnotationStore.getAngleCopy().middleX, AnnotationStore.getAngleCopy().middleY);
                float endAngle = GeometryUtil.getAngle(AnnotationStore.getAngleCopy().endX, AnnotationStore.getAngleCopy().endY, AnnotationStore.getAngleCopy().middleX, AnnotationStore.getAngleCopy().middleY);
                Float sweepAngle = GeometryUtil.angleDegrees(AnnotationStore.getAngleCopy());
                float startDrawAngle = GeometryUtil.clampAngle(startAngle, endAngle);
                float endDrawAngle = sweepAngle;

                if (AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.angleRectFMap.put(AnnotationStore.currentKey, new ArrayList<AngleRectF>());
                }
                AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).add(new AngleRectF(new RectF(x1 - 30, y1 - 30, x1 + 30, y1 + 30), startDrawAngle, endDrawAngle));

                AnnotationStore.resetAngle();
                MeasureState.drawStep = 1;
            }
            // Runs after every UP; the list passed is null if no angle exists yet for the key.
            AppState.updateAngles(AnnotationStore.angleMap.get(AnnotationStore.currentKey));
            Log.d("AngleUtils", "drawAngle: ");

        }
    }
}
