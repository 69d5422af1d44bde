/*
 * Hosts the model viewer screen: it wires the GL view, labels and buttons, builds the .obj and
 * .mtl paths from the Intent, and starts a renderer that draws only on demand. Each control
 * changes the view's scale or rotation field, copies the value into the renderer, requests a frame
 * and updates its label. A long press on a rotate or zoom button repeats its action every 100 ms
 * through messageHandler for as long as the button stays pressed. The activity registers itself as
 * the view's listener before the renderer is created, because the renderer is given that same
 * listener.
 */
package cn.galnefen.objlib;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download2.ViewAngleListener;
import app.mvp.BasePresenter;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

public class ObjActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ViewAngleListener {
    public MyGLSurfaceView glSurfaceView;
    public TextView horizontalText, verticalText, scaleText;
    public String seriesKey;
    public String objPath;
    public String mtlPath;
    public LinearLayout loadingLayout;
    public ImageView backButton, zoomInButton, zoomOutButton;
    public TextView upButton, downButton, leftButton, rightButton, resetButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glSurfaceView = findViewById(R.id.my_gl_surface_view);
        loadingLayout = this.findViewById(R.id.loading_layout);
        horizontalText = this.findViewById(R.id.text1);
        verticalText = this.findViewById(R.id.text2);
        scaleText = this.findViewById(R.id.text3);
        backButton = this.findViewById(R.id.back);
        resetButton = this.findViewById(R.id.reset);
        upButton = this.findViewById(R.id.reotate_up);
        downButton = this.findViewById(R.id.reotate_down);
        leftButton = this.findViewById(R.id.reotate_left);
        rightButton = this.findViewById(R.id.reotate_right);
        zoomInButton = this.findViewById(R.id.scale_big);
        zoomOutButton = this.findViewById(R.id.scale_small);
        glSurfaceView.setOnObjOperationListener(this);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        upButton.setOnLongClickListener(this);
        downButton.setOnLongClickListener(this);
        leftButton.setOnLongClickListener(this);
        rightButton.setOnLongClickListener(this);
        zoomInButton.setOnLongClickListener(this);
        zoomOutButton.setOnLongClickListener(this);

