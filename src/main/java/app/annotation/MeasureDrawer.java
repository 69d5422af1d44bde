/*
 * Draws measurement annotations onto an Android Canvas: line lengths, angles with pie arcs,
 * rectangles and ellipses with CT statistics or area, single-point CT values and text notes, each
 * with a translucent box behind its label. drawAll is the entry point. It reads the per-image
 * lists in AnnotationStore under currentKey, draws the standalone shape AnnotationStore holds for
 * most types, then draws whatever MeasureState marks as selected on top with highlight paints and
 * handles. CT values are cached on the shape objects and recomputed from pixelData and dcmData
 * through MeasureCalc, so setData has to supply those before drawing. Screen size and scale are
 * shared with MeasureState through updateScreenMetrics.
 */
package app.annotation;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import app.util.AppState;
import app.json2.TextHelper;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.AngleRectF;
import cn.galnefen.jdproject.entity.CirclePoint;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.entity.NoteText;
import cn.galnefen.jdproject.entity.OvalCircle;
import cn.galnefen.jdproject.entity.Rectangular;
import cn.galnefen.jdproject.entity.StraightLine;

import java.text.DecimalFormat;

/**
 * 说明：绘制各类测量标注图形：直线/角度/矩形/点/椭圆/注释，
 * 以及选中要素的高亮与替换显示。
 */
public class MeasureDrawer {

    /**
     * Used for resources, display metrics and the density passed to ScreenUtil and GeometryUtil.
     * The constructor dereferences it immediately, so it must not be null.
     */
    public Activity activity;
    /**
     * Opaque stroke used for the outlines in the normal pass: line segments, angle arms and arcs,
     * and rectangle and ellipse edges, not only angles.
     */
    public Paint   anglePaint = new Paint();
    /**
     * Half-transparent green fill behind the labels of the selected shape, also used for the
     * centre dot of a selected point.
     */
    public Paint   selectPaint = new Paint();//选中时的颜色
    /**
     * Half-transparent orange fill for the label boxes of unselected shapes and notes; drawAll
     * passes it as the paint argument.
     */
    public Paint   normalPaint = new Paint();
    public Paint   circleFillPaint = new Paint();  //圆点内部
    public Paint   handlePaint = new Paint();  //端点
    public Paint   guidePaint = new Paint();  //引导线
    public TextPaint  textPaint = new TextPaint();
    /**
     * Half-transparent outline ring with a fixed 24 px radius, drawn around every point by
     * drawPoint.
     */
    public Paint ringPaint = new Paint();
    /**
     * Opaque green stroke that redraws the outline of the selected shape over its normal
     * rendering.
     */
    public Paint highlightPaint = new Paint();
    /**
     * Density multiplier for stroke widths, label offsets and handle radii. updateScreenMetrics
     * overwrites it, so the paints configured in the constructor keep the earlier value.
     */
    public float scale =1;
    public DcmData dcmData;
    /**
     * Raw image bytes that MeasureCalc reads to compute CT values; only setData assigns it.
     */
    public byte[] pixelData;
    /**
     * Extra downward shift for point, ellipse and rectangle statistics labels, which add twice
     * this value. setData computes it from the pixel spacing and the screen width.
     */
    public double textOffset;

    /**
     * Display size in pixels, filled by updateScreenMetrics. Zero means the size has not been read
     * yet, and both drawAll and setData treat zero as the trigger to read it.
     */
    public float  screenWidth ;
    public float  screenHeight ;

    public MeasureDrawer(Activity activity){
        this.activity = activity;
        // As a trace: if toScale returns 2, scale is 1, so strokes start at 3 px.
        scale = ScreenUtil.toScale(ScreenUtil.densityDpi(activity)) / 2f;
        anglePaint.setARGB(255, 38, 184, 184);
        anglePaint.setStrokeWidth(this.scale *  3);
        anglePaint.setStyle(Paint.Style.STROKE);
        anglePaint.setAntiAlias(true);

        highlightPaint.setARGB(255, 90, 243, 90);
        highlightPaint.setStrokeWidth(this.scale *  3);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setAntiAlias(true);

        ringPaint.setARGB(128, 0x26, 0xB8, 0xB8);
        ringPaint.setStrokeWidth(this.scale *  3);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        handlePaint.setARGB(255, 0x79, 0x86, 0xCB);
        handlePaint.setAntiAlias(true);

        circleFillPaint.setARGB(128, 0x26, 0xB8, 0xB8);
        circleFillPaint.setAntiAlias(true);

        guidePaint.setColor(this.activity.getResources().getColor(R.color.draw_blue_line));
        guidePaint.setStrokeWidth(scale*2);
        guidePaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(Color.WHITE);
        // The text size is a fixed 36 px and is not multiplied by scale. Label boxes are sized
        // from measured text bounds, so the boxes stay the same size across densities while their
        // offsets scale.
        textPaint.setTextSize(36);
        textPaint.setAntiAlias(true);
        normalPaint.setARGB(128,244,164,48);
        selectPaint.setARGB(128,90,243,90);  //选中变色
        // Reads the screen size here so that drawAll and setData find a non-zero width and height.
        // It also replaces scale after the stroke widths above were set.
        this.updateScreenMetrics();
    }

