package app.annotation;

import android.graphics.Matrix;

/** 矩阵帮助类 */
public class MatrixHelper
{
    /** 用来保存矩阵中的数据 */
    public static float[] VALUES = new float[9];

    /** 原始矩阵 */
    public Matrix matrix = null;

    /**
     * 构造函数
     *
     * @param matrix 原始矩阵
     */
    public MatrixHelper(Matrix matrix)
    {
        this.matrix = matrix;
    }

    /**
     * 获取当前矩阵变换在缩放上的值
     *
     * @param distance 线长
     * @return 变换后的线长
     */
    public float toImageScale(float distance)
    {
        //把当前矩阵中的值获取出来保存到数组中
        matrix.getValues(VALUES);
        //取出当前矩阵缩放变换
        float scaleX = VALUES[0];
        //执行变换
        return scaleX > 1 ? distance / scaleX : distance;
    }

    /**
     * 获取矩阵中的x值
     *
     * @param x 屏幕坐标
     * @return 图片坐标值
     */
    public float toImageX(float x)
    {
        // Inverts scale plus translation: imageX = (screenX - transX) / scaleX. For example,
        // screen 300 with translation 100 and scale 2 gives 100. Skew and rotation entries are
        // ignored. VALUES is static, so every instance overwrites the same array.
        matrix.getValues(VALUES);
        float scaleX = VALUES[0];
        float transX = VALUES[2];
        return (x - transX) / scaleX;
    }

    /**
     * 获取矩阵中的y值
     *
     * @param y 屏幕坐标
     * @return 图片坐标值
     */
    public float toImageY(float y)
    {
        matrix.getValues(VALUES);
        // Y is also divided by VALUES[0], so the result is only correct while scaling is uniform.
        float scaleY = VALUES[0];
        float transY = VALUES[5];
        return (y - transY) / scaleY;
    }

    /**
     * 获取矩阵中的缩放x值
     *
     * @param x 变换前的x值
     * @return 变换后的x值
     */
    public float toImageScaleX(float x)
    {
        // Unlike toImageScale, which leaves distances unchanged at scale ≤ 1, this always divides.
        // A delta of 20 at scale 0.5 becomes 40.
        matrix.getValues(VALUES);
        return x / VALUES[0];
    }

    /**
     * 获取矩阵中的缩放y值
     *
     * @param y 变换前的y值
     * @return 变换后的y值
     */
    public float toImageScaleY(float y)
    {
        matrix.getValues(VALUES);
        return y / VALUES[0];
    }

}
