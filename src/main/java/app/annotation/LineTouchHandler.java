/*
 * Handles touches for the straight-line tool on an image that can be zoomed and panned. Each event
 * is first mapped from screen to image coordinates through MatrixHelper. ACTION_DOWN records the
 * start point and decides whether the touch grabs the selected line's start, end or body.
 * ACTION_MOVE either stretches the preview line or moves the selected line, and ACTION_UP either
 * stores a new line or, for a tap, selects the nearest one. State lives in static fields of
 * AppState, MeasureState and AnnotationStore, so a DOWN must precede the MOVE and UP events that
 * read what it stored.
 */
package app.annotation;

import android.content.Context;
import android.view.MotionEvent;

import app.callback.ViewStateListener;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.StraightLine;
import app.util.AppState;

import java.util.ArrayList;

/**
 * 用来处理触摸事件
 */
public class LineTouchHandler {

    //上下文
    public Context context;
    //画布变换矩阵
    public MatrixHelper matrixHelper;

    // 选中直线时的回调
    public ViewStateListener callback;

    //构造函数
    public LineTouchHandler(Context context, MatrixHelper matrixHelper, ViewStateListener callback) {
        this.context = context;
        this.matrixHelper = matrixHelper;
        this.callback = callback;
    }

    /**
     * 直线工具对应的触摸事件函数
     *
     * @param event 触摸事件响应对象
     */
    public void handleTouch(MotionEvent event) {

        //获取屏幕上的坐标值
        float x = event.getX();
        float y = event.getY();

        //将屏幕坐标转换为图片坐标
        x = matrixHelper.toImageX(x);
        // Example: with scale 2 and translation 100, a screen coordinate of 300 maps to image
        // coordinate (300 - 100) / 2 = 100.
        y = matrixHelper.toImageY(y);

        //根据触摸动作分别处理
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录起始点的坐标
            AppState.touchDownX = x;
            // The down point in image units becomes the start of any new line and the reference
            // for the slop test on MOVE and UP; the raw screen position is stored alongside it.
            AppState.touchDownY = y;
            AppState.rawX = event.getX();
            AppState.rawY = event.getY();
            // The hit radius in image units. toImageScale divides only when zoomed in, so a radius
            // of 40 at scale 2 becomes 20, while at scale 0.5 it stays 40.
            float distance = matrixHelper.toImageScale(AppState.hitRadius);
            if (MeasureState.straightLine != null) {
                int disStart = (int) GeometryUtil.pointDistance(MeasureState.straightLine.startX,
                        MeasureState.straightLine.startY, x, y);
                int disEnd = (int) GeometryUtil.pointDistance(MeasureState.straightLine.endX,
                        MeasureState.straightLine.endY, x, y);
                int disMiddle = (int) GeometryUtil.pointToSegmentDistance(MeasureState.straightLine.startX,
                        MeasureState.straightLine.startY, MeasureState.straightLine.endX,
                        MeasureState.straightLine.endY, x, y);
                // dragState codes: 1 grabs the start point, 2 the end point, -1 the whole line and
                // 0 nothing, and the start point wins a tie. Example with radius 20: start 10 away
                // and end 50 away gives 1; both ends 30 away but the segment 5 away gives -1.
                if (disStart <= disEnd && disStart <= distance) {
                    MeasureState.dragState = 1;
                }else if (disEnd <= disStart && disEnd <= distance){
                    MeasureState.dragState = 2;
                }else if (disMiddle < distance) {
                    MeasureState.dragState = -1;
                } else{
                    MeasureState.dragState = 0;
                }
            } else {
                MeasureState.dragState = 0;
            }
            // Only a touch that misses the selected line resets annotation state, so a grab keeps
            // it for the MOVE events that follow.
            if (MeasureState.dragState == 0) {
                AnnotationStore.resetAnnotationState();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //记录当前点的坐标
            AppState.moveX = x;
            AppState.moveY = y;
            // This must run before the branches below so the whole-line drag sees this event's
            // delta.
            AppState.recordMove(event);
            //当前不在移动已有线段
            if (!MeasureState.annotationSelected && AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, x, y)) {
                // With no selection, and only once the finger has left the slop distance, the
                // preview line stretches from the down point to the finger, so a tap draws
                // nothing.
                AnnotationStore.straightLine.startX = AppState.touchDownX;
                AnnotationStore.straightLine.startY = AppState.touchDownY;
                AnnotationStore.straightLine.endX = x;
                AnnotationStore.straightLine.endY = y;
            } else if (MeasureState.annotationSelected && MeasureState.dragState == -1) {
                // A whole-line drag passes the raw screen delta from AppState.recordMove, scaled to image
                // units, as an offset. Endpoint drags pass the absolute image point instead.
                moveSelectedLine(matrixHelper.toImageScaleX(AppState.deltaX), matrixHelper.toImageScaleY(AppState.deltaY));
            } else if (MeasureState.annotationSelected) {
                moveSelectedLine(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //记录当前点的坐标
            AppState.moveX = x;
            AppState.moveY = y;

            // A gesture that ends beyond the slop distance from its down point counts as a drag.
            if (AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, x, y)) {
                if (null == AnnotationStore.straightLineMap.get(AnnotationStore.currentKey)) {
                    AnnotationStore.straightLineMap.put(AnnotationStore.currentKey, new ArrayList<>());
                }
                // While a line is selected, the drag has already edited it in place through
                // moveSelectedLine, so nothing is added; otherwise the finished line is appended
                // with status 0.
                if (!MeasureState.annotationSelected) {
                    AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).add(new StraightLine(AppState.touchDownX, AppState.touchDownY, x, y, 0));
                }
            } else {
                // Otherwise the gesture is a tap. It picks the line with the smallest distance
                // to the tap point below pickRadius. nearestIndex is only used once nearest has
                // dropped below pickRadius.
                String currentKey = AnnotationStore.currentKey;
                ArrayList<StraightLine> straightLines = AnnotationStore.straightLineMap.get(currentKey);
                // The pick radius is the touch slop converted to image units by the same rule as
                // the hit radius.
                float pickRadius = matrixHelper.toImageScale(AppState.touchSlop);
                float nearest = pickRadius;
                int nearestIndex = 0;
                if (straightLines != null) {
                    for (int i = 0; i < straightLines.size(); i++) {
                        float distance = (float) GeometryUtil.pointToSegmentDistance
                                (straightLines.get(i).startX,
                                        straightLines.get(i).startY,
                                        straightLines.get(i).endX,
                                        straightLines.get(i).endY, AppState.moveX, AppState.moveY);
                        // The strict comparison keeps the earlier line when two are equally near
                        // and excludes a line lying exactly at pickRadius.
                        if (distance < nearest) {
                            nearest = distance;
                            nearestIndex = i;
                        }
                    }
                    // The previous selection's status returns to 0 whenever the key has lines,
                    // even if this tap selects nothing.
                    if (null != MeasureState.straightLine) {
                        MeasureState.straightLine.setStatus(0);
                    }
                    if (nearest < pickRadius) {
                        if (null != callback) {
                            // The selection is a copy of the list entry, so edits reach the list
                            // only when moveSelectedLine writes it back. The callback must be an
                            // ImageActivity for the cast below.
                            MeasureState.straightLine = new StraightLine(straightLines.get(nearestIndex).startX, straightLines.get(nearestIndex).startY, straightLines.get(nearestIndex).endX, straightLines.get(nearestIndex).endY);
                            ((ImageActivity)callback).selectStraightLine(nearestIndex);
                        }
                    }
                }
            }
            //存储所画的直线
            AppState.saveStraightLines(AnnotationStore.straightLineMap.get(AnnotationStore.currentKey));
            //重置现有直线状态
            AnnotationStore.resetStraightLine();
        }
    }

    /**
     * Writes the selected line back into the current key's list at selectedIndex. For dragState 1
     * or 2, x and y give the new absolute endpoint. For -1 they are an offset added to both ends,
     * so start (10,10) and end (50,10) moved by (5,-2) become (15,8) and (55,8). Removing and
     * re-inserting at one index keeps the list order, and status 1 marks the line. A list must
     * exist for the current key.
     */
    public final void moveSelectedLine(float x, float y) {
        if (MeasureState.straightLine != null) {
            int sum = AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).size();
            // Example: with 3 lines, selectedIndex 3 returns without touching the list.
            if (MeasureState.selectedIndex > sum-1) {
                return;
            }
            AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
            MeasureState.straightLine.setStatus(1);
            if (MeasureState.dragState == 1) {
                MeasureState.straightLine.setStartX(x);
                MeasureState.straightLine.setStartY(y);
            } else if (MeasureState.dragState == 2) {
                MeasureState.straightLine.setEndX(x);
                MeasureState.straightLine.setEndY(y);
            } else if (MeasureState.dragState == -1) {
                MeasureState.straightLine.setStartX(MeasureState.straightLine.startX + x);
                MeasureState.straightLine.setStartY(MeasureState.straightLine.startY + y);
                MeasureState.straightLine.setEndX(MeasureState.straightLine.endX + x);
                MeasureState.straightLine.setEndY(MeasureState.straightLine.endY + y);
            }
            AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.straightLine);
        }
    }
}