    //画角度
    public final void drawAngle(Canvas canvas, Angle angle){
        // The first arm, from start to vertex, is always drawn. The second arm, from vertex to
        // end, is drawn only when AppState.showsSecondArm allows it for this angle. drawAngleArc
        // draws the arc and label separately.
        canvas.drawLine(angle.getStartX(),angle.getStartY(),angle.getMiddleX(),angle.getMiddleY(),anglePaint);
        if (AppState.showsSecondArm(this.activity,angle)){
            canvas.drawLine(angle.getMiddleX(),angle.getMiddleY(),angle.getEndX(),angle.getEndY(),anglePaint);
        }
    }
    //画圆点
    public final void drawPoint(Canvas canvas, CirclePoint point,Paint paint){

        // A point at exactly (0,0) counts as unset, and nothing is drawn for it, not even its
        // ring.
        if (point.pointX == 0f  &&  point.pointY== 0f){
            return;
        }
        // Integer.MIN_VALUE in the CT value means no value has been computed. In that case only
        // the ring and the dot are drawn, with no label.
        float i = point.getCtValue(); //圆点ct值
        canvas.drawCircle(point.getPointX(), point.getPointY(),24,ringPaint);
        canvas.drawCircle(point.getPointX(), point.getPointY(), 2*(this.scale),handlePaint);

        if ( i != -2147483648){
        String pointStr = TextHelper.newBuilder("CT值:").append(AppState.format(i)).toString();
            Rect bounds = new Rect();
            textPaint.getTextBounds(pointStr,0,pointStr.length(),bounds);
            int strWidth = bounds.width(); //字符宽度
            int strHeight =bounds.height(); // 字符高度

            // The label is first laid out 50*scale plus twice textOffset below the point, then
            // every y is shifted up by 100*scale. Example with scale 1, textOffset 0, point y 500
            // and text height 20: lineY is 550, so the baseline is drawn at 450 and the box runs
            // from 425 to 460, above the point.
            float lineY = point.getPointY() + (50 * this.scale) + (float)this.textOffset*2;
            float  rectTopY = lineY-strHeight-5;
            // The text starts half its width (integer halving) left of the point. The box extends
            // 5*scale left of the text and 10*scale past its end.
            float  rectX = point.getPointX()-(strWidth / 2);
            float  rectLeft = rectX - 5 * this.scale;
            float  rectW =strWidth/2+10 * this.scale ;
            float  rectRight = point.getPointX()+rectW;
            float  rectBottom = lineY+10;

            float staticRectLeft = rectLeft;
            float staticRectRight = rectRight;
            float staticRectTop = rectTopY - 100 * this.scale;
            float staticRectBottom = rectBottom - 100 * this.scale;

            canvas.drawRect(staticRectLeft,staticRectTop,staticRectRight,staticRectBottom,paint);
            canvas.drawText(pointStr,rectX,lineY - 100 * this.scale,textPaint);
        }else {
            // The zero-size rectangle and the empty string draw nothing visible.
            canvas.drawRect(0,0,0,0,paint);
            canvas.drawText("",0,0,textPaint);
        }
    }

