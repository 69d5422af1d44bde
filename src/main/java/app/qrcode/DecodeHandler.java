/*
 * Runs on the decode thread. For each decode message it decodes the preview bytes inside the
 * camera's framing rectangle and posts either the decoded text or a failure to the activity's
 * capture handler. A quit message stops this thread's looper.
 */
package app.qrcode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.camera.CameraManager;
import app.scan.state.StatusFlags;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.activity.QrcodeActivity;
import cn.galnefen.qrcode.qrdecode.DecodeEntry;

/**
 * Class to encapsulate DecodeHandler resources and state.
 */
public final class DecodeHandler extends Handler {

  public final QrcodeActivity activity;
  public StatusFlags decodeConfig;

  public DecodeHandler(QrcodeActivity activity, StatusFlags config) {
    this.activity = activity;
    decodeConfig = config;
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.decode) {
      // The message's obj holds the raw preview bytes, arg1 the frame width and arg2 the frame
      // height.
      byte[] data = (byte[]) message.obj;
      int width = message.arg1;
      int height = message.arg2;

      // Decode the data within the viewfinder rectangle.
      Rect targetRect = CameraManager.instance.getFramingRect();
      // Only the framing rectangle's region is handed to the decoder, described by its left, top,
      // width and height.
      String result = DecodeEntry.decodeFrame(decodeConfig, data, width, height, targetRect.left, targetRect.top, targetRect.width(), targetRect.height());
      // A null or empty result is reported as a failure, so the capture side only receives
      // non-empty text on success.
      if(!TextUtils.isEmpty(result)) {
        Message.obtain(activity.captureHandler, R.id.decode_succeeded, result).sendToTarget();
      }
      else {
        Message.obtain(activity.captureHandler, R.id.decode_failed).sendToTarget();
      }
    }
    else if (message.what == R.id.quit) {
      // myLooper is this decode thread's looper, so quitting it ends the loop in DecodeThread.run.
      Looper.myLooper().quit();
    }
  }
}
