/*
 * Turns single-finger touches into edits of the CirclePoint list stored in
 * AnnotationStore.circlePointMap under currentKey, working in image coordinates from MatrixHelper.
 * ACTION_DOWN hit-tests MeasureState.circlePoint and sets dragState. ACTION_MOVE, while an
 * annotation is selected and dragState is 1, moves that point to the finger by replacing the list
 * entry at selectedIndex. ACTION_UP either adds a point at the down position or selects the
 * nearest point and tells ImageActivity. All state lives in static fields of MeasureState,
 * AppState and AnnotationStore, so the order down, move, up matters.
 */
package app.annotation;

import android.content.Context;
import android.view.MotionEvent;

import app.callback.ViewStateListener;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.CirclePoint;

import app.util.AppState;

import java.util.ArrayList;

//视图处理类

public class TouchHandler {

    public ViewStateListener callback;
    public MatrixHelper imageView;

    public TouchHandler(Context context, MatrixHelper imageView, ViewStateListener callback) {
        this.imageView = imageView;
        this.callback = callback;
    }


    /**
     * @param event 触摸事件
     */
    public void onTouchEvent(MotionEvent event) {
        // viewX, viewY：当前手点在 View 坐标
        float viewX = event.getX();
        float viewY = event.getY();

        //  imageX, imageY：当前手点在原图坐标
        float imageX = imageView.toImageX(viewX);
        float imageY = imageView.toImageY(viewY);

        int actionName = event.getAction();
        boolean isHit = false;
        //手指按下
        if (actionName == MotionEvent.ACTION_DOWN) {

            AppState.touchDownX = imageX;
            AppState.touchDownY = imageY;
            AppState.rawX = event.getX();
            AppState.rawY = event.getY();
            // The hit radius is converted with toImageScale so it is compared in the same image
            // coordinates as the touch. A null circlePoint counts as a miss.
            float hitRadiusOnImage = imageView.toImageScale(AppState.hitRadius);
            if (MeasureState.circlePoint != null) {
                double distance = (Math.sqrt((Math.pow(imageX - MeasureState.circlePoint.getPointX(), 2) + Math.pow(imageY - MeasureState.circlePoint.getPointY(), 2))));
                if (distance < hitRadiusOnImage) {
                    isHit = true;
                } else {
                    isHit = false;
                }
            }
            // A miss sets dragState to 0 and resets the annotation state, so later moves will not
            // drag.
            MeasureState.dragState = isHit ? 1 : 0;
            if (!isHit) {
                AnnotationStore.resetAnnotationState();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            AppState.moveX = imageX;
            AppState.moveY = imageY;
            AppState.recordMove(event);

            // hasNearbyPoint tests the moveX and moveY just stored. The gate therefore passes when
            // the finger is now within the hit radius of any point in the current list.
            if ((MeasureState.annotationSelected || hasNearbyPoint(AnnotationStore.currentKey))) {//这个判断是手点按下的位置跟已有得点比较
                if (MeasureState.annotationSelected) {
                    if (MeasureState.dragState == 1) {
                        if (MeasureState.circlePoint == null) {
                            return;
                        }
                        if (AnnotationStore.circlePointMap.get(AnnotationStore.currentKey) == null) {
                            return;
                        }
                        int startPointSize = AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).size();
                        if (MeasureState.selectedIndex <= startPointSize - 1) {
                            // Removing and re-inserting at selectedIndex replaces the entry in
                            // place and keeps the list order; an index past the end changes
                            // nothing. Status 1 marks the point while it is dragged, and release
                            // sets 2.
                            AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
                            MeasureState.circlePoint.setStatus(1f);
                            if (MeasureState.dragState == 1) {
                                MeasureState.circlePoint.setPointX(imageX);
                                MeasureState.circlePoint.setPointY(imageY);
                            }
                            AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.circlePoint);
                        }
                        return;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AppState.moveX = imageX;
            AppState.moveY = imageY;
            //手指抬起
            if (!hasNearbyPoint(AnnotationStore.currentKey)) {
                // A release far from every point adds a new point at the touch-down position, not
                // the release position, unless an annotation is selected. The list is created on
                // first use. Example: down and up at (100,50), with the nearest point 40 away and
                // a radius of 20, adds (100,50).
                if (AnnotationStore.circlePointMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.circlePointMap.put(AnnotationStore.currentKey, new ArrayList<CirclePoint>());
                }
                if (!MeasureState.annotationSelected) {
                    AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).add(new CirclePoint(AppState.touchDownX, AppState.touchDownY, 0));
                }
            } else {
                //检查附近是否有点
                float hitRadius = imageView.toImageScale(AppState.hitRadius);
                ArrayList<CirclePoint> pList = AnnotationStore.circlePointMap.get(AnnotationStore.currentKey);
                if (pList != null) {
                    // minDist starts at the radius, so only a strictly closer point updates indx;
                    // the default index 0 is used only if the check below passes. callback must be
                    // an ImageActivity here because it is cast.
                    float minDist = hitRadius;
                    int indx = 0;
                    for (int i = 0; i < pList.size(); i++) {
                        float temp = (float) (Math.sqrt((Math.pow(pList.get(i).getPointX() - AppState.moveX, 2) + Math.pow(pList.get(i).getPointY() - AppState.moveY, 2))));
                        if (temp < minDist) {
                            minDist = temp;
                            indx = i;
                        }
                    }
                    if (MeasureState.circlePoint != null) {
                        MeasureState.circlePoint.setStatus(2f);
                    }
                    if (minDist < hitRadius) {
                        if (callback != null) {
                            MeasureState.circlePoint = new CirclePoint(pList.get(indx).getPointX(), pList.get(indx).getPointY(), 0);
                            ((ImageActivity) callback).onCirclePointSelected(indx);
                        }

                    }
                }
            }
            // Every release pushes the current list to AppState and then calls resetCirclePoint.
            AppState.setCirclePoints(AnnotationStore.circlePointMap.get(AnnotationStore.currentKey));
            AnnotationStore.resetCirclePoint();
        }
    }

    /**
     * Compares AppState.moveX and moveY, not a position passed in, against every point under
     * currentKey. Returns true only when a point lies strictly within the hit radius, and false
     * for a missing or empty list.
     */
    public final boolean hasNearbyPoint(String currentKey) {

        ArrayList<CirclePoint> pList = AnnotationStore.circlePointMap.get(currentKey);
        //检查附近是否有点
        float hitRadius = imageView.toImageScale(AppState.hitRadius);
        float minDist = hitRadius;

        if (pList != null) {
            for (int i = 0; i < pList.size(); i++) {
                float temp = (float) (Math.sqrt((Math.pow(pList.get(i).getPointX() - AppState.moveX, 2) + Math.pow(pList.get(i).getPointY() - AppState.moveY, 2))));
                if (temp < minDist) {
                    minDist = temp;
                }
            }
            return minDist < hitRadius;
        } else {
            return false;
        }

    }

}
