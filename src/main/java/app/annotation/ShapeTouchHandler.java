/*
 * Handles one gesture on an image at a time, drawing a new oval, resizing or moving the selected
 * one, or selecting an oval by tap. On down it maps the touch to image coordinates and sets
 * MeasureState.dragState from the nearest corner or edge of MeasureState.ovalCircle. On move it
 * either updates the preview in AnnotationStore.ovalCircle or calls dragShape. On up it stores a
 * new oval or selects the one whose edge is nearest. All state is shared through static fields of
 * AppState, MeasureState and AnnotationStore, so each move and up relies on the values set by the
 * preceding down.
 */
package app.annotation;

import android.content.Context;
import android.view.MotionEvent;

import app.callback.ViewStateListener;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.OvalCircle;
import app.util.AppState;

import java.util.ArrayList;

/**
 * Turns touches into drawing, resizing, moving or selecting ovals in AnnotationStore. All stored values
 * are image coordinates.
 */
public class ShapeTouchHandler {

    public Context context;
    public ViewStateListener callback;
    /**
     * Maps view coordinates and lengths into image space; every stored point comes from its
     * output.
     */
    public MatrixHelper coordinateMapper;

    public ShapeTouchHandler(Context context, MatrixHelper coordinateMapper, ViewStateListener callback) {
        this.context = context;
        this.coordinateMapper = coordinateMapper;
        this.callback = callback;
    }

    public void onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // The image-space position of this event, used by every action branch.
        float xInMatrix = coordinateMapper.toImageX(touchX);
        float yInMatrix = coordinateMapper.toImageY(touchY);


