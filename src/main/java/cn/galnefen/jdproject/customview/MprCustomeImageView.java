/*
 * Draws two crosshair lines over an image scaled to fit the view, and lets the user either drag
 * the point where they cross or rotate them about the view centre, depending on operationStatus.
 * The code expects the bitmap size to be set first, then updateScale, then layoutLines, which
 * places the lines through the centre of the fitted image and caches its edges for the rotate
 * handler to clip against. onTouch sends single-pointer events to onMoveTouch (status 1) or
 * onRotateTouch (status 2) and passes every event on to the base class as well. Both handlers
 * write their results into the MprActivity held as listener: dragging becomes slice indices and
 * seek bar progress, and rotating becomes label text and angles in radians handed to the
 * activity's renderers.
 */
package cn.galnefen.jdproject.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.callback.BitmapLoadListener;
import app.annotation.MatrixHelper;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.MprActivity;
import cn.galnefen.jdproject.entity.MprLine;

/**
 * Its fields are public, and the activity reads its geometry through getScale, getImageWidth and
 * getImageHeight when it turns a crossing position into slice indices.
 */
public class MprCustomeImageView extends BaseCustomeImageView {
    /**
     * Set on ACTION_DOWN in rotate mode when a line is grabbed, and cleared on ACTION_UP.
     */
    public boolean isDraggingLine = false;
    /**
     * True only while a drag that began within 60 px of the crossing is in progress in move mode.
     */
    public boolean isDraggingCross = false;

    /**
     * Fit factor from image pixels to view pixels. It stays 0 until updateScale runs, and a scale
     * of 0 makes layoutLines collapse both lines to the view centre.
     */
    public float scale = 0.0f;
    /**
     * Edges of the fitted image in view pixels. layoutLines caches them, and the rotate handler
     * clips both lines to this rectangle.
     */
    public float imageBottom, imageTop, imageLeft, imageRight;
    /**
     * Reset to the view centre on each rotate ACTION_DOWN. layoutLines centres the image, so this
     * is also the centre of the fitted image.
     */
    public float pivotX, pivotY; // 旋转中心点
    /**
     * Previous pointer position in raw view coordinates. Drag deltas and rotation angles are
     * measured from it.
     */
    public float lastTouchX, lastTouchY;
    /**
     * Pointer position after conversion through mapper, taken on ACTION_DOWN.
     */
    public float touchImageX, touchImageY;
    /**
     * Angle of horizontalLine in whole degrees, kept in 0..359 by the rotate handler, while
     * perpendicularAngle stays 90 degrees ahead of it.
     */
    public int rotation = 0;
    public int perpendicularAngle = 90;
    /**
     * Crossing point as read on ACTION_DOWN in move mode, used only for the 60 px grab test.
     */
    public float crossX = 0.0f, crossY = 0.0f;
    public double touchDistance = 0.0f;
    public float deltaX = 0.0f, deltaY = 0.0f;

    // 标识符
    public int operationStatus;

    /**
     * One Paint serves both lines, so onDraw sets the colour before each drawLine call.
     */
    public Paint paint;
    public int startLineColor;
    public int endLineColor;

    public MprLine horizontalLine;
    public MprLine verticalLine;
    /**
     * Which line the current rotate gesture holds: 0 none, 1 horizontalLine, 2 verticalLine.
     */
    public int activeLine = 0;
    public int bitmapWidth;
    public int bitmapHeight;

    /**
     * Built in init from getSuppMatrix(). Its toImageX and toImageY convert touch coordinates
     * before the hit tests and angle calculations.
     */
    public MatrixHelper mapper;
    public BitmapLoadListener listener;

    public boolean enable = true;

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public MprCustomeImageView(Context context) {
        this(context, null);
    }

