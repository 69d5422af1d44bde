/*
 * Stateless static helpers for the measurement tools: the direction of a line in degrees, the
 * angle at a vertex, point and segment distances, and screen unit conversions. It also reads a
 * pixel value from raw sample bytes and rescales it with the slope and intercept in DcmData.
 */
package app.annotation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import cn.galnefen.jdproject.entity.Angle;
import cn.galnefen.jdproject.entity.DcmData;
import cn.galnefen.jdproject.entity.Point;

public class GeometryUtil {

    /**
     * @param x1 点1的x
     * @param y1 点1的y
     * @param x2 点2的x
     * @param y2 点2的y
     * @return 两点连线的角度(0-360之间)
     */
    public static float getAngle(float x1, float y1, float x2, float y2) {

        // atan of the slope gives a value in (-90,90). The sign tests then add 360, 180 or
        // nothing, so the result is the angle of the vector (x1-x2, y1-y2) from the +x axis, in
        // [0,360). Example: (0,0),(-10,-10) gives atan(1)=45 with nothing added, so 45. For
        // (0,0),(0,10) the slope divides by zero, atan(-Infinity)=-90, and 360 is added to give
        // 270. Identical points give NaN.
        float x = x1 - x2;
        float y = y2 - y1;
        double res = Math.toDegrees(Math.atan(y * 1.0 / (x2 - x1)));
        if (x > 0 && y > 0) {
            //第一象限
            res += 360;
            Log.d("e", "getAngle 1 ");
        } else if (x <= 0 && y >= 0) {
            //第二象限
            res += 180;
            Log.d("e", "getAngle 2 ");
        } else if (x <= 0 && y < 0) {
            //第三象限
            res += 180;
            Log.d("e", "getAngle 3 ");
        } else if (x > 0 && y < 0) {
            //第四象限
            Log.d("e", "getAngle 4 ");
        }

        return (float) res;
    }

    public static long valueAt(byte[] pixelData, DcmData dicomData, Point p) {
        long rVal = 0;
        int bitsStored, offset;
        int row = p.getPointY();
        int col = p.getPointX();

        bitsStored = dicomData.getBitsStored();
        // Samples are one byte when 8 or fewer bits are stored and two bytes otherwise, laid out
        // row by row. Example: width 512, col 3, row 2 at 16 bits gives offset (2*512+3)*2 = 2054.
        // A sample that would run past the array is read from offset 0 instead.
        offset = (row * dicomData.getWidth() + col) * (bitsStored > 8 ? 2 : 1);
        if (offset + (bitsStored > 8 ? 2 : 1) > pixelData.length)
            offset = 0;
        if ((bitsStored <= 16) && (bitsStored > 8)) {
            rVal = 0xff & pixelData[offset++];
            rVal += ((long) (pixelData[offset] & 0xff)) << 8;
            // With representation 1 and 16 bits stored, the high byte's top bit marks a negative
            // value. Bytes 0x00,0x80 give 0x8000, then -(0x10000-0x8000) = -32768. With that bit
            // clear, the value keeps its low 15 bits.
            if (dicomData.getRepresentation() == 1 && bitsStored == 16) {
                int v = pixelData[offset];
                if ((v & 0x80) == 0) {
                    rVal = rVal & 0x7fff;
                } else {
                    rVal = 0x8000 | rVal;
                    rVal = -(0x10000 - rVal);
                }
            }
        } else {
            rVal = dicomData.getRepresentation() == 1 ? pixelData[offset] : pixelData[offset] & 0xff;
        }
        // The value is rescaled, truncated to long and floored at -1024. Example: slope 1,
        // intercept -1024 and a stored 1000 give -24.
        rVal = (long) (dicomData.getSlope() * rVal + dicomData.getIntercept());
        if (rVal < -1024) {
            rVal = -1024;
        }
        return rVal;
    }

    //两个角度间的纠错
    public static float clampAngle(float end, float start) {

        // Returns the larger input when the two are more than 180 apart, otherwise the smaller.
        // Example: (350,10) gives 350 and (40,10) gives 10.
        boolean toRight;
        if (end > start) {
            toRight = (end - start) > 180.0f;
            if (toRight) {
                //顺时针超过180
                return end;
            } else {
                //顺时针没超过180
                return start;
            }
        } else {
            toRight = (start - end) > 180.0f;
            if (toRight && start > end) {
                //逆时针超过180
                return start;
            } else {
                //逆时针没超过180
                return end;
            }
        }
    }

    //两点之间的距离
    public static double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * @param angle Angle (startX,startY),(middleX,middleY),(endX,endY)
     * @return 夹角
     */
    public static float angleDegrees(Angle angle) {
        /*
         * 开始点: (startX , startY)
         * (middleX,middleY) 中间点
         * (endX,endY) 结束点
         */
        double dx1 = angle.startX - angle.middleX;
        double dy1 = angle.startY - angle.middleY;
        double dx2 = angle.endX - angle.middleX;
        double dy2 = angle.endY - angle.middleY;
        float oa = (float) Math.abs(Math.sqrt(dy1 * dy1 + dx1 * dx1));
        float ob = (float) Math.abs(Math.sqrt(dy2 * dy2 + dx2 * dx2));
        // The dot product divided by the two arm lengths, passed through acos, gives an angle in
        // 0-180. Example: arms (1,0) and (0,1) give k=0 and 90 degrees. A zero-length arm makes
        // the result NaN.
        double k = dy1 * dy2 + dx1 * dx2;
        double cosNum = k / (oa * ob);
        double anglePi = Math.acos(cosNum);
        // result angle
        return (float) Math.toDegrees(anglePi);
    }


    /**
     * Distance from point C to the segment AB (the nearer end's distance when C lies beyond an end).
     *
     * @param cx A点
     * @param cy A点
     * @param ax B点
     * @param ay B点
     * @param bx C点
     * @param by C点
     */
    public static double pointToSegmentDistance(float cx, float cy, float ax, float ay, float bx, float by) {

        final double MIN = 0.000001;
        // By the arithmetic, a is the length of the segment from (cx,cy) to (ax,ay), and b and c
        // are the distances from (bx,by) to its two ends. The result is the distance from (bx,by)
        // to that segment.
        double a = distance(cx, cy, ax, ay);
        double b = distance(cx, cy, bx, by);
        double c = distance(ax, ay, bx, by);
        //如果AB边的长度为0或者AC边的长度为0，则夹角为0，三角形的面积也为0
        if (c <= MIN || b <= MIN) {
            return 0.0;
        }
        if (a <= MIN) {
            return b;
        }
        // An angle of 90 degrees or more at either end means the point lies beyond that end, so
        // that end's distance is returned. Example: segment (0,0)-(10,0) and point (13,4) give
        // a=10 and c=5; since 185 >= 125, the result is 5.
        if (c * c >= (a * a + b * b)) {
            return b;
        }
        if (b * b >= (a * a + c * c)) {
            return c;
        }
        // Otherwise Heron's formula gives the triangle area s, and the height over side a is 2s/a.
        // Example: point (5,3) over segment (0,0)-(10,0) gives area 15 and height 3.
        double p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        double h = 2 * s / a;
        return h;
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel.
     */
    public static int scaledToPx(Context context, float scale) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (scale * metrics.scaledDensity + 0.5f);
    }

    public static float mmToPx(Context context, int mm) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm, metrics);
    }


    //计算两个点的位置
    public static double pointDistance(float x1, float y1, float x2, float y2) {
        double xx = Math.pow(x1 - x2, 2);
        double yy = Math.pow(y1 - y2, 2);
        return Math.sqrt(xx + yy);
    }
}