        getIntent().getFloatExtra("ww", 0);
        getIntent().getFloatExtra("wl", 0);
        seriesKey = getIntent().getStringExtra("seriesKey");
        // For example, path "/m/S1/" and seriesKey "A" give "/m/S1/A.obj" and "/m/S1/A.mtl".
        objPath = getIntent().getStringExtra("path")+seriesKey+".obj";
        mtlPath = getIntent().getStringExtra("path")+seriesKey+".mtl";
        //创建渲染器并按需渲染
        glSurfaceView.renderer = new MyGLRenderer();
        glSurfaceView.renderer.setObjPath(objPath);
        glSurfaceView.renderer.setMtlPath(mtlPath);
        // The listener was set to this activity earlier in onCreate, so the renderer receives a
        // non-null ObjActivity here.
        glSurfaceView.renderer.setOnObjOperationListener(glSurfaceView.listener);
        glSurfaceView.setRenderer(glSurfaceView.renderer);
        // After this, frames are drawn only on requestRender() or surface changes, which is why
        // every control calls requestRender().
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }


    /**
     * Pattern "##" prints no fraction digits, so a scale of 1.234 is shown as "123%".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##");

    public void showVerticalAngle(int verticalOffset) {
        // Receives the x rotation, i.e. the up/down tilt in whole degrees.
        verticalText.setText("上下：" + verticalOffset);
    }

    public void showHorizontalAngle(int horizontalOffset) {
        horizontalText.setText("左右：" + horizontalOffset);
    }

    public void showScale(float scale) {
        scaleText.setText("缩放：" + decimalFormat.format(scale * 100) + "%");
    }

    /**
     * Resets the view's copies and the renderer's copies together, so the next drag or pinch
     * starts from 1.0 and 0 degrees.
     */
    public void resetView() {
        glSurfaceView.scale = 1.0f;
        glSurfaceView.xRotation = 0;
        glSurfaceView.yRotation = 0;
        glSurfaceView.renderer.setScale(1.0f);
        glSurfaceView.renderer.setxAngle(glSurfaceView.xRotation);
        glSurfaceView.renderer.setyAngle(glSurfaceView.yRotation);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showScale(glSurfaceView.scale);
        ((ObjActivity) glSurfaceView.listener).showHorizontalAngle(glSurfaceView.yRotation);
        ((ObjActivity) glSurfaceView.listener).showVerticalAngle(glSurfaceView.xRotation);
    }

    /**
     * Adds one degree about x; for example 359 becomes 360 and wraps to 0, so ±1 steps keep the
     * value between -359 and 359.
     */
    public void rotateDown() {
        int rotate = glSurfaceView.getxAngle() + 1;
        if (rotate >= 360) {
            rotate -= 360;
        } else if (rotate <= -360) {
            rotate += 360;
        }
        glSurfaceView.xRotation = rotate;
        glSurfaceView.renderer.setxAngle(glSurfaceView.xRotation);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showVerticalAngle(glSurfaceView.xRotation);
    }

    /**
     * Adds one degree about y, wrapping the same way as rotateDown.
     */
    public void rotateLeft() {
        int rotate = glSurfaceView.getyAngle() + 1;
        if (rotate >= 360) {
            rotate -= 360;
        } else if (rotate <= -360) {
            rotate += 360;
        }
        glSurfaceView.yRotation = rotate;
        glSurfaceView.renderer.setyAngle(glSurfaceView.yRotation);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showHorizontalAngle(glSurfaceView.yRotation);
    }

    /**
     * Subtracts one degree about y; for example -359 becomes -360 and wraps to 0.
     */
    public void rotateRight() {
        int rotate = glSurfaceView.getyAngle() - 1;
        if (rotate >= 360) {
            rotate -= 360;
        } else if (rotate <= -360) {
            rotate += 360;
        }
        glSurfaceView.yRotation = rotate;
        glSurfaceView.renderer.setyAngle(glSurfaceView.yRotation);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showHorizontalAngle(glSurfaceView.yRotation);
    }

    public void rotateUp() {
        // Subtracts one degree about x, the inverse of rotateDown.
        int rotate = glSurfaceView.getxAngle() - 1;
        if (rotate >= 360) {
            rotate -= 360;
        } else if (rotate <= -360) {
            rotate += 360;
        }
        glSurfaceView.xRotation = rotate;
        glSurfaceView.renderer.setxAngle(glSurfaceView.xRotation);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showVerticalAngle(glSurfaceView.xRotation);
    }

    public void zoomIn() {
        // Steps by 0.01, which is one percent on the label; there is no upper limit.
        float scale = glSurfaceView.getScale() + 0.01f;
        glSurfaceView.scale = scale;
        glSurfaceView.renderer.setScale(scale);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showScale(glSurfaceView.scale);
    }

    public void zoomOut() {
        float scale = glSurfaceView.getScale() - 0.01f;
        // Floor of 0.01, shown as "1%", so repeated zooming out cannot reach zero or a negative
        // scale.
        if (scale < 0.01f) {
            scale = 0.01f;
        }
        glSurfaceView.scale = scale;
        glSurfaceView.renderer.setScale(glSurfaceView.scale);
        glSurfaceView.requestRender();
        ((ObjActivity) glSurfaceView.listener).showScale(glSurfaceView.scale);
    }

    @Override
    public void onClick(View v) {
        // The same view ids drive messageHandler, which repeats the action while a button is
        // long-pressed.
        int id = v.getId();
        if (id == R.id.back) {
            this.finish();
        } else if (id == R.id.reotate_left) {
            rotateLeft();
        } else if (id == R.id.reotate_right) {
            rotateRight();
        } else if (id == R.id.reotate_up) {
            rotateUp();
        } else if (id == R.id.reotate_down) {
            rotateDown();
        } else if (id == R.id.scale_big) {
            zoomIn();
        } else if (id == R.id.scale_small) {
            zoomOut();
        } else if (id == R.id.reset) {
            resetView();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Message message = Message.obtain();
        // what carries the id, but the handler reads the id from the view in obj instead.
        message.what = v.getId();
        message.obj = v;
        // The first repeat fires 100 ms after the long press is recognised; returning false leaves
        // the press unconsumed, so a normal click can still follow on release.
        messageHandler.sendMessageDelayed(message, 100);
        return false;
    }

    //长按时每100毫秒重复执行一次操作，直到松开
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries the button view itself, so its pressed state can be checked
            // after the action runs.
            View v = (View) msg.obj;
            int id = v.getId();
            if (id == R.id.reotate_left) {
                rotateLeft();
            } else if (id == R.id.reotate_right) {
                rotateRight();
            } else if (id == R.id.reotate_up) {
                rotateUp();
            } else if (id == R.id.reotate_down) {
                rotateDown();
            } else if (id == R.id.scale_big) {
                zoomIn();
            } else if (id == R.id.scale_small) {
                zoomOut();
            } else if (id == R.id.reset) {
                resetView();
            }
            // The chain only continues while the button is still pressed; releasing it stops
            // further repeats.
            if (v.isPressed()) {
                Message message = Message.obtain();
                message.obj = v;
                // Follow-up messages set only obj, which is enough because the branch above uses
                // the view's id.
                ObjActivity.this.messageHandler.sendMessageDelayed(message, 100);
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