    public MprCustomeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the two line colours, creates zero-length lines, then runs init. The lines stay
     * zero-length until layoutLines sizes them.
     */
    public MprCustomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, cn.galnefen.jdproject.R.styleable.MprCustomeImageView, defStyleAttr, 0);
        // Indices 0 and 1 follow the attribute order of the MprCustomeImageView styleable, and
        // white is used when an attribute is absent.
        startLineColor = a.getColor(0, Color.WHITE);
        endLineColor = a.getColor(1, Color.WHITE);
        // recycle returns the TypedArray to the shared pool, so it must not be read after this
        // line.
        a.recycle();

        // 初始化两条线
        horizontalLine = new MprLine(0, 0, 0, 0);
        verticalLine = new MprLine(0, 0, 0, 0);

        init();
    }

    public void updateScale() {
        // Both ratios are float divisions, so a bitmap size of 0 gives Infinity, or NaN if the
        // view size is also 0. The image size setters must run first.
        float scaleHeight = (float)getHeight() / bitmapHeight;
        float scaleWidth = (float)getWidth() / bitmapWidth;
        // The smaller ratio wins so the whole image fits. For example, a 1000x800 view and a
        // 500x500 bitmap give 2.0 and 1.6, so scale is 1.6 and the image shows at 800x800.
        if (scaleWidth < scaleHeight) {
            scale = scaleWidth;
        } else {
            scale = scaleHeight;
        }
    }

    public int getImageHeight() {
        return bitmapHeight;
    }
    public int getImageWidth() {
        return bitmapWidth;
    }

    public void setOnLineTouchListener(BitmapLoadListener listener) {
        this.listener = listener;
    }

    public final void init() {
        paint = new Paint();
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);

        mapper = new MatrixHelper(getSuppMatrix());
    }

    public float getScale() {
        return scale;
    }
    public void setImageWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }
    public void setImageHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void layoutLines() {
        // The horizontal line spans the fitted image width at mid height. With the 1000x800 view,
        // scale 1.6 and a 500x500 bitmap, it runs from x=100 to x=900 at y=400.
        float x1 = (getWidth() - scale * bitmapWidth) / 2;
        float y1 = getHeight() / 2.0f;
        float x2 = (getWidth()) / 2.0f + scale * bitmapWidth / 2;
        float y2 = getHeight() / 2.0f;
        horizontalLine.updateLine(x1, y1, x2, y2);
        invalidate();

        float x3 = getWidth() / 2.0f;
        // The vertical line spans the fitted image height at mid width. With the same numbers, it
        // runs from y=0 to y=800 at x=500.
        float y3 = (getHeight() - scale * bitmapHeight) / 2;
        float x4 = (getWidth()) / 2.0f;
        float y4 = getHeight() / 2.0f + scale * bitmapHeight / 2;
        verticalLine.updateLine(x3, y3, x4, y4);
        invalidate();

        // The lines have just been laid along the image edges, so their endpoints give the image
        // rectangle (100..900 by 0..800 in the example). Call this again whenever the view size or
        // bitmap changes, or rotation will clip to stale edges.
        imageTop = verticalLine.getStartY();
        imageBottom = verticalLine.getEndY();
        imageLeft = horizontalLine.getStartX();
        imageRight = horizontalLine.getEndX();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn only when a drawable is set. Drawing after super.onDraw puts them on top
        // of the image.
        if (getDrawable() != null) {
            // 绘制水平线
            paint.setColor(startLineColor);
            canvas.drawLine(horizontalLine.getStartX(), horizontalLine.getStartY(), horizontalLine.getEndX(), horizontalLine.getEndY(), paint);

            // 绘制垂直线
            paint.setColor(endLineColor);
            canvas.drawLine(verticalLine.getStartX(), verticalLine.getStartY(), verticalLine.getEndX(), verticalLine.getEndY(), paint);
        }
    }

    /**
     * Hit test with a 30 px tolerance. Vertical and horizontal lines compare only x or y, and any
     * other line uses point-to-line distance. Each case tests against the infinite line, so
     * touches beyond a segment's ends still count.
     */
    public final boolean isNearLine(MprLine line, float x, float y) {
        if (line.getStartX() == line.getEndX()) {
            return Math.abs(x - line.getStartX()) <= 30.0;
        } else if (line.getStartY() == line.getEndY()) {
            return Math.abs(y - line.getStartY()) <= 30.0;
        } else {
            // Slope of the segment. Both axis-aligned cases return earlier, so the denominator
            // here is never zero.
            double k = (line.getEndY() - line.getStartY()) / (line.getEndX() - line.getStartX());
            // Distance from (x,y) to y = k(x - startX) + startY, which is |k*x - k*startX - y +
            // startY| / sqrt(1+k^2). For the line through (0,0) and (10,10) with point (10,0),
            // that is 10/sqrt(2), about 7.07, so the point counts as near.
            double distance = Math.abs(k * x + (-1 * k) * line.getStartX() + (-1 * y + line.startY)) / Math.sqrt(1 + k * k);
            return distance <= 30 ? true : false;
        }
    }

    /**
     * The label always shows the integer field rotation, whatever the arguments are. The arguments
     * go to the two renderers of the other views. listener must already be an MprActivity, because
     * its fields are read without a null check.
     */
    public final void updateAngleDisplay(float rotationRad, float perpendicularRad) {
        int id = getId();
        MprActivity activity = (MprActivity) listener;
        if (id == R.id.photo1) {
            activity.sliceLabel1.setText("角度：" + rotation);
        } else if (id == R.id.photo2) {
            activity.sliceLabel2.setText("角度：" + rotation);
        } else if (id == R.id.photo3) {
            activity.sliceLabel3.setText("角度：" + rotation);
        }
        // Each view drives the other two renderers, passing an index that names the source view
        // (0, 1 or 2). photo1 sends rotation to renderer3 and the perpendicular angle to
        // renderer2, photo2 sends them to renderer3 and renderer1, and photo3 sends them to
        // renderer1 and renderer2. Any other id updates nothing.
        if (getId() == R.id.photo1) {
            activity.renderer3.setImageData(activity.dcmData, activity.view3.getId(), 0, rotationRad);
            activity.renderer2.setImageData(activity.dcmData, activity.view2.getId(), 0, perpendicularRad);
        } else if (getId() == R.id.photo2) {
            activity.renderer3.setImageData(activity.dcmData, activity.view3.getId(), 1, rotationRad);
            activity.renderer1.setImageData(activity.dcmData, activity.view1.getId(), 1, perpendicularRad);
        } else if (getId() == R.id.photo3) {
            activity.renderer1.setImageData(activity.dcmData, activity.view1.getId(), 2, rotationRad);
            activity.renderer2.setImageData(activity.dcmData, activity.view2.getId(), 2, perpendicularRad);
        }
    }

    // 动态设置水平线的Y坐标
    public void setHorizontalLineY(float y) {
        // Both endpoint Y values are overwritten without clamping to the image edges, and the X
        // values are left alone, so a rotated line becomes horizontal again.
        horizontalLine.setStartY(y);
        horizontalLine.setEndY(y);
        invalidate();
    }

    // 动态设置垂直线的X坐标
    public void setVerticalLineX(float x) {
        // Both endpoint X values are overwritten without clamping, and the Y values are left
        // alone, so a rotated line becomes vertical again.
        verticalLine.setStartX(x);
        verticalLine.setEndX(x);
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A second pointer, or status 0, sends the event only to the base class. Returning false
        // tells Android the listener did not consume the event, so the view's own touch handling
        // still receives it.
        if (event.getPointerCount() > 1 || operationStatus == 0) {
            super.onTouch(v, event);
            return false;
        } else if (operationStatus == 1) {
            // 处理垂直和水平拖拽
            onMoveTouch(event);
        } else if (operationStatus == 2) {
            // 处理旋转
            onRotateTouch(event);
        }
        // The base class also sees every event that the move or rotate handler has processed.
        super.onTouch(v, event);
        return false;
    }

    /**
     * 处理拖拽水平和垂直的交点
     */
    public final void onMoveTouch(MotionEvent event) {
        // Only DOWN, MOVE and UP are handled here. Any other action leaves the drag state
        // unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                touchImageX = mapper.toImageX(event.getX());
                touchImageY = mapper.toImageY(event.getY());
                // These are the vertical line's start X and the horizontal line's start Y, which
                // form the crossing while both lines are axis-aligned, as layoutLines and
                // setX/setY leave them.
                crossX = verticalLine.getStartX();
                crossY = horizontalLine.getStartY();
                touchDistance = Math.sqrt((touchImageX - crossX) * (touchImageX - crossX) + (touchImageY - crossY) * (touchImageY - crossY));
                // The grab radius is 60 px, inclusive. With the crossing at (500,400), a touch
                // mapped to (530,440) is 50 px away and starts a drag, and one at (560,400) is
                // exactly 60 px away and still does.
                isDraggingCross = touchDistance <= 60;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDraggingCross) {
                    // Deltas come from raw coordinates, and lastTouch is updated each time, so
                    // every move applies only the motion since the previous event.
                    deltaX = event.getX() - lastTouchX;
                    deltaY = event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    // 更新水平线的两个端点
                    if (horizontalLine.getStartY() + deltaY < (getHeight() - scale * bitmapHeight) / 2) {
                        horizontalLine.setY((getHeight() - scale * bitmapHeight) / 2);
                    } else if (horizontalLine.getStartY() + deltaY > (scale * bitmapHeight) + ((getHeight() - scale * bitmapHeight) / 2)) {
                        horizontalLine.setY((scale * bitmapHeight) + ((getHeight() - scale * bitmapHeight) / 2));
                    } else {
                        horizontalLine.setY(horizontalLine.getStartY() + deltaY);
                    }

                    // 更新垂直线的两个端点
                    if (verticalLine.getStartX() + deltaX < (getWidth() - scale * bitmapWidth) / 2) {
                        verticalLine.setX((getWidth() - scale * bitmapWidth) / 2);
                    } else if (verticalLine.getStartX() + deltaX > (scale * bitmapWidth) + ((getWidth() - scale * bitmapWidth) / 2)) {
                        verticalLine.setX(scale * bitmapWidth + ((getWidth() - scale * bitmapWidth) / 2));
                    } else {
                        verticalLine.setX(verticalLine.getStartX() + deltaX);
                    }
                    invalidate();

                    if (listener != null) {
                        int id = getId();
                        double lineY = horizontalLine.getStartY();
                        double lineX = verticalLine.getStartX();
                        MprActivity activity = (MprActivity) listener;
                        // 将交点坐标换算为各方向的切片序号
                        if (id == R.id.photo1) {
                            // The geometry comes from the activity's view1, view2 and view3 fields
                            // rather than from this instance.
                            double offsetX = lineX - (activity.view1.getWidth() - activity.view1.getScale() * activity.view1.getImageWidth()) / 2.0f;
                            activity.sliceIndex2 = (int) (offsetX / (activity.view1.getScale() * activity.view1.getImageWidth())
                                    * (activity.dcmData.getWidth().intValue() - 1));
                            double offsetY = lineY - (activity.view1.getHeight() - activity.view1.getScale() * activity.view1.getImageHeight()) / 2.0f;
                            // For photo1, the horizontal line sets sliceIndex3, scaled by the
                            // number of file names, and the vertical line sets sliceIndex2, scaled
                            // by the volume width.
                            activity.sliceIndex3 = (int) (offsetY / (activity.view1.getScale() * activity.view1.getImageHeight())
                                    * (activity.fileNames.length - 1));
                            // The new indices go to the seek bars of the two other directions.
                            // This view's own seek bar is left alone.
                            activity.seekBar2.setProgress(activity.sliceIndex2);
                            activity.seekBar3.setProgress(activity.sliceIndex3);
                        } else if (id == R.id.photo2) {
                            double offsetX = lineX - (activity.view2.getWidth() - activity.view2.getScale() * activity.view2.getImageWidth()) / 2.0f;
                            activity.sliceIndex1 = (int) (offsetX / (activity.view2.getScale() * activity.view2.getImageWidth())
                                    * (activity.dcmData.getHeight().intValue() - 1));
                            double offsetY = lineY - (activity.view2.getHeight() - activity.view2.getScale() * activity.view2.getImageHeight()) / 2.0f;
                            activity.sliceIndex3 = (int) (offsetY / (activity.view2.getScale() * activity.view2.getImageHeight())
                                    * (activity.fileNames.length - 1));
                            activity.seekBar1.setProgress(activity.sliceIndex1);
                            activity.seekBar3.setProgress(activity.sliceIndex3);
                        } else if (id == R.id.photo3) {
                            // For photo3, the volume's own height and width stand in for the image
                            // size. The horizontal line sets sliceIndex1 over the volume height,
                            // and the vertical line sets sliceIndex2 over the volume width.
                            double offsetY = lineY - (activity.view3.getHeight() - activity.view3.getScale() * activity.dcmData.getHeight().intValue()) / 2.0f;
                            activity.sliceIndex1 = (int) (offsetY / (activity.view3.getScale() * activity.dcmData.getHeight().intValue())
                                    * (activity.dcmData.getHeight().intValue() - 1));
                            double offsetX = lineX - (activity.view3.getWidth() - activity.view3.getScale() * activity.dcmData.getWidth().intValue()) / 2.0f;
                            activity.sliceIndex2 = (int) (offsetX / (activity.view3.getScale() * activity.dcmData.getWidth().intValue())
                                    * (activity.dcmData.getWidth().intValue() - 1));
                            activity.seekBar1.setProgress(activity.sliceIndex1);
                            activity.seekBar2.setProgress(activity.sliceIndex2);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDraggingCross = false;
                break;
        }
    }

    /**
     * Rotate mode: a line is grabbed on DOWN, and each MOVE becomes a signed whole-degree turn
     * about the pivot. Both angles are updated, both lines are re-clipped to the cached image
     * rectangle, and the renderers are told the new angles.
     */
    public final void onRotateTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pivotX = getWidth() / 2.0f;
                pivotY = getHeight() / 2.0f;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                touchImageX = mapper.toImageX(event.getX());
                touchImageY = mapper.toImageY(event.getY());
                // The horizontal line is tested first, so a touch near both lines, such as one at
                // the crossing, grabs horizontalLine.
                if (isNearLine(horizontalLine, touchImageX, touchImageY)) {
                    activeLine = 1;
                    isDraggingLine = true;
                } else if (isNearLine(verticalLine, touchImageX, touchImageY)) {
                    activeLine = 2;
                    isDraggingLine = true;
                } else {
                    activeLine = 0;
                    isDraggingLine = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDraggingLine) {
                    // 每次需要减去中心点的x，y坐标
                    double startX = mapper.toImageX(lastTouchX) - pivotX;
                    double startY = mapper.toImageY(lastTouchY) - pivotY;
                    double endX = mapper.toImageX(event.getX()) - pivotX;
                    double endY = mapper.toImageY(event.getY()) - pivotY;
                    double distanceStartfrom = Math.sqrt(startX * startX + startY * startY);
                    double distanceEndfrom = Math.sqrt(endX * endX + endY * endY);
                    // acos gives only the unsigned angle between the two pivot-relative vectors,
                    // truncated to whole degrees. For example, start (10,0) and end (0,10) give a
                    // dot product of 0, so the angle is 90. If either vector has zero length, or
                    // rounding pushes the cosine past 1, the result is NaN, and Java casts NaN to
                    // 0, so that event adds no rotation. lastTouchX/Y are kept until a move adds
                    // at least one degree, so slow moves still add up.
                    int moveAngle = (int) Math.toDegrees(Math.acos((startX * endX + startY * endY) / (distanceStartfrom * distanceEndfrom)));
                    // The sign of the 2D cross product gives the direction. With view y pointing
                    // down, start (10,0) and end (0,10) give +100, a clockwise turn on screen,
                    // which counts as +1. A zero cross product counts as -1.
                    int moveDirection = startX * endY - startY * endX > 0 ? 1 : -1;

                    if (activeLine == 1) {
                        rotation += moveAngle * moveDirection;
                        // 处理旋转角度为负数
                        rotation = rotation < 0 ? (rotation + 360) % 360 : rotation % 360;
                        perpendicularAngle = (rotation + 90) % 360;

                        // 标准情况，特殊处理
                        if (rotation == 90 || rotation == 270){
                            horizontalLine.updateLine(pivotX, imageTop, pivotX, imageBottom);
                            verticalLine.updateLine(imageLeft, pivotY, imageRight, pivotY);
                        } else if (rotation == 0 || rotation == 360) {
                            horizontalLine.updateLine(imageLeft, pivotY, imageRight, pivotY);
                            verticalLine.updateLine(pivotX, imageTop, pivotX, imageBottom);
                        } else {
                            // 小于90/270直接让第一条线端点水平线和图片边缘的交点，另一端大于图片边缘时以第二条线计算
                            double k1 = Math.tan(Math.toRadians(rotation));
                            // Each line runs through the pivot as y = k*x + b. With rotation 30, a
                            // pivot of (500,400) and edges 100..900 by 0..800, k1 is about 0.577
                            // and b1 about 111.3.
                            double b1 = pivotY - k1 * pivotX;
                            double k2 = Math.tan(Math.toRadians(perpendicularAngle));
                            double b2 = pivotY - k2 * pivotX;
                            double yTmp = b1 + k1 * imageRight;
                            // If the line meets the right edge inside the image, it is clipped to
                            // the left and right edges, and the perpendicular line to the top and
                            // bottom edges. In the example, yTmp is 630.9, so the line runs from
                            // (900,630.9) to (100,169.0), and the 120-degree line runs from x=731
                            // at the top to x=269 at the bottom.
                            if (yTmp >= imageTop && yTmp <= imageBottom) {
                                horizontalLine.setStartX(imageRight);
                                horizontalLine.setStartY((float) yTmp);
                                horizontalLine.setEndX(imageLeft);
                                horizontalLine.setEndY((float) (b1 + k1 * imageLeft));

                                double xTmp = (imageTop - b2) / k2;
                                verticalLine.setStartX((float) xTmp);
                                verticalLine.setStartY((float) imageTop);
                                xTmp = (imageBottom - b2) / k2;
                                verticalLine.setEndX((float) xTmp);
                                verticalLine.setEndY((float) imageBottom);
                            }
                            // If the line instead meets the top edge inside the image, it is
                            // clipped to the top and bottom edges, and the perpendicular line to
                            // the left and right edges. In the example, xTmp is -192.8, so this
                            // block is skipped. When both tests pass, this block's endpoints are
                            // the ones kept.
                            double xTmp = (imageTop - b1) / k1;
                            if (xTmp >= imageLeft && xTmp <= imageRight) {
                                horizontalLine.setStartX((float) xTmp);
                                horizontalLine.setStartY((float) imageTop);
                                xTmp = (imageBottom - b1) / k1;
                                horizontalLine.setEndX((float) xTmp);
                                horizontalLine.setEndY((float) imageBottom);

                                verticalLine.setStartX((float) imageLeft);
                                verticalLine.setStartY((float) (b2 + k2 * imageLeft));
                                verticalLine.setEndX((float) imageRight);
                                verticalLine.setEndY((float) (b2 + k2 * imageRight));
                            }
                        }

                        // This runs on every move while a line is held, even when moveAngle is 0.
                        updateAngleDisplay((float) Math.toRadians(rotation), (float) Math.toRadians(perpendicularAngle));
                        invalidate();
                    } else if (activeLine == 2) {
                        // perpendicularAngle is reduced only at the start of the next move, so
                        // between events it can exceed 359 (350+20 gives 370). That is why 360 is
                        // tested below.
                        perpendicularAngle = perpendicularAngle % 360;
                        perpendicularAngle += moveAngle * moveDirection;
                        perpendicularAngle = perpendicularAngle < 0 ? (perpendicularAngle + 360) % 360 : perpendicularAngle;
                        // rotation stays 90 degrees behind. For example, a perpendicular angle of
                        // 45 gives -45, which becomes 315.
                        rotation = (perpendicularAngle - 90) % 360;
                        rotation = rotation < 0 ? (rotation + 360) % 360 : rotation;

                        // 标准情况，特殊处理
                        if (perpendicularAngle == 90 || perpendicularAngle == 270){
                            verticalLine.updateLine(pivotX, imageTop, pivotX, imageBottom);
                            horizontalLine.updateLine(imageLeft, pivotY, imageRight, pivotY);
                        } else  if (perpendicularAngle == 0 || perpendicularAngle == 360) {
                            verticalLine.updateLine(imageLeft, pivotY, imageRight, pivotY);
                            horizontalLine.updateLine(pivotX, imageTop, pivotX, imageBottom);
                        } else {
                            // 小于90/270直接让第一条线端点水平线和图片边缘的交点，另一端大于图片边缘时以第二条线计算
                            double k1 = Math.tan(Math.toRadians(perpendicularAngle));
                            double b1 = pivotY - k1 * pivotX;
                            double k2 = Math.tan(Math.toRadians(rotation));
                            double b2 = pivotY - k2 * pivotX;
                            double yTmp = b1 + k1 * imageRight;
                            if (yTmp >= imageTop && yTmp <= imageBottom) {
                                verticalLine.setStartX(imageRight);
                                verticalLine.setStartY((float) yTmp);
                                verticalLine.setEndX(imageLeft);
                                verticalLine.setEndY((float) (b1 + k1 * imageLeft));

                                double xTmp = (imageTop - b2) / k2;
                                horizontalLine.setStartX((float) xTmp);
                                horizontalLine.setStartY((float) imageTop);
                                xTmp = (imageBottom - b2) / k2;
                                horizontalLine.setEndX((float) xTmp);
                                horizontalLine.setEndY((float) imageBottom);
                            }
                            double xTmp = (imageTop - b1) / k1;
                            if (xTmp >= imageLeft && xTmp <= imageRight) {
                                verticalLine.setStartX((float) xTmp);
                                verticalLine.setStartY((float) imageTop);
                                xTmp = (imageBottom - b1) / k1;
                                verticalLine.setEndX((float) xTmp);
                                verticalLine.setEndY((float) imageBottom);

                                horizontalLine.setStartX((float) imageLeft);
                                horizontalLine.setStartY((float) (b2 + k2 * imageLeft));
                                horizontalLine.setEndX((float) imageRight);
                                horizontalLine.setEndY((float) (b2 + k2 * imageRight));
                            }
                        }
                        updateAngleDisplay((float) Math.toRadians(rotation), (float) Math.toRadians(perpendicularAngle));
                        invalidate();
                    }
                    // If the last point was exactly on the pivot, the start vector has zero length
                    // and acos would give NaN, and so 0, on every move. Moving the anchor lets
                    // rotation start again.
                    if (moveAngle != 0 || distanceStartfrom == 0) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the pointer drops the held line, so the next gesture must grab a line
                // again.
                activeLine = 0;
                isDraggingLine = false;
                break;
        }
    }

    public void reset() {
        // Only the angles are reset. The line endpoints and the angle labels keep their current
        // values until layoutLines or another rotation changes them.
        rotation = 0;
        perpendicularAngle = 90;
    }

}
