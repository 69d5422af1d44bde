package app.annotation;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import common.state.AppState;

import app.callback.ViewStateListener;

import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.AngleRectF;

import java.util.ArrayList;

// 角度工具触屏事件工具类
public class AngleTouchHandler {
    public MatrixHelper mapper;
    public ViewStateListener imageActivity;
    public Context context;

    public AngleTouchHandler(Context c, MatrixHelper mp, ViewStateListener ia) {
        this.context = c;
        this.mapper = mp;
        this.imageActivity = ia;
    }

    public static void moveAngle(float x, float y) {
        if (ToolState.angle != null) {
            int index = AnnotationStore.angleMap.get(AnnotationStore.currentKey).size();
            if (ToolState.selectedIndex > index - 1) return;
            //更新列表
            AnnotationStore.angleMap.get(AnnotationStore.currentKey).remove(ToolState.selectedIndex);
            ToolState.angle.setStatus(1f);
            if (ToolState.dragState == 1) {
                ToolState.angle.setStartX(x);
                ToolState.angle.setStartY(y);
            } else if (ToolState.dragState == 2) {
                ToolState.angle.setMiddleX(x);
                ToolState.angle.setMiddleY(y);
            } else if (ToolState.dragState == 3) {
                ToolState.angle.setEndX(x);
                ToolState.angle.setEndY(y);
            } else if (ToolState.dragState == -1) {
                ToolState.angle.setStartX(ToolState.angle.startX + x);
                ToolState.angle.setStartY(ToolState.angle.startY + y);
                ToolState.angle.setMiddleX(ToolState.angle.middleX + x);
                ToolState.angle.setMiddleY(ToolState.angle.middleY + y);
                ToolState.angle.setEndX(ToolState.angle.endX + x);
                ToolState.angle.setEndY(ToolState.angle.endY + y);
            }
            AnnotationStore.angleMap.get(AnnotationStore.currentKey).add(ToolState.selectedIndex, ToolState.angle);

        }
    }

    public static void updateAngleRect() {
        if (ToolState.angleRect != null && ToolState.angle != null) {
            int index = AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).size();
            if (ToolState.selectedIndex > index - 1) return;
            //更新列表
            AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).remove(ToolState.selectedIndex);