        if (event.getAction() == MotionEvent.ACTION_DOWN) { //点击动作
            //平移功能实现需要的参数
            AppState.touchDownX = xInMatrix;
            AppState.touchDownY = yInMatrix;
            // touchDownX/touchDownY are image coordinates, while rawX/rawY keep raw view coordinates for
            // panning.
            AppState.rawX = event.getX();
            AppState.rawY = event.getY();

            // hitRadius is a view-space length; converting it measures the grab distance in image
            // units at any zoom.
            float tolerance = coordinateMapper.toImageScale(AppState.hitRadius);
            if (MeasureState.ovalCircle != null) {
                // 向TopLeft这个角点移动
                int distTopLeft = (int) GeometryUtil.pointDistance(MeasureState.ovalCircle.startX, MeasureState.ovalCircle.startY, xInMatrix, yInMatrix);

                // 向TopRight这个角点移动
                int distTopRight = (int) GeometryUtil.pointDistance(MeasureState.ovalCircle.endX, MeasureState.ovalCircle.startY, xInMatrix, yInMatrix);

                // 向BottomRight方向移动
                int distBottomRight = (int) GeometryUtil.pointDistance(MeasureState.ovalCircle.endX, MeasureState.ovalCircle.endY, xInMatrix, yInMatrix);

                // 向BottomLeft方向移动
                int distBottomLeft = (int) GeometryUtil.pointDistance(MeasureState.ovalCircle.startX, MeasureState.ovalCircle.endY, xInMatrix, yInMatrix);

                // 向上边移动计算距离
                float distTopEdge = (float) GeometryUtil.pointToSegmentDistance(MeasureState.ovalCircle.startX, MeasureState.ovalCircle.startY, MeasureState.ovalCircle.endX, MeasureState.ovalCircle.startY, xInMatrix, yInMatrix);

                // 向左边移动计算距离
                float distLeftEdge = (float) GeometryUtil.pointToSegmentDistance(MeasureState.ovalCircle.startX, MeasureState.ovalCircle.startY, MeasureState.ovalCircle.startX, MeasureState.ovalCircle.endY, xInMatrix, yInMatrix);

                // 向下边移动计算距离
                float distBottomEdge = (float) GeometryUtil.pointToSegmentDistance(MeasureState.ovalCircle.startX, MeasureState.ovalCircle.endY, MeasureState.ovalCircle.endX, MeasureState.ovalCircle.endY, xInMatrix, yInMatrix);

                // 向右边移动计算距离
                float distRightEdge = (float) GeometryUtil.pointToSegmentDistance(MeasureState.ovalCircle.endX, MeasureState.ovalCircle.startY, MeasureState.ovalCircle.endX, MeasureState.ovalCircle.endY, xInMatrix, yInMatrix);


                // A corner wins only when no other corner is nearer and it lies within tolerance;
                // on a tie the earlier test wins, e.g. equal top-left and top-right distances give
                // 1.
                if (distTopLeft <= distTopRight && distTopLeft <= distBottomRight && distTopLeft <= distBottomLeft && distTopLeft <= tolerance) { // 向TopLeft这个角点拉伸
                    MeasureState.dragState = 1;
                } else if (distTopRight <= distTopLeft && distTopRight <= distBottomRight && distTopRight <= distBottomLeft && distTopRight <= tolerance) { // TopRight角点不拉伸，为画图状态
                    MeasureState.dragState = 0;
                } else if (distBottomRight <= distTopLeft && distBottomRight <= distTopRight && distBottomRight <= distBottomLeft && distBottomRight <= tolerance) { // 向BottomRight这个角点拉伸
                    MeasureState.dragState = 3;
                } else if (distBottomLeft <= distTopLeft && distBottomLeft <= distTopRight && distBottomLeft <= distBottomRight && distBottomLeft <= tolerance) { // BottomLeft角点不拉伸，为画图状态
                    MeasureState.dragState = 0;
                } else if (distTopEdge < tolerance || distLeftEdge < tolerance || distBottomEdge < tolerance || distRightEdge < tolerance) { // 拖拽对象
                    MeasureState.dragState = -1;
                } else {
                    MeasureState.dragState = 0; //如果什么都没有就为画图状态
                }
            } else {
                // With no oval selected, every press starts a new shape.
                MeasureState.dragState = 0;
            }

            // resetAnnotationState runs only when the press starts a new shape.
            if (MeasureState.dragState == 0) {
                AnnotationStore.resetAnnotationState();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            AppState.moveX = xInMatrix;
            AppState.moveY = yInMatrix;
            AppState.recordMove(event); //平移功能更新

            if (!MeasureState.annotationSelected) {
                float startX, startY;
                startX = AppState.touchDownX;
                startY = AppState.touchDownY;
                // Rewrites the preview from the press point to the current point on every move;
                // nothing enters the map until the finger is lifted.
                AnnotationStore.ovalCircle.startX = startX;
                AnnotationStore.ovalCircle.startY = startY;
                AnnotationStore.ovalCircle.endX = xInMatrix;
                AnnotationStore.ovalCircle.endY = yInMatrix;
                AnnotationStore.ovalCircle.setStatus(1);
            } else if (MeasureState.annotationSelected && MeasureState.dragState == -1) {
                // For a move, AppState.deltaX/deltaY are converted to image scale and added to both corners
                // in dragShape.
                float dCirclex = coordinateMapper.toImageScaleX(AppState.deltaX);
                float dCircley = coordinateMapper.toImageScaleY(AppState.deltaY);
                dragShape(dCirclex, dCircley);
            } else if (MeasureState.annotationSelected) {
                // For a resize, the absolute image point becomes the new corner, rather than being
                // applied as an offset.
                dragShape(xInMatrix, yInMatrix);
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            AppState.moveX = xInMatrix;
            AppState.moveY = yInMatrix;

            // Compares the press point and release point in image space to tell a drag from a tap.
            if (AppState.isBeyondSlop(context, AppState.touchDownX, AppState.touchDownY, xInMatrix, yInMatrix)) {
                // Creates the list for currentKey when it is missing, so the add below has a list
                // to work on.
                if (AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.ovalCircleMap.put(AnnotationStore.currentKey, new ArrayList<OvalCircle>());
                }
                // With an oval selected, the drag has already edited the stored oval, so no new
                // one is added.
                if (!MeasureState.annotationSelected) {
                    AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).add(new OvalCircle(AppState.touchDownX, AppState.touchDownY, xInMatrix, yInMatrix, 0.0F));//保存
                }
            } else {
                // Tap path: picks the oval whose nearest edge lies closest to the release point,
                // within touchSlop converted to image units.
                ArrayList<OvalCircle> ovals = AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey);
                float tolerance = coordinateMapper.toImageScale(AppState.touchSlop);
                if (ovals != null) {
                    int index = 0;
                    // min starts at tolerance, so only edges strictly closer than it count. For
                    // example, with tolerance 5 and best distances 4 for oval 0 and 3 for oval 2,
                    // index ends as 2 and min as 3.
                    float min = tolerance;
                    for (int i = 0; i < ovals.size(); i++) {
                        float distTop = (float) GeometryUtil.pointToSegmentDistance(ovals.get(i).startX, ovals.get(i).startY, ovals.get(i).endX, ovals.get(i).startY, AppState.moveX, AppState.moveY);
                        float distLeft = (float) GeometryUtil.pointToSegmentDistance(ovals.get(i).startX, ovals.get(i).startY, ovals.get(i).startX, ovals.get(i).endY, AppState.moveX, AppState.moveY);
                        float distBottom = (float) GeometryUtil.pointToSegmentDistance(ovals.get(i).startX, ovals.get(i).endY, ovals.get(i).endX, ovals.get(i).endY, AppState.moveX, AppState.moveY);
                        float distRight = (float) GeometryUtil.pointToSegmentDistance(ovals.get(i).endX, ovals.get(i).startY, ovals.get(i).endX, ovals.get(i).endY, AppState.moveX, AppState.moveY);
                        // Reduces the four edge distances to two candidates per oval: the smaller
                        // of top and left, and the smaller of bottom and right.
                        distTop = distTop < distLeft ? distTop : distLeft;
                        distBottom = distBottom < distRight ? distBottom : distRight;
                        if (distTop < min || distBottom < min) {
                            index = i;
                            min = distTop < distBottom ? distTop : distBottom;
                        }
                    }
                    //上次选中的点修改状态为普通显示
                    if (MeasureState.ovalCircle != null) {
                        MeasureState.ovalCircle.setStatus(2f);
                    }
                    // When no edge qualified, min still equals tolerance and nothing is selected,
                    // while the previous selection has already been given status 2 above.
                    if (min < tolerance && callback != null) {
                        // Stores a copy of the chosen bounds; dragShape edits this copy and writes
                        // it back into the list.
                        MeasureState.ovalCircle = new OvalCircle(ovals.get(index).startX, ovals.get(index).startY, ovals.get(index).endX, ovals.get(index).endY);
                        //设置当前点被选中，要高亮显示
                        ((ImageActivity) callback).selectShape(index);
                    }
                }
            }
            // Runs after both the drag and the tap paths; after a tap on a key that has no list,
            // the value passed here is null.
            AppState.updateOvalCircles(AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey));
            AnnotationStore.resetOvalCircle();
        }
    }


    /**
     * Edits the selected oval by removing it at MeasureState.selectedIndex, changing it and
     * re-inserting it at the same index, so list order is kept. For dragState 1 to 4, dx and dy
     * are absolute image coordinates; for -1 they are offsets.
     */
    public final void dragShape(float dx, float dy) {
        if (MeasureState.ovalCircle != null) {
            int i = AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).size();

            // An index past the end returns with the list unchanged; with size 3, index 3 returns
            // here.
            if (MeasureState.selectedIndex > i - 1) {
                return;
            }

            AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).remove(MeasureState.selectedIndex);
            MeasureState.ovalCircle.setStatus(1.0f);
            if (MeasureState.dragState == 1) { //往TopLeft拉伸
                MeasureState.ovalCircle.setStartX(dx);
                MeasureState.ovalCircle.setStartY(dy);
            } else if (MeasureState.dragState == 2) { //往TopRight拉伸
                MeasureState.ovalCircle.setEndX(dx);
                MeasureState.ovalCircle.setStartY(dy);
            } else if (MeasureState.dragState == 3) { // 往BottomRight拉伸
                MeasureState.ovalCircle.setEndX(dx);
                MeasureState.ovalCircle.setEndY(dy);
            } else if (MeasureState.dragState == 4) { //往BottomLeft拉伸
                MeasureState.ovalCircle.setStartX(dx);
                MeasureState.ovalCircle.setEndY(dy);
            } else if (MeasureState.dragState == -1) {
                // A move adds the same offset to both corners, so the size is kept. Start (10,10)
                // and end (30,20) with offset (5,-2) become (15,8) and (35,18).
                MeasureState.ovalCircle.setStartX(MeasureState.ovalCircle.startX + dx); //平移功能
                MeasureState.ovalCircle.setStartY(MeasureState.ovalCircle.startY + dy);
                MeasureState.ovalCircle.setEndX(MeasureState.ovalCircle.endX + dx);
                MeasureState.ovalCircle.setEndY(MeasureState.ovalCircle.endY + dy);
            }
            // Re-inserts the very object held in MeasureState.ovalCircle, so the list and the
            // selection share one instance.
            AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).add(MeasureState.selectedIndex, MeasureState.ovalCircle);
        }
    }
}
