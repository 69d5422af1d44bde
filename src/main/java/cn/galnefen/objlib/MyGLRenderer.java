/*
 * Renders one OBJ model with OpenGL ES 2.0 on the GLSurfaceView thread. When the surface is
 * created it parses the MTL file line by line into a MaterialData, hands it to a Triangle, fills
 * that Triangle's geometry through two native methods from the obj-lib library, and then
 * initialises it. A loading indicator is shown and hidden on the UI thread around this work, so
 * the listener must be an ObjActivity. Each frame combines a fixed camera, the projection set in
 * onSurfaceChanged, and a model matrix built from xAngle, yAngle and scale, which the UI thread
 * changes through the setters.
 */
package cn.galnefen.objlib;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import app.download2.HideLoadingTask;
import app.download2.MaterialData;
import app.download2.ObjReader;
import app.download2.ShowLoadingTask;
import app.download2.ViewAngleListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {
    public static final String TAG = "MyGLRenderer";

    public Triangle triangle;

    /**
     * Holds projection * view; it is rebuilt on every frame.
     */
    public final float[] vPMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    /**
     * Model matrix, reset and rebuilt on every frame, so earlier rotations never accumulate here.
     */
    public float[] rotationMatrix = new float[16];

    public float xAngle;
    public float yAngle;
    public float scale = 1.0f;  //缩放系数
    /**
     * Passed to the native readers by value, so native code cannot change these fields through
     * those arguments.
     */
    public int vCount = 0;
    public int vnCount = 0;
    public int fCount = 0;
    /**
     * Pivot for rotation and scaling: the model is moved by -center, transformed, and moved back.
     */
    public float[] center = new float[3];
    public ObjReader reader;
    public String objPath;
    public String mtlPath;
    /**
     * onSurfaceCreated casts this to ObjActivity to post the loading tasks, so any other
     * implementation fails with ClassCastException.
     */
    public ViewAngleListener onObjOperationListener;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread; the log records the thread name.
        Log.d(TAG, "onSurfaceCreated: " + Thread.currentThread().getName());
        // Set the background frame color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        //显示加载动画
        ((ObjActivity) onObjOperationListener).runOnUiThread(new ShowLoadingTask((ObjActivity) onObjOperationListener));
        //启用背面剪裁
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        // Culling and depth testing together draw only the front faces that are nearest;
        // onDrawFrame clears the depth buffer each frame so that this works.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // l1 and l2 bracket the MTL parse and both native reads; triangle.init() is not included
        // in the logged time.
        long l1 = System.currentTimeMillis();
        triangle = new Triangle();
        //Material
        MaterialData mtlInfo = null;
        String line = "";
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(mtlPath));
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(fileInputStream));
            while ((line = bufferedreader.readLine()) != null) {
                // Splits on runs of spaces only, e.g. "Kd 0.8 0.7 0.6" gives
                // ["Kd","0.8","0.7","0.6"]; a line that starts with a space yields an empty first
                // token and matches no keyword.
                String[] parts = line.split("[ ]+");
                if (parts[0].trim().equals("newmtl")) {  //定义新的材质
                    // Each newmtl starts a fresh object, so only the last material block in the
                    // file reaches triangle.mtlInfo.
                    mtlInfo = new MaterialData();
                    String mtlName = parts[1];
                } else if (parts[0].trim().equals("illum")) {  //光照模型
                    mtlInfo.illumination = Integer.parseInt(parts[1]);
                } else if (parts[0].trim().equals("Kd")) {  //漫反射系数
                    float[] d2 = mtlInfo.diffuse;
                    // Copies tokens 1..n into array slots 0..n-1, e.g. "Kd 0.5 0.4 0.3" sets
                    // diffuse[0..2] to 0.5, 0.4 and 0.3.
                    for (int i = 1; i < parts.length; i++) {
                        d2[i - 1] = Float.parseFloat(parts[i]);
                    }
                } else if (parts[0].trim().equals("Ka")) {  //环境反射系数
                    float[] d3 = mtlInfo.ambient;
                    for (int i = 1; i < parts.length; i++) {
                        d3[i - 1] = Float.parseFloat(parts[i]);
                    }
                } else if (parts[0].trim().equals("Ke")) {  //自发光系数
                    float[] d7 = mtlInfo.emission;
                    for (int i = 1; i < parts.length; i++) {
                        d7[i - 1] = Float.parseFloat(parts[i]);
                    }
                } else if (parts[0].trim().equals("Ks")) {  //镜面反射系数
                    float[] d4 = mtlInfo.specular;
                    for (int i = 1; i < parts.length; i++) {
                        d4[i - 1] = Float.parseFloat(parts[i]);
                    }
                } else if (parts[0].trim().equals("Ns")) {  //高光指数
                    mtlInfo.shininess = Float.parseFloat(parts[1]);
                } else if (parts[0].trim().equals("map_Kd")) {//纹理贴图
                    // Only the texture file name token is stored; it is not resolved against any
                    // directory here.
                    mtlInfo.diffuseTexture = parts[1];
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        triangle.mtlInfo = mtlInfo;
        // The prepare pass must run before readFile, and both must finish before triangle.init()
        // uploads the result.
        readFilePrepare(objPath, vCount, vnCount, fCount);
        readFile(objPath, vCount, vnCount, fCount, triangle);
        long l2 = System.currentTimeMillis();
        // Called inside onSurfaceCreated, where the GL context is current on this thread.
        triangle.init();//调用初始化图形的方法
        //隐藏加载动画
        ((ObjActivity) onObjOperationListener).runOnUiThread(new HideLoadingTask((ObjActivity) onObjOperationListener));
        Log.d(TAG, "onSurfaceCreated: l2-l1=" + (l2 - l1));

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // For example, 1080x1920 gives 0.5625, so the frustum spans x from -0.5625 to 0.5625 and y
        // from -1 to 1, with near 1 and far 10000.
        float ratio = (float) width / height;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1.0f, 1.0f, 1.0f, 10000f);
    }

    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // The camera sits at z = 400 on the axis, looks at the origin, and has +y as up.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 400f, 0f, 0f, 0f, 0f, 1f, 0);//最后三个参数为相机的上方向
        //缩放
        Matrix.scaleM(viewMatrix, 0, scale, scale, scale);
        //初始居中
        Matrix.translateM(viewMatrix, 0, -center[0], -center[1], -center[2]);
        // A uniform scale s enters both this view matrix and the model matrix below, so vertices
        // end up scaled by s squared; for example, 2 gives 4.
        Matrix.multiplyMM(vPMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        // A new array is allocated on every frame to hold the final MVP matrix.
        float[] scratch = new float[16];
        //构造变换矩阵
        Matrix.setRotateM(rotationMatrix, 0, 0, 0, 1f, 0);
        //中心点矫正
        Matrix.translateM(rotationMatrix, 0, center[0], center[1], center[2]);
        //x轴旋转
        Matrix.rotateM(rotationMatrix, 0, xAngle, 1, 0, 0);
        //y轴旋转
        Matrix.rotateM(rotationMatrix, 0,yAngle, 0, 1, 0);
        //缩放
        Matrix.scaleM(rotationMatrix, 0, scale, scale, scale);
        Matrix.translateM(rotationMatrix, 0, -center[0], -center[1], -center[2]);
        // Final MVP = projection * view * model, in the order the shader multiplies it with the
        // vertex.
        Matrix.multiplyMM(scratch, 0, vPMatrix, 0, rotationMatrix, 0);
        //绘制三角形
        triangle.draw(scratch);
    }

    public float getxAngle() {
        return xAngle;
    }

    public float getyAngle() {
        return yAngle;
    }

    public void setxAngle(float xAngle) {
        this.xAngle = xAngle;
    }

    public void setyAngle(float yAngle) {
        this.yAngle = yAngle;
    }

    public void setObjPath(String objPath) {
        this.objPath = objPath;
    }

    public void setMtlPath(String mtlPath) {
        this.mtlPath = mtlPath;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOnObjOperationListener(ViewAngleListener onObjOperationListener) {
        this.onObjOperationListener = onObjOperationListener;
    }

    /**
     * Native method from obj-lib; it runs before readFile with the same path and counters.
     */
    public native void readFilePrepare(String path, int vCount, int vnCount, int fCount);

    /**
     * Native method from obj-lib; it fills the given Triangle with geometry from the OBJ file.
     */
    public native void readFile(String path, int vCount, int vnCount, float fCount, Triangle triangle);

    static {
        // Loaded when the class initialises, before any native method can be called.
        System.loadLibrary("obj-lib");
    }
}
