/*
 * Reads a QR code either from the live camera preview, decoded by ScanHandler, or from a gallery
 * image decoded with DecodeEntry.decodeFromFile; both paths use the same decodeFlags. The camera
 * opens only when the activity is resumed and the preview surface exists. onResume opens it at
 * once if hasSurface is set; otherwise surfaceCreated does. onPause undoes this in a fixed order
 * before closing the driver. A non-empty gallery result goes back to the caller as the "qr_code"
 * extra with RESULT_OK.
 */
package cn.galnefen.jdproject.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.camera.CameraManager;
import app.listener.QrcodeClickListener;
import app.mvp.BasePresenter;
import app.qrcode.ScanHandler;
import app.scan.state.StatusFlags;
import app.util.AppState;

import cn.galnefen.cloudimage.R;
import cn.galnefen.commonlib.base.BaseActivity;
import cn.galnefen.qrcode.provider.view.ViewfinderView;
import cn.galnefen.qrcode.qrdecode.DecodeEntry;

import io.reactivex.disposables.Disposable;

/**
 * 扫描检查二维码：相机预览逐帧解码，或从相册选择图片解码。结果以 "qr_code" 返回给启动它的页面（请求码 0）。
 */
public class QrcodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = "QrcodeActivity";

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public static final int REQUEST_PICK_IMAGE = 1;

    public ScanHandler captureHandler;
    public ViewfinderView viewfinderView;
    public SurfaceHolder surfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed, so onResume can open the camera directly
     * when the surface outlived a pause.
     */
    public boolean hasSurface;
    public StatusFlags decodeFlags;

    /**
     * Request code 0 reaches the caller's onActivityResult; REQUEST_PICK_IMAGE is this activity's
     * own code for the gallery.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QrcodeActivity.class), 0);
    }

    public static void pickImage(QrcodeActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle();
        initBackButton();
        setRightButton("相册", new QrcodeClickListener(this));
        // One CameraManager is kept in a static field and built once from the Application, so
        // later instances of this screen reuse it.
        if (CameraManager.instance == null) {
            CameraManager.instance = new CameraManager(getApplication());
        }
        viewfinderView = findViewById(R.id.viewfinder_view);
        decodeFlags = new StatusFlags();
        decodeFlags.addFlag(1);
        hasSurface = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // Without a surface the callback is registered and initCamera waits for surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // Teardown order: mark the handler done and stop the preview, ask the decode thread to
            // quit, and wait at most 500 ms for it. Then drop result messages already queued, so
            // none is handled after the pause.
            captureHandler.state = ScanHandler.State.DONE;
            CameraManager.instance.stopPreview();
            Message.obtain(captureHandler.decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                captureHandler.decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            // Nulling the handler makes the next initCamera build a new one.
            captureHandler = null;
        }
        // Runs even when no handler exists, for example after openDriver failed.
        CameraManager.instance.closeDriver();
    }

    public void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.instance.openDriver(holder);
        } catch (Exception e) {
            Log.d(TAG, "initCamera: " + e);
            showToastOrLoginExpired("无法打开相机");
            // On failure no ScanHandler is created, so nothing is decoded and onPause skips the
            // handler teardown.
            return;
        }
        if (captureHandler == null) {
            captureHandler = new ScanHandler(this, decodeFlags);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with a data Uri is handled; other results are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            final String path = AppState.getPath(this, data.getData());
            showLoading();
            // Decoding runs on a worker thread; the result comes back through runOnUiThread
            // because hiding the loader, the toast and finish touch the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String result = DecodeEntry.decodeFromFile(path, decodeFlags);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // An empty result means no code was found; the screen stays open for
                            // another try.
                            if (result.isEmpty()) {
                                showToastOrLoginExpired("未识别到二维码");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("qr_code", result);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