    /**
     * The sweep is drawn as a pie-wedge outline in anglePaint: useCenter true joins both ends of
     * the arc to the centre of the AngleRectF oval. The label shows the sweep angle and sits
     * 50*scale below the vertex of anglee, left-aligned on the vertex x. The paint argument only
     * fills the label box.
     */
    public final void drawAngleArc(Canvas canvas, AngleRectF angle, Angle anglee, Paint paint){
        canvas.drawArc(angle.getRectF(),angle.getStartAngle(),angle.getSweepAngle(),true,anglePaint); //绘制扇形
        String angleStr = TextHelper.newBuilder("角度:").append(AppState.format(angle.getSweepAngle())).append("°").toString();
        Rect bounds = new Rect();
        textPaint.getTextBounds(angleStr,0,angleStr.length(),bounds);
        int strWidth = bounds.width(); //字符宽度
        int strHeight =bounds.height(); // 字符高度


        // The box spans from 5*scale left of the vertex to 10*scale past the end of the text.
        // Vertically it runs from the text top (baseline minus text height) to 5 px under the
        // baseline. Example: vertex (200,300), scale 1 and text 80×20 give a box from x 195 to 290
        // and y 330 to 355, with the baseline at 350.
        float rectT = anglee.middleY + (50*this.scale) ;
        float rectL = anglee.middleX - 5 * this.scale;
        float rectR = anglee.middleX + strWidth +10 * this.scale ;
        float rectB = rectT + 5;
        rectT = rectT-strHeight;

        canvas.drawRect(rectL,rectT,rectR,rectB,paint);
        canvas.drawText(angleStr,anglee.middleX ,anglee.middleY + (50*this.scale),textPaint);
    }
    /**
     * paint2 strokes the ellipse and paint fills the label box. The start and end corners can be
     * in any order; they are sorted into a bounding box first, so a drag up or to the left still
     * gives a valid oval.
     */
    public final void drawOval(Canvas canvas, OvalCircle ovalCircle,Paint paint,Paint paint2){
        float startX = ovalCircle.getStartX();
        float startY = ovalCircle.getStartY();
        float endX = ovalCircle.getEndX();
        float endY = ovalCircle.getEndY();
        if (startX > endX) {
            float temp = startX;
            startX = endX;
            endX = temp;
        }
        if (startY > endY) {
            float temp = startY;
            startY = endY;
            endY = temp;
        }
        // The bounds are truncated to whole pixels, and a full 360-degree sweep renders the
        // complete ellipse.
        RectF rectF = new RectF((int)startX,(int)startY,(int)endX,(int)endY);

        canvas.drawArc(rectF,0,360,true,paint2); //绘制扇形
        float i = ovalCircle.getCtValue();
        // Statistics are shown only when both the mean and the max differ from the
        // Integer.MIN_VALUE marker. Otherwise only the outline is visible.
        if (i != -2147483648 && ovalCircle.getMaxCtValue() !=-2147483648){
            String maxMin = TextHelper.newBuilder("最大：").append(AppState.format(ovalCircle.getMaxCtValue())).append("  最小：").append(AppState.format(ovalCircle.getMinCtValue())).toString();
            String ovalStr = TextHelper.newBuilder("均值：").append(AppState.format(i)).toString();
            Rect bounds = new Rect();
            textPaint.getTextBounds(maxMin,0,maxMin.length(),bounds);
            int strWidth = bounds.width(); //字符宽度
            int strHeight =bounds.height(); // 字符高度


            // The label is centred on the midpoint x of the unsorted corners and placed under the
            // lower edge, taken as the larger of the two y values. Example: corners at y 100 and
            // 300, scale 1 and textOffset 0 put the max/min baseline at 350 and the mean line at
            // 350 plus the text height.
            float startXX = ovalCircle.getStartX();
            float endXX = ovalCircle.getEndX();
            float textoffsetX = (startXX+endXX)/2;
            float centerX = textoffsetX;
            float startYY = ovalCircle.getStartY();
            float endYY = ovalCircle.getEndY();
            float y = startYY > endYY ? startYY:endYY;

            float lineY = y + (50 * this.scale) + (float)this.textOffset*2;
            float maxMinLineY = lineY;
            float avgLineY = lineY + strHeight;
            // The box width comes from the max/min string only. Its height covers both lines: from
            // the first baseline minus the text height minus 5, down to that baseline plus the
            // text height plus 10.
            float  rectTopY = maxMinLineY - strHeight - 5;
            float  rectX = centerX - strWidth / 2;
            float  rectLeft = rectX - 5 * this.scale;
            float  rectW =strWidth/2+10 * this.scale ;
            float  rectRight = centerX + rectW;
            float  rectBottom = maxMinLineY + strHeight + 10;

            canvas.drawRect(rectLeft,rectTopY,rectRight,rectBottom,paint);
            canvas.drawText(maxMin,rectX,maxMinLineY,textPaint);
            canvas.drawText(ovalStr,rectX,avgLineY,textPaint);
        }else {
            canvas.drawRect(0,0,0,0,paint);
            canvas.drawText("",0,0,textPaint);
        }
    }
    /**
     * Sorts the corners the same way as drawOval, strokes the outline with paint2 and fills the
     * label box with paint. In the area branch the label is left-aligned on the sorted left edge.
     */
    public final void drawRectangle(Canvas canvas, Rectangular rectangular, Paint paint, Paint paint2){
        // AppConfig.showRectArea picks the label: when it is set, the area in mm² is shown; otherwise
        // the CT mean, max and min are shown. The outline is drawn the same way in both cases.
        if (AppConfig.showRectArea){
            float startX = rectangular.getStartX();
            float startY = rectangular.getStartY();
            float endX = rectangular.getEndX();
            float endY = rectangular.getEndY();
            if (startX > endX) {
                float temp = startX;
                startX = endX;
                endX = temp;
            }
            if (startY > endY) {
                float temp = startY;
                startY = endY;
                endY = temp;
            }
            canvas.drawRect(startX,startY,endX,endY,paint2);
            // MeasureCalc computes the area from the current DICOM data and screen size. The
            // absolute value is printed, so a negative result still shows as positive.
            float areaValue = MeasureCalc.measureRectArea(rectangular, this.dcmData, this.screenWidth, this.screenHeight);
            String areaStr = TextHelper.newBuilder("面积:").append(AppState.format(Math.abs(areaValue))).append("mm²").toString();
            Rect bounds = new Rect();
            textPaint.getTextBounds(areaStr,0,areaStr.length(),bounds);
            int strWidth = bounds.width(); //字符宽度
            int strHeight =bounds.height(); // 字符高度

            // Same box layout as the angle label: baseline 50*scale below the sorted bottom edge,
            // box from 5*scale left of the left edge to 10*scale past the text, and from the text
            // top to 5 px below the baseline.
            float rectT = endY + (50*this.scale) ;
            float rectL = startX - 5 * this.scale;
            float rectR = startX + strWidth +10 * this.scale ;
            float rectB = rectT + 5;
            rectT = rectT-strHeight;

            canvas.drawRect(rectL,rectT,rectR,rectB,paint);
            canvas.drawText(areaStr,startX ,endY + (50*this.scale),textPaint);
        }else {
            float startX = rectangular.getStartX();
            float startY = rectangular.getStartY();
            float endX = rectangular.getEndX();
            float endY = rectangular.getEndY();
            if (startX > endX) {
                float temp = startX;
                startX = endX;
                endX = temp;
            }
            if (startY > endY) {
                float temp = startY;
                startY = endY;
                endY = temp;
            }
            canvas.drawRect(startX,startY,endX,endY,paint2);

            // Same statistics label as drawOval: centred on the midpoint of the corners, under the
            // larger y, with max/min above the mean. It is shown only when neither the mean nor
            // the max is Integer.MIN_VALUE.
            float i = rectangular.getCtValue();
            if (i != -2147483648 && rectangular.getMaxCtValue() !=-2147483648){
                String maxMin = TextHelper.newBuilder("最大：").append(AppState.format(rectangular.getMaxCtValue())).append("  最小：").append(AppState.format(rectangular.getMinCtValue())).toString();
                String ovalStr = TextHelper.newBuilder("均值：").append(AppState.format(i)).toString();
                Rect bounds = new Rect();
                textPaint.getTextBounds(maxMin,0,maxMin.length(),bounds);
                int strWidth = bounds.width(); //字符宽度
                int strHeight =bounds.height(); // 字符高度

                float startXX = rectangular.getStartX();
                float endXX = rectangular.getEndX();
                float textoffsetX = (startXX+endXX)/2;
                float centerX = textoffsetX;
                float startYY = rectangular.getStartY();
                float endYY = rectangular.getEndY();
                float y = startYY > endYY ? startYY:endYY;

                float lineY = y + (50 * this.scale) + (float)this.textOffset*2;
                float maxMinLineY = lineY;
                float avgLineY = lineY + strHeight;
                float  rectTopY = maxMinLineY - strHeight - 5;
                float  rectX = centerX - strWidth / 2;
                float  rectLeft = rectX - 5 * this.scale;
                float  rectW =strWidth/2+10 * this.scale ;
                float  rectRight = centerX + rectW;
                float  rectBottom = maxMinLineY + strHeight + 10;

                canvas.drawRect(rectLeft,rectTopY,rectRight,rectBottom,paint);
                canvas.drawText(maxMin,rectX,maxMinLineY,textPaint);
                canvas.drawText(ovalStr,rectX,avgLineY,textPaint);
            }else {
                canvas.drawRect(0,0,0,0,paint);
                canvas.drawText("",0,0,textPaint);
            }
        }
    }

