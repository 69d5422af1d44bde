/*
 * Turns a down, move, up gesture into either a new rectangle or an edit of the selected one. On
 * down, the touch is tested against the corners and edges of MeasureState.rectangular to set
 * dragState. On move, an unselected gesture updates the preview in AnnotationStore.rectangular,
 * while a selected one goes through moveSelectedRect. On up, a gesture beyond the slop adds a
 * rectangle to the list for AnnotationStore.currentKey, and a tap selects the closest rectangle.
 * Each up then hands that list to AppState and resets the preview, so the events need down, move,
 * up order for the stored down point to be current.
 */
package app.annotation;

import android.content.Context;
import android.view.MotionEvent;

import app.util.AppState;
import app.callback.ViewStateListener;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.Rectangular;

import java.util.ArrayList;

/**
 * Handles touch for drawing, selecting and editing rectangle annotations. Coordinates are in image
 * space; state is kept in static AnnotationStore and MeasureState fields.
 */
public class RectTouchHandler {
    /**
     * Maps screen coordinates and distances into image space; each event is converted before any
     * test.
     */
    public MatrixHelper converter;
    public Context context;
    /**
     * Must be an ImageActivity at runtime for tap selection, because it is cast to one there; when
     * null, taps never select.
     */
    public ViewStateListener activity;

    public RectTouchHandler(Context ctx, MatrixHelper helper, ViewStateListener listener) {
        converter = helper;
        context = ctx;
        activity = listener;
    }

