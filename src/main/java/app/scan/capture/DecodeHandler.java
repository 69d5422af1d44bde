package app.scan.capture;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.camera.CameraManager;

import app.scan.state.StatusFlags;

import cn.galnefen.qrcode.R;
import cn.galnefen.qrcode.provider.activity.MipcaActivityCapture;
import cn.galnefen.qrcode.qrdecode.DecodeEntry;

/**
 * Runs on the decode thread's looper and posts every outcome back to the activity's handler.
 */
public final class DecodeHandler extends Handler {

	public final MipcaActivityCapture activity;
	public StatusFlags hints;

	public DecodeHandler(MipcaActivityCapture activity, StatusFlags hints) {
		this.activity = activity;
		this.hints = hints;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			// Ending the loop lets DecodeThread.run return, so the thread exits.
			Looper.myLooper().quit();
		}
	}

	/**
	 * Decode the data within the framing rectangle and report the result
	 * to the activity's handler.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param width
	 *            The width of the preview frame.
	 * @param height
	 *            The height of the preview frame.
	 */
	private void decode(byte[] data, int width, int height) {
		String text;

		Rect rect = CameraManager.instance.getFramingRect();
    text = DecodeEntry.decodeFrame(hints, data, width, height, rect.left,
        rect.top, rect.width(), rect.height());
		
		// Null or empty text counts as failure, and a failure makes CaptureHandler request another
		// frame.
		if (!TextUtils.isEmpty(text)) {
			// The result is posted to the activity's handler rather than handled here, so it is
			// processed on that handler's thread.
			Message message = Message.obtain(activity.captureHandler,
					R.id.decode_succeeded, text);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.captureHandler,
					R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
