/*
 * State machine for scanning that runs on the thread that creates it. The constructor starts the
 * decode thread, starts the camera preview if it is not already running, and requests the first
 * frame. Each frame goes to the decode thread; a failure requests another frame, and a success
 * returns the text to the calling screen. Auto-focus requests repeat only while the state is
 * PREVIEW.
 */
package app.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.camera.CameraManager;
import app.scan.state.StatusFlags;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.QrcodeActivity;
import cn.galnefen.qrcode.provider.view.ViewfinderView;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class ScanHandler extends Handler {

  public static final String  TAG     = ScanHandler.class.getSimpleName();

  public final QrcodeActivity activity;
  public final DecodeThread     decodeThread;
  public State                  state;

  public enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  public ScanHandler(QrcodeActivity activity, StatusFlags decodeConfig) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeConfig);
    decodeThread.start();
    // Starts in SUCCESS so that the guard in restartPreviewAndDecode lets the first frame request
    // through.
    state = State.SUCCESS;

    // Start ourselves capturing previews and decoding.
    CameraManager cameraManager = CameraManager.instance;
    Camera camera = cameraManager.camera;
    // Preview is started only when a camera is open and not already previewing.
    if (camera!=null && !cameraManager.previewing) {
      camera.startPreview();
      cameraManager.previewing = true;
    }
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.auto_focus) {
      // Once the state leaves PREVIEW, auto-focus messages stop requesting new focus cycles.
      if (state == State.PREVIEW) {
        CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
      }
    }
    else if (message.what == R.id.restart_preview) {
      restartPreviewAndDecode();
    }
    else if (message.what == R.id.decode_succeeded) {
      state = State.SUCCESS;
      String result = (String) message.obj;
      Log.d(QrcodeActivity.TAG, "handleDecode: " + result);
      // On empty text a toast is shown and the state stays SUCCESS; no new frame is requested
      // unless a restart_preview message arrives.
      if (result.equals("")) {
        Toast.makeText(activity, "Scan failed!", Toast.LENGTH_SHORT).show();
      }
      else {
        // Hand the decoded text back to the caller.
        Intent intent = new Intent();
        // The calling activity reads the decoded text under the key "qr_code".
        intent.putExtra("qr_code", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
      }
    }
    else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = State.PREVIEW;
      // getHandler blocks until the decode thread has created its handler.
      CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
    else if (message.what == R.id.return_scan_result) {
      Log.d(TAG, "Got return scan result message");
      // The result Intent arrives ready-made in the message's obj.
      activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
      activity.finish();
    }
    else if (message.what == R.id.launch_product_query) {
      Log.d(TAG, "Got product query message");
      String url = (String) message.obj;
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
      activity.startActivity(intent);
    }
  }

  /**
   * Acts only in the SUCCESS state, so repeated calls while previewing do not queue extra frame or
   * focus requests; it also clears the viewfinder's result image.
   */
  public final void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
      ViewfinderView viewfinderView = activity.viewfinderView;
      viewfinderView.resultBitmap = null;
      viewfinderView.invalidate();
    }
  }

}