    /**
     * The segment is always stroked with anglePaint, and the paint argument only fills the label
     * box. This is how the selected line gets a green label while drawAll draws over its outline
     * afterwards.
     */
    public final void drawLine(Canvas canvas, StraightLine straightLine, Paint paint){
        canvas.drawLine(straightLine.getStartX(),straightLine.getStartY(),straightLine.getEndX(),straightLine.getEndY(),anglePaint);
        // MeasureCalc measures the length from the screen coordinates, dcmData and the screen
        // size, so dcmData must already have been set through setData.
        double i = MeasureCalc.measureLength(straightLine, this.dcmData, this.screenWidth, this.screenHeight);
        if (i == 0){  //距离为0时不绘制文字
            return;
        }
        String distanceStr;
        // The suffix is mm only when both pixel-spacing entries are non-zero, otherwise pt. The
        // number always has three decimals; for example 12.3456 becomes 12.346 and 0.5 becomes
        // 0.500.
        if (this.dcmData.getPixelSpacing().get(0) != 0 && this.dcmData.getPixelSpacing().get(1) != 0){
            distanceStr = new DecimalFormat("##0.000").format(i) + "mm";
        }else {
            distanceStr = new DecimalFormat("##0.000").format(i) + "pt";
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(distanceStr,0,distanceStr.length(),bounds);
        int strWidth = bounds.width(); //字符宽度
        int strHeight =bounds.height(); // 字符高度

        // The label is anchored at the end point. The baseline sits 50*scale below it, and the box
        // runs from the text top minus 5 px to 5 px under the baseline, and from 5*scale left of
        // the end x to 10*scale past the text.
        float rectT = straightLine.getEndY() + (50 * this.scale);
        float rectL = straightLine.getEndX() - 5 * this.scale;
        float rectR = straightLine.getEndX() + strWidth + 10 * this.scale;
        float rectB = straightLine.getEndY() + (50 * this.scale) + 5;
        rectT = rectT-strHeight-5;

        canvas.drawRect(rectL,rectT,rectR,rectB,paint);
        canvas.drawText(distanceStr,straightLine.getEndX(),straightLine.getEndY() + (50 * this.scale),textPaint);
    }

    /**
     * The metrics are written both to this instance and to the static MeasureState fields. The
     * shared ScreenUtil.metrics is overwritten by each call.
     */
    public final void updateScreenMetrics(){
        // MeasureState.screenScale gets the density scale itself, while this.scale at the end gets
        // toScale of half the density value.
        MeasureState.screenScale = ScreenUtil.toScale(ScreenUtil.densityDpi(this.activity));

        // Display metrics are read into the shared ScreenUtil.metrics object and copied out
        // immediately, height first and then width. Each value goes both to this drawer and to
        // MeasureState.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(ScreenUtil.metrics);
        this.screenHeight = MeasureState.screenHeight = ScreenUtil.metrics.heightPixels;

        this.activity.getWindowManager().getDefaultDisplay().getMetrics(ScreenUtil.metrics);
        this.screenWidth = MeasureState.screenWidth = ScreenUtil.metrics.widthPixels;

        // The constructor calls this method last, so the stroke widths set there keep the
        // constructor's scale. Radii and offsets computed during drawing use the value set here.
        this.scale = ScreenUtil.toScale(ScreenUtil.densityDpi(this.activity)/2);
    }

    /**
     * The draw order sets the stacking. Stored lines, angles, rectangles, points, ellipses and
     * notes of the current key come first, most types followed by their standalone AnnotationStore
     * shape, and the selection pass goes on top. Cached CT statistics are refreshed here as a side
     * effect, and flagMap records that the current key was drawn.
     */
    public void drawAll(Canvas canvas){
        // Reads the display size lazily if it is still zero at draw time.
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            this.updateScreenMetrics();
        }


        if (AnnotationStore.straightLineMap.get(AnnotationStore.currentKey) != null && AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).size()>0){
            // Lines are not skipped when selected. The selection pass draws the selected line
            // again on top, with a green label and the highlight stroke.
            for (int i = 0;i < AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).size();i++){   //线
                StraightLine straightLine = AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).get(i);
                drawLine(canvas, AnnotationStore.straightLineMap.get(AnnotationStore.currentKey).get(i), this.normalPaint);
            }
        }

        // The standalone line is drawn only when its length is at least the pixel value
        // GeometryUtil.scaledToPx gives for 5, truncated to int. Shorter lines are not shown.
        int i1 = (int) GeometryUtil.scaledToPx(this.activity,5);
        double distance1 = AppState.distance(AnnotationStore.straightLine.startX-AnnotationStore.straightLine.endX,AnnotationStore.straightLine.startY-AnnotationStore.straightLine.endY);
        if (!(distance1 < i1)){    //长度小于阈值时不绘制
            drawLine(canvas, AnnotationStore.straightLine, this.normalPaint);
        }

        // angleMap and angleRectFMap are read at the same index. For the current key, both lists
        // must exist and have matching order and length.
        if (AnnotationStore.angleMap.get(AnnotationStore.currentKey) != null){
            for (int i = 0;i < AnnotationStore.angleMap.get(AnnotationStore.currentKey).size();i++){
                Angle angle = AnnotationStore.angleMap.get(AnnotationStore.currentKey).get(i);
                drawAngle(canvas, AnnotationStore.angleMap.get(AnnotationStore.currentKey).get(i));
                drawAngleArc(canvas, AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).get(i),angle,this.normalPaint);
            }
        }

        int i2 = (int)GeometryUtil.scaledToPx(this.activity,5);
        // Only the first arm, from start to vertex, is compared with the threshold. The standalone
        // angle is drawn as arms only, without an arc or label.
        double distance2 = AppState.distance(AnnotationStore.angle.startX-AnnotationStore.angle.middleX,AnnotationStore.angle.startY-AnnotationStore.angle.middleY);
        if (!(distance2 < i2)){    //长度小于阈值时不绘制
            drawAngle(canvas, AnnotationStore.angle);
        }



        if(AnnotationStore.rectangularMap.get(AnnotationStore.currentKey) != null ) {    //方形
            for (int i = 0; i < AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).size(); i++) {
                Rectangular rectangular = AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).get(i);
                // Statistics are recomputed when the mean is still the Integer.MIN_VALUE marker or
                // the status is positive. Status 2 is reset to 0 afterwards, so the next draw uses
                // the cache; any other positive status stays, and the values are recomputed on
                // every draw.
                if (rectangular.getCtValue() ==  -2147483648 || rectangular.getStatus() > 0) {
                    CtValueStats stats = MeasureCalc.measureRectangle(
                            this.pixelData,
                            this.dcmData,
                            rectangular,
                            this.screenWidth,
                            this.screenHeight);
                    rectangular.setCtValue(stats.avgCtValue);
                    rectangular.setMaxCtValue(stats.maxCtValue);
                    rectangular.setMinCtValue(stats.minCtValue);
                    if (rectangular.getStatus() == 2) {
                        rectangular.setStatus(0);
                    }
                }
                // The selected rectangle is recognised by equal corner coordinates, not by
                // identity. It is not drawn here. Instead, MeasureState.rectangular is re-pointed
                // to the list element at selectedIndex, so the selection pass draws the stored
                // object with the statistics just updated on it.
                if (MeasureState.rectangular == null || !(rectangular.getStartX() == MeasureState.rectangular.getStartX() && rectangular.getStartY() == MeasureState.rectangular.getStartY() && rectangular.getEndX() == MeasureState.rectangular.getEndX() && rectangular.getEndY() == MeasureState.rectangular.getEndY())) {
                    drawRectangle(canvas, AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).get(i), this.normalPaint,anglePaint);
                } else if (MeasureState.rectangular != null){
                    MeasureState.rectangular = AnnotationStore.rectangularMap.get(AnnotationStore.currentKey).get(MeasureState.selectedIndex);
                }
            }

            // The standalone rectangle is checked inside the branch above, so it appears only when
            // the current key has a rectangle list. It uses the same threshold as lines, measured
            // corner to corner.
            int i3 = (int)GeometryUtil.scaledToPx(this.activity,5);
            double distance3 = AppState.distance(AnnotationStore.rectangular.startX-AnnotationStore.rectangular.endX,AnnotationStore.rectangular.startY-AnnotationStore.rectangular.endY);
            if (!(distance3 < i3)){    //长度小于阈值时不绘制
                drawRectangle(canvas, AnnotationStore.rectangular,this.normalPaint,anglePaint);
            }
        }




        if (AnnotationStore.circlePointMap.get(AnnotationStore.currentKey) !=  null ){    //圆点
            for (int i = 0; i< AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).size(); i++) {
                CirclePoint circlePoint = AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).get(i);
                // Same caching rule as for rectangles, using the single pixel value from
                // MeasureCalc.pixelValueAt as the CT value.
                if (circlePoint.getCtValue() ==  -2147483648 || circlePoint.getStatus() > 0) {
                    float value = MeasureCalc.pixelValueAt(
                            this.pixelData,
                            this.dcmData,
                            circlePoint,
                            this.screenWidth,
                            this.screenHeight);
                    circlePoint.setCtValue(value);
                    if (circlePoint.getStatus() == 2) {
                        circlePoint.setStatus(0);
                    }
                }
                // Points are matched to the selection by equal x and y only.
                if (MeasureState.circlePoint == null || !(circlePoint.getPointX() == MeasureState.circlePoint.getPointX() && circlePoint.getPointY() == MeasureState.circlePoint.getPointY())) {
                    drawPoint(canvas, AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).get(i), this.normalPaint);
                } else if (MeasureState.circlePoint != null){
                    MeasureState.circlePoint = AnnotationStore.circlePointMap.get(AnnotationStore.currentKey).get(MeasureState.selectedIndex);
                }
            }
        }
        // The standalone point has only a null check and no size threshold. drawPoint still skips
        // it while it sits at (0,0).
        if (AnnotationStore.circlePoint != null){
            drawPoint(canvas, AnnotationStore.circlePoint,this.normalPaint);
        }

        if(AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey) != null ) {     //椭圆
            for (int i = 0; i < AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).size(); i++) {
                OvalCircle ovalCircle = AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).get(i);
                // Same recompute-and-reset rule as for rectangles, with statistics from
                // MeasureCalc.measureOval.
                if (ovalCircle.getCtValue() ==  -2147483648 || ovalCircle.getStatus() > 0) {
                    CtValueStats stats = MeasureCalc.measureOval(
                            this.pixelData,
                            this.dcmData,
                            ovalCircle,
                            this.screenWidth,
                            this.screenHeight);
                    ovalCircle.setCtValue(stats.avgCtValue);
                    ovalCircle.setMaxCtValue(stats.maxCtValue);
                    ovalCircle.setMinCtValue(stats.minCtValue);
                    if (ovalCircle.getStatus() == 2) {
                        ovalCircle.setStatus(0);
                    }
                }
                // Same coordinate match and re-pointing to selectedIndex as for rectangles.
                if (MeasureState.ovalCircle == null || !(ovalCircle.getStartX() == MeasureState.ovalCircle.getStartX() && ovalCircle.getStartY() == MeasureState.ovalCircle.getStartY() && ovalCircle.getEndX() == MeasureState.ovalCircle.getEndX() && ovalCircle.getEndY() == MeasureState.ovalCircle.getEndY())) {
                    drawOval(canvas, AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).get(i), this.normalPaint,anglePaint);
                } else if (MeasureState.ovalCircle != null){
                    MeasureState.ovalCircle = AnnotationStore.ovalCircleMap.get(AnnotationStore.currentKey).get(MeasureState.selectedIndex);
                }
            }
        }

        int i4 = (int)GeometryUtil.scaledToPx(this.activity,5);
        // The standalone ellipse is checked for every key, using the same threshold across its two
        // corners.
        double distance4 = AppState.distance(AnnotationStore.ovalCircle.startX-AnnotationStore.ovalCircle.endX,AnnotationStore.ovalCircle.startY-AnnotationStore.ovalCircle.endY);
        if (!(distance4 < i4)){    //长度小于阈值时不绘制
            drawOval(canvas, AnnotationStore.ovalCircle,this.normalPaint,anglePaint);
        }


        if (AnnotationStore.noteTextMap.get(AnnotationStore.currentKey)!= null ){    //注释
            for (int i = 0;i<AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).size();i++){
                NoteText noteText = AnnotationStore.noteTextMap.get(AnnotationStore.currentKey).get(i);
                // Notes are matched by list index, not by coordinates. The selected note is
                // skipped only while annotationSelected is set and noteText is non-null, because it is redrawn,
                // possibly on several lines, in the highlight pass.
                if (!MeasureState.annotationSelected || MeasureState.selectedIndex != i || MeasureState.noteText == null ){
                    Paint paint = this.normalPaint;
                    String notetext;
                    // Unselected notes show at most 5 characters followed by "...". For example,
                    // "abcdefgh" becomes "abcde...", and the bounds end index len+3 equals that
                    // shortened length of 8.
                    int len = 5;
                    notetext = noteText.getNote();
                    if (notetext != null){
                        Rect textRect = new Rect();
                        if (notetext.length() > len){
                            notetext = notetext.substring(0,len) + "...";
                        }
                        textPaint.getTextBounds(notetext,0,notetext.length()>len? len+3 : notetext.length(),textRect);
                        int textW = textRect.width();
                        int textH = textRect.height();
                        float padding;
                        // Padding depends on the shared zoom: below 0.8 gives 3 px, above 2 gives
                        // 5 px, and anything from 0.8 to 2 gives 4 px. This local scale shadows
                        // the field.
                        float scale = MeasureState.zoomScale;
                        if (scale < 0.8){
                            padding =3;
                        }else if (scale > 2){
                            padding = 5;
                        }else {
                            padding = 4;
                        }
                        // The box is anchored at the note's start point, with one padding on the
                        // left and top and two paddings on the right and bottom. The baseline sits
                        // at the text height minus 2 below the start y.
                        float rectL = noteText.getStartX()-padding;
                        float rectT = noteText.getStartY()-padding;
                        float rectR = noteText.getStartX()+textW+2*padding;
                        float rectB = noteText.getStartY()+textH+2*padding;
                        canvas.drawRect(rectL,rectT,rectR,rectB,paint);
                        canvas.drawText(notetext,noteText.getStartX(),noteText.getStartY()+textH-2,textPaint);
                    }
                }
            }
        }

        // Recorded after the normal pass and before the selection pass, whether or not any list
        // existed for the key.
        AnnotationStore.flagMap.put(AnnotationStore.currentKey,true);


        // Each non-null MeasureState shape is drawn on top with a selectPaint label box and a
        // highlightPaint outline. Most also get handles at each defining point: a 24*scale
        // translucent disc under a 6*scale dot. If several selection fields are set, each is
        // drawn.
        if (MeasureState.annotationSelected){

            if (MeasureState.straightLine != null){
                StraightLine straightLine = MeasureState.straightLine;
                // drawLine first paints the segment in anglePaint with the green label, and the
                // highlight stroke then covers the segment.
                drawLine(canvas, straightLine, selectPaint);       //距离
                canvas.drawLine(straightLine.getStartX(),straightLine.getStartY(),straightLine.getEndX(),straightLine.getEndY(),highlightPaint);
                canvas.drawCircle(straightLine.getStartX(),straightLine.getStartY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(straightLine.getEndX(),straightLine.getEndY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(straightLine.getStartX(),straightLine.getStartY(),6*(this.scale),handlePaint);
                canvas.drawCircle(straightLine.getEndX(),straightLine.getEndY(),6*(this.scale),handlePaint);
            }

            if (MeasureState.angle != null){
                // MeasureState.angleRect has to be non-null whenever MeasureState.angle is,
                // because drawAngleArc reads its RectF.
                AngleRectF angRectF = MeasureState.angleRect;
                Angle angle = MeasureState.angle;
                drawAngleArc(canvas, angRectF, angle, selectPaint);      //角度
                canvas.drawLine(angle.getStartX(),angle.getStartY(),angle.getMiddleX(),angle.getMiddleY(),highlightPaint);
                if (AppState.showsSecondArm(this.activity,angle)){
                    canvas.drawLine(angle.getMiddleX(),angle.getMiddleY(),angle.getEndX(),angle.getEndY(),highlightPaint);
                }

                // Handles are drawn at all three points, including the end of the second arm even
                // when that arm is not shown.
                canvas.drawCircle(angle.getStartX(),angle.getStartY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(angle.getMiddleX(),angle.getMiddleY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(angle.getEndX(),angle.getEndY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(angle.getStartX(),angle.getStartY(),6*(this.scale),handlePaint);
                canvas.drawCircle(angle.getMiddleX(),angle.getMiddleY(),6*(this.scale),handlePaint);
                canvas.drawCircle(angle.getEndX(),angle.getEndY(),6*(this.scale),handlePaint);
            }


            if (MeasureState.rectangular != null){
                Rectangular rectangular = MeasureState.rectangular;
                drawRectangle(canvas, rectangular, selectPaint,highlightPaint);


                // Four handles mark the corners: the two stored corners plus (startX,endY) and
                // (endX,startY).
                canvas.drawCircle(rectangular.getStartX(),rectangular.getStartY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(rectangular.getEndX(),rectangular.getEndY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(rectangular.getStartX(),rectangular.getEndY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(rectangular.getEndX(),rectangular.getStartY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(rectangular.getStartX(),rectangular.getStartY(),6*(this.scale),handlePaint);
                canvas.drawCircle(rectangular.getEndX(),rectangular.getEndY(),6*(this.scale),handlePaint);
                canvas.drawCircle(rectangular.getStartX(),rectangular.getEndY(),6*(this.scale),handlePaint);
                canvas.drawCircle(rectangular.getEndX(),rectangular.getStartY(),6*(this.scale),handlePaint);
            }

            if (MeasureState.circlePoint != null){
                CirclePoint circlePoint = MeasureState.circlePoint;
                // The status is left unchanged here; status 2 is reset only in the list loop
                // above.
                if (circlePoint.getCtValue() ==  -2147483648 || circlePoint.getStatus() > 0) {
                    float value = MeasureCalc.pixelValueAt(
                            this.pixelData,
                            this.dcmData,
                            circlePoint,
                            this.screenWidth,
                            this.screenHeight);
                    circlePoint.setCtValue(value);
                }
                drawPoint(canvas,circlePoint,selectPaint);

                // The same (0,0) rule as in drawPoint applies to the selection marks: a 32 px
                // disc, a 24 px highlight circle and a centre dot. The 32 and 24 px radii are
                // fixed and not scaled.
                if (circlePoint.pointX != 0f  || circlePoint.pointY != 0f){
                    canvas.drawCircle(circlePoint.getPointX(), circlePoint.getPointY(),32,circleFillPaint);
                    canvas.drawCircle(circlePoint.getPointX(), circlePoint.getPointY(),24,highlightPaint);
                    canvas.drawCircle(circlePoint.getPointX(), circlePoint.getPointY(), 2*(this.scale),selectPaint);
                }

            }

            if (MeasureState.ovalCircle != null){
                OvalCircle ovalCircle = MeasureState.ovalCircle;
                // Recomputed under the same condition as for the point above, and the status is
                // likewise left unchanged.
                if (ovalCircle.getCtValue() ==  -2147483648 || ovalCircle.getStatus() > 0) {
                    CtValueStats stats = MeasureCalc.measureOval(
                            this.pixelData,
                            this.dcmData,
                            ovalCircle,
                            this.screenWidth,
                            this.screenHeight);
                    ovalCircle.setCtValue(stats.avgCtValue);
                    ovalCircle.setMaxCtValue(stats.maxCtValue);
                    ovalCircle.setMinCtValue(stats.minCtValue);
                }
                drawOval(canvas, ovalCircle, selectPaint,highlightPaint);


                // Handles appear only at the two stored corners that define the bounding box.
                canvas.drawCircle(ovalCircle.getStartX(),ovalCircle.getStartY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(ovalCircle.getEndX(),ovalCircle.getEndY(),24*(this.scale),circleFillPaint);
                canvas.drawCircle(ovalCircle.getStartX(),ovalCircle.getStartY(),6*(this.scale),handlePaint);
                canvas.drawCircle(ovalCircle.getEndX(),ovalCircle.getEndY(),6*(this.scale),handlePaint);
            }

            if (MeasureState.noteText != null)
            {
                NoteText noteText = MeasureState.noteText;

                // Selected notes wrap into lines of 10 characters: up to 10 characters on one
                // line, 11 to 20 on two, 21 to 30 on three. Longer notes fall to the last branch
                // and are drawn whole on one line in a one-line box.
                String note = noteText.getNote();
                Rect bounds = new Rect();
                int i = 10;


                // When the note exceeds 10 characters, the box width is measured from the fixed
                // ten-character literal below rather than from the note text.
                String notetext = note.length() > i? note.substring(0,i):note;
                if(note.length() > i ){
                    notetext = "测试文字测试文字测试";
                }
                textPaint.getTextBounds(notetext,0,notetext.length(),bounds);
                int strWidth = bounds.width(); //字符宽度
                int strHeight =bounds.height(); // 字符高度
                float padding;
                float scale = MeasureState.zoomScale;
                if (scale < 0.8){
                    padding=3;
                }else if (scale > 2){
                    padding = 5;
                }else {
                    padding = 4;
                }
                // The selected box grows on every side by offset, which is 2*scale truncated to
                // int; for example, scale 1.5 gives 3 px.
                int offset = (int) (this.scale * 2);

                // 选中时文本框向外多扩展 offset
                float left = noteText.getStartX() - padding - offset;
                float top = noteText.getStartY() - padding - offset;
                float right = noteText.getStartX() + strWidth + 2 * padding + offset;
                float bottom = noteText.getStartY() + strHeight + 2 * padding + offset;

                // Each extra line adds the text height plus the padding to the box bottom, and
                // lines sit at multiples of the text height. Example: a 15-character note draws
                // characters 0 to 9 at the start y plus h minus 2, and characters 10 to 14 one
                // text height lower.
                if (noteText.getNote().length() > i && noteText.getNote().length() <= i+i ){
                    canvas.drawRect(left,top,right,bottom + strHeight +padding,selectPaint);
                    canvas.drawText(note.substring(0,10),noteText.getStartX(),noteText.getStartY()+strHeight-2,textPaint);
                    canvas.drawText(note.substring(10,noteText.getNote().length()),noteText.getStartX(),noteText.getStartY()+strHeight*2-2,textPaint);
                }else if (noteText.getNote().length() > i+i && noteText.getNote().length() <= i+i+i){
                    canvas.drawRect(left,top,right,bottom + 2*strHeight +padding,selectPaint);
                    canvas.drawText(note.substring(0,10),noteText.getStartX(),noteText.getStartY()+strHeight-2,textPaint);
                    canvas.drawText(note.substring(10,20),noteText.getStartX(),noteText.getStartY()+strHeight*2-2,textPaint);
                    canvas.drawText(note.substring(20,noteText.getNote().length()),noteText.getStartX(),noteText.getStartY()+strHeight*3-2,textPaint);
                }else {
                    canvas.drawRect(left,top,right,bottom,selectPaint);

                    canvas.drawText(note,noteText.getStartX(),noteText.getStartY()+strHeight-2,textPaint);
                }
            }

        }
    }

    /**
     * Must be called before drawAll with the DICOM data and the raw pixels. CT statistics, lengths
     * and areas all read these fields, and drawLine dereferences dcmData directly.
     */
    public void setData(DcmData dcmData, byte[] pixelData){
        this.dcmData = dcmData;
        this.pixelData = pixelData;
        if (this.screenWidth== 0 || this.screenHeight==0){   //防止获取不到屏幕大小
            this.updateScreenMetrics();
        }
        // textOffset is computed only here from the pixel spacing and the screen width, so it is
        // only updated when setData is called again.
        this.textOffset =  MeasureCalc.pixelSpacingFactor(this.dcmData, this.screenWidth);
    }

}