            float startAngle = GeometryUtil.getAngle(ToolState.angle.startX, ToolState.angle.startY, ToolState.angle.middleX, ToolState.angle.middleY);
            float endAngle = GeometryUtil.getAngle(ToolState.angle.endX, ToolState.angle.endY, ToolState.angle.middleX, ToolState.angle.middleY);
            Float sweepAngle = GeometryUtil.angleDegrees(ToolState.angle);
            float startDrawAngle = GeometryUtil.clampAngle(startAngle, endAngle);
            float endDrawAngle = sweepAngle;
            ToolState.angleRect.setRectF(new RectF(ToolState.angle.middleX - 30, ToolState.angle.middleY - 30, ToolState.angle.middleX + 30, ToolState.angle.middleY + 30));
            ToolState.angleRect.setStartAngle(startDrawAngle);
            ToolState.angleRect.setSweepAngle(endDrawAngle);
            AnnotationStore.angleRectFMap.get(AnnotationStore.currentKey).add(ToolState.selectedIndex, ToolState.angleRect);
        }
    }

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
            Log.d("AngleUtils", "checkAnglePosition1: " + ToolState.dragState);
            int state = 0;//不做变化
            float zoomValue = mapper.toImageScale(AppState.touchRadius);
            if (ToolState.angle != null) {
                //触点与三个点的距离
                int d1 = (int) GeometryUtil.pointDistance(ToolState.angle.startX, ToolState.angle.startY, x, y);
                int d2 = (int) GeometryUtil.pointDistance(ToolState.angle.middleX, ToolState.angle.middleY, x, y);
                int d3 = (int) GeometryUtil.pointDistance(ToolState.angle.endX, ToolState.angle.endY, x, y);
                //触点与 左、右边的矩形距离
                float a1 = (float) GeometryUtil.triangleArea(ToolState.angle.startX, ToolState.angle.startY, ToolState.angle.middleX, ToolState.angle.middleY, x, y);
                float a2 = (float) GeometryUtil.triangleArea(ToolState.angle.middleX, ToolState.angle.middleY, ToolState.angle.endX, ToolState.angle.endY, x, y);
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
            ToolState.dragState = state;

            //=====================================重新设定开始状态==============================
            Log.d("AngleUtils", "checkAnglePosition2: " + ToolState.dragState);
            if (ToolState.dragState == 0) {
                AnnotationStore.resetAngle();
            }
            Log.d("AngleUtils", "drawAngle: ---------------1");


        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Log.d("AngleUtils", "drawAngle: ---------------2");


            AppState.moveX = x;
            AppState.moveY = y;
            AppState.recordMove(event);

            //Step1、第一点
            if (!ToolState.flagB && AppState.isNearPoint(context, AppState.touchDownX, AppState.touchDownY, x, y) && ToolState.drawStep == 1) {
                Log.d("AngleUtils", "drawAngle: ---------------3");

                AnnotationStore.angle.setStartX(AppState.touchDownX);
                AnnotationStore.angle.setStartY(AppState.touchDownY);
                AnnotationStore.angle.setMiddleX(x);
                AnnotationStore.angle.setMiddleY(y);
            } else if (ToolState.drawStep == 2) {
                Log.d("AngleUtils", "drawAngle: ---------------3");


                AnnotationStore.angle.setEndX(x);
                AnnotationStore.angle.setEndY(y);
            }

            else if (ToolState.flagB && ToolState.drawStep == 1 && ToolState.dragState == -1) {
                Log.d("AngleUtils", "drawAngle: ---------------4");


                moveAngle(mapper.toImageScaleX(AppState.gestureX), mapper.toImageScaleY(AppState.gestureY));
                updateAngleRect();
            } else if (ToolState.flagB && ToolState.drawStep == 1) {
                moveAngle(x, y);
                updateAngleRect();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            AppState.moveX = x;
            AppState.moveY = y;


            //Step1、第一点处理
            if (!ToolState.flagB && AppState.isNearPoint(context, AppState.touchDownX, AppState.touchDownY, x, y) && ToolState.drawStep == 1) {

                AnnotationStore.angle.startX = AppState.touchDownX;
                AnnotationStore.angle.startY = AppState.touchDownY;
                AnnotationStore.angle.middleX = x;
                AnnotationStore.angle.middleY = y;
                ToolState.drawStep = 2;
            } else if (!ToolState.flagB && ToolState.drawStep == 2) {
                //Step2、两个点处理
                AnnotationStore.angle.endX = x;
                AnnotationStore.angle.endY = y;
                ToolState.drawStep = 3;
                if (AnnotationStore.angleMap.get(AnnotationStore.currentKey) == null) {
                    AnnotationStore.angleMap.put(AnnotationStore.currentKey, new ArrayList<Angle>());
                }
                AnnotationStore.angleMap.get(AnnotationStore.currentKey).add(new Angle(AnnotationStore.getAngleCopy().getStartX(), AnnotationStore.getAngleCopy().getStartY(), AnnotationStore.getAngleCopy().getMiddleX(), AnnotationStore.getAngleCopy().getMiddleY(), AnnotationStore.getAngleCopy().getEndX(), AnnotationStore.getAngleCopy().getEndY(), 0f));
            }
            // 选中测量
            else if (!AppState.isNearPoint(context, AppState.touchDownX, AppState.touchDownY, x, y) && ToolState.drawStep == 1) {
                String s = AnnotationStore.currentKey;
                ArrayList<Angle> angles = AnnotationStore.angleMap.get(s);
                ArrayList<AngleRectF> angleRectF = AnnotationStore.angleRectFMap.get(s);

                int maxIndex = 0;
                float zoomValue = mapper.toImageScale(AppState.selectRadius);
                float minValue = zoomValue;
                if (angles != null && angleRectF != null) {

                    for (int i = 0; i < angles.size(); i++) {
                        //触点与 左、右边的矩形距离
                        float a1 = (float) GeometryUtil.triangleArea(angles.get(i).startX, angles.get(i).startY, angles.get(i).middleX, angles.get(i).middleY, AppState.moveX, AppState.moveY);
                        float a2 = (float) GeometryUtil.triangleArea(angles.get(i).middleX, angles.get(i).middleY, angles.get(i).endX, angles.get(i).endY, AppState.moveX, AppState.moveY);
                        if (a1 < minValue || a2 < minValue) {
                            //更新数据
                            minValue = a1 < a2 ? a1 : a2;
                            maxIndex = i;
                        }
                    }
                    //重置其他项的状态
                    if (ToolState.angle != null) ToolState.angle.setStatus(0);

                    //与这条线的距离小于设定的值时，选中
                    if (minValue < zoomValue && imageActivity != null) {
                        ToolState.angle = new Angle(angles.get(maxIndex).startX, angles.get(maxIndex).startY, angles.get(maxIndex).middleX, angles.get(maxIndex).middleY, angles.get(maxIndex).endX, angles.get(maxIndex).endY);
                        RectF mRect = angleRectF.get(maxIndex).getRectF();
                        float mStartValue = angleRectF.get(maxIndex).getStartAngle();
                        float mEndValue = angleRectF.get(maxIndex).getSweepAngle();
                        ToolState.angleRect = new AngleRectF(mRect, mStartValue, mEndValue);
                        ((ImageActivity) imageActivity).Y0(maxIndex);
                    }
                }


            }

            if (ToolState.drawStep == 3) {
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

                AnnotationStore.finishAngle();
                ToolState.drawStep = 1;
            }
            AppState.updateAngles(AnnotationStore.angleMap.get(AnnotationStore.currentKey));
            Log.d("AngleUtils", "drawAngle: ");

        }
    }
}