    /**
     * Applies a drag to the selected rectangle and writes it back into the list for currentKey at
     * selectedIndex. For corners 1 to 4 the arguments are image coordinates that replace the
     * dragged corner's two values; for -1 they are offsets added to all four coordinates. A list
     * must exist for currentKey, and an index past its end leaves everything unchanged.
     */
    public static void moveSelectedRect(float addX, float addY) {
        if (MeasureState.rectangular != null) {
            int size = AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).size();
            if (MeasureState.selectedIndex > size - 1) {
                return;
            }
            // Removing and reinserting at the same index replaces the list entry with
            // MeasureState.rectangular. After a tap that object is a copy, so from the first move
            // on the list holds the copy.
            AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
            // Status 1 marks the rectangle being edited; a later tap sets it back to 0.
            MeasureState.rectangular.setStatus(1.0f);
            if (MeasureState.dragState == 1) {
                MeasureState.rectangular.setStartX(addX);
                MeasureState.rectangular.setStartY(addY);
            } else if (MeasureState.dragState == 2) {
                // Corner 2 is (endX, startY) and corner 4 is (startX, endY), matching the
                // distances tested on touch down.
                MeasureState.rectangular.setEndX(addX);
                MeasureState.rectangular.setStartY(addY);
            } else if (MeasureState.dragState == 3) {
                MeasureState.rectangular.setEndX(addX);
                MeasureState.rectangular.setEndY(addY);
            } else if (MeasureState.dragState == 4) {
                MeasureState.rectangular.setStartX(addX);
                MeasureState.rectangular.setEndY(addY);
            } else if (MeasureState.dragState == -1) {
                MeasureState.rectangular.setStartX(MeasureState.rectangular.startX + addX);
                MeasureState.rectangular.setStartY(MeasureState.rectangular.startY + addY);
                MeasureState.rectangular.setEndX(MeasureState.rectangular.endX + addX);
                MeasureState.rectangular.setEndY(MeasureState.rectangular.endY + addY);
            }
            AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex,
                    MeasureState.rectangular);
        }
    }

    public void onTouchEvent(MotionEvent mEvent) {
        float cX = mEvent.getX();
        float cY = mEvent.getY();

        float imageX = converter.toImageX(cX);
        float imageY = converter.toImageY(cY);

        if (mEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point in image space anchors the slop test and a new rectangle's first
            // corner; the raw screen position is kept as well.
            AppState.touchDownX = imageX;
            AppState.touchDownY = imageY;
            AppState.rawX = mEvent.getX();
            AppState.rawY = mEvent.getY();

            // The tolerance is converted with toImageScale so it compares with image-space
            // distances.
            float rectlinetolerance = converter.toImageScale(AppState.hitRadius);

            Rectangular selected = MeasureState.rectangular;
            if (selected != null) {
                // Corner distances are truncated to int before comparing, and ties go to the
                // earlier corner; for example, 3.9 and 3.2 both become 3 and select corner 1.
                int dist2 = (int) GeometryUtil.pointDistance(selected.startX, selected.startY, imageX, imageY);
                int dist3 = (int) GeometryUtil.pointDistance(selected.endX, selected.startY, imageX, imageY);
                int dist4 = (int) GeometryUtil.pointDistance(selected.endX, selected.endY, imageX, imageY);
                int dist5 = (int) GeometryUtil.pointDistance(selected.startX, selected.endY, imageX, imageY);

                // Each is the distance from the touch point to one edge. A distance below the
                // tolerance counts as an edge hit.
                float edgeDistance1 = (float) GeometryUtil.pointToSegmentDistance(selected.startX, selected.startY, selected.endX,
                        selected.startY, imageX, imageY);
                float edgeDistance2 = (float) GeometryUtil.pointToSegmentDistance(selected.startX, selected.startY, selected.startX,
                        selected.endY, imageX, imageY);

                float edgeDistance3 = (float) GeometryUtil.pointToSegmentDistance(selected.startX, selected.endY, selected.endX,
                        selected.endY, imageX, imageY);

                float edgeDistance4 = (float) GeometryUtil.pointToSegmentDistance(selected.endX, selected.startY, selected.endX,
                        selected.endY, imageX, imageY);
                // 1-4: dragged corner, -1: edge hit (move the whole rectangle), 0: no hit
                if (dist2 <= dist3 && dist2 <= dist4 && dist2 <= dist5 &&
                        dist2 <= rectlinetolerance) {
                    MeasureState.dragState = 1;
                } else if (dist3 <= dist2 && dist3 <= dist4 && dist3 <= dist5 &&
                        dist3 <= rectlinetolerance) {
                    MeasureState.dragState = 2;
                } else if (dist4 <= dist2 && dist4 <= dist3 && dist4 <= dist5 && dist4 <=
                        rectlinetolerance) {
                    MeasureState.dragState = 3;
                } else if (dist5 <= dist2 && dist5 <= dist3 && dist5 <= dist4 && dist5 <=
                        rectlinetolerance) {
                    MeasureState.dragState = 4;
                } else if (edgeDistance1 < rectlinetolerance) {
                    MeasureState.dragState = -1;
                } else if (edgeDistance2 < rectlinetolerance) {
                    MeasureState.dragState = -1;
                } else if (edgeDistance3 < rectlinetolerance) {
                    MeasureState.dragState = -1;
                } else if (edgeDistance4 < rectlinetolerance) {
                    MeasureState.dragState = -1;
                } else {
                    MeasureState.dragState = 0;
                }
            } else {
                MeasureState.dragState = 0;
            }
            // Only a miss, including a down with nothing selected, calls
            // AnnotationStore.resetAnnotationState.
            if (MeasureState.dragState == 0) {
                AnnotationStore.resetAnnotationState();
            }

        } else if (mEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // AppState.recordMove runs before any raw move values are read below.
            AppState.moveX = imageX;
            AppState.moveY = imageY;
            AppState.recordMove(mEvent);
            if (!MeasureState.annotationSelected) {
                // Until the finger leaves the slop area the preview keeps its previous values;
                // after that it spans from the down point to the current point.
                if (AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, imageX, imageY)) {
                    AnnotationStore.rectangular.startX = AppState.touchDownX;
                    AnnotationStore.rectangular.startY = AppState.touchDownY;
                    AnnotationStore.rectangular.endX = imageX;
                    AnnotationStore.rectangular.endY = imageY;
                }

            } else if (MeasureState.annotationSelected && MeasureState.dragState == -1) {
                // A whole-rectangle move turns the screen deltas from AppState into image-scale
                // offsets, which moveSelectedRect adds to all four coordinates.
                float newX = converter.toImageScaleX(AppState.deltaX);
                float newY = converter.toImageScaleY(AppState.deltaY);
                moveSelectedRect(newX, newY);
            } else if (MeasureState.annotationSelected) {
                // Any other dragState, including 0, passes the current point as an absolute
                // corner. For 0, moveSelectedRect changes no coordinate but still sets status 1.
                moveSelectedRect(imageX, imageY);
            }

        } else if (mEvent.getAction() == MotionEvent.ACTION_UP) {
            AppState.moveX = imageX;
            AppState.moveY = imageY;
            // The up point replaces the last move point, so both the slop test and a new rectangle
            // use where the finger lifted.
            if (AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, AppState.moveX, AppState.moveY)) {
                if (AnnotationStore.rectangularMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.rectangularMap.put(AnnotationStore.currentKey, new ArrayList<Rectangular>());
                }
                // A drag that edited a selected rectangle adds nothing here, since
                // moveSelectedRect already wrote it back.
                if (!MeasureState.annotationSelected) {
                    AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).add(
                            new Rectangular(AppState.touchDownX, AppState.touchDownY, AppState.moveX, AppState.moveY, 0.0f));
                }
            } else {
                // A tap selects the rectangle with the smallest edge distance below
                // linetolerance.
                String key = AnnotationStore.currentKey;
                // Taps use touchSlop as their tolerance, not the hitRadius used on touch down.
                float linetolerance = converter.toImageScale(AppState.touchSlop);
                ArrayList<Rectangular> cList = AnnotationStore.rectangularMap.get(key);
                if (cList != null) {
                    // min starts at the tolerance, so index counts only when some rectangle beats
                    // it; otherwise the test below fails and nothing is selected.
                    float min = linetolerance;
                    int index = 0;
                    for (int i = 0; i < cList.size(); ++i) {
                        float edgeDistance1 = (float) GeometryUtil.pointToSegmentDistance(cList.get(i).startX, cList.get(i).startY,
                                cList.get(i).endX, cList.get(i).startY,
                                AppState.moveX, AppState.moveY);
                        float edgeDistance2 = (float) GeometryUtil.pointToSegmentDistance(cList.get(i).startX, cList.get(i).startY,
                                cList.get(i).startX, cList.get(i).endY,
                                AppState.moveX, AppState.moveY);
                        float edgeDistance3 = (float) GeometryUtil.pointToSegmentDistance(cList.get(i).startX, cList.get(i).endY,
                                cList.get(i).endX, cList.get(i).endY,
                                AppState.moveX, AppState.moveY);
                        float edgeDistance4 = (float) GeometryUtil.pointToSegmentDistance(cList.get(i).endX, cList.get(i).startY,
                                cList.get(i).endX, cList.get(i).endY,
                                AppState.moveX, AppState.moveY);
                        // Each pair of edges is reduced to its smaller distance. A later rectangle
                        // wins only if it is strictly below the current minimum.
                        edgeDistance1 = (edgeDistance1 < edgeDistance2) ? edgeDistance1 : edgeDistance2;
                        edgeDistance2 = (edgeDistance3 < edgeDistance4) ? edgeDistance3 : edgeDistance4;
                        if (edgeDistance1 < min || edgeDistance2 < min) {
                            min = (edgeDistance1 < edgeDistance2) ? edgeDistance1 : edgeDistance2;
                            index = i;
                        }
                    }
                    if (MeasureState.rectangular != null) {
                        // The previous selection loses its edit status before any new choice, even
                        // when the tap selects nothing.
                        MeasureState.rectangular.setStatus(0.0f);
                    }
                    if (min < linetolerance && activity != null) {
                        // The selection is a copy of the list entry, and the activity receives its
                        // index.
                        MeasureState.rectangular = new Rectangular(cList.get(index).startX, cList.get(index).startY,
                                cList.get(index).endX, cList.get(index).endY);
                        ((ImageActivity) activity).onRectangularSelected(index);
                    }
                }
            }
            // Runs on every up, so AppState gets the list even when nothing changed, and the
            // preview is cleared only after any commit.
            AppState.setRectangularList(AnnotationStore.rectangularMap.get(AnnotationStore.currentKey));
            AnnotationStore.resetRectangular();
        }
    }
}
