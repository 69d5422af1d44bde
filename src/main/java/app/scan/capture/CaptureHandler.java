/*
 * Runs the scan loop on the thread that creates it. The constructor starts a DecodeThread and the
 * camera preview, then restartPreviewAndDecode requests one preview frame for the decode thread
 * and asks for auto focus. The decode side replies with decode_succeeded or decode_failed. A
 * failure requests the next frame, and a success stops the loop and opens ResultActivity. state
 * gates this loop: it is PREVIEW while frames are being decoded and SUCCESS once a result has
 * arrived.
 */
package app.scan.capture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.camera.CameraManager;

import app.scan.state.StatusFlags;

import cn.galnefen.qrcode.R;
import cn.galnefen.qrcode.provider.activity.MipcaActivityCapture;
import cn.galnefen.qrcode.provider.activity.ResultActivity;
import cn.galnefen.qrcode.provider.view.ViewfinderView;

public final class CaptureHandler extends Handler {

	public static final String TAG = CaptureHandler.class
			.getSimpleName();

	public final MipcaActivityCapture activity;
	public final DecodeThread decodeThread;
	public State state;

	public enum State {
		PREVIEW, SUCCESS, DONE
	}

	public CaptureHandler(MipcaActivityCapture activity, StatusFlags flags) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, flags);
		decodeThread.start();
		// SUCCESS is set first because restartPreviewAndDecode acts only in that state; without it
		// no first frame would be requested.
		state = State.SUCCESS;

		// Start ourselves capturing previews and decoding.
		CameraManager cameraManager = CameraManager.instance;
		Camera camera = cameraManager.camera;
		// The previewing flag stops a preview that is already running from being started twice.
		if (camera != null && !cameraManager.previewing) {
			camera.startPreview();
			cameraManager.previewing = true;
		}
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			// Focus is requested again only while decoding, so it stops once a result is in.
			if (state == State.PREVIEW) {
				CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			String result = (String) message.obj;
			Toast.makeText(activity, "" + result, Toast.LENGTH_SHORT).show();
			// DecodeHandler posts this only for non-empty text, so its results go to
			// ResultActivity under "result". state stays SUCCESS, so no more frames are requested
			// until restart_preview arrives.
			if (result.equals("")) {
				Toast.makeText(activity, "Scan failed!", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, ResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("result", result);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else if (message.what == R.id.decode_failed) {
			// When one decode fails, request another frame.
			state = State.PREVIEW;
			CameraManager.instance.requestPreviewFrame(
					decodeThread.waitForHandler(), R.id.decode);

		} else if (message.what == R.id.return_scan_result) {
			Log.d(TAG, "Got return scan result message");
			activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
			activity.finish();
		} else if (message.what == R.id.launch_product_query) {
			Log.d(TAG, "Got product query message");
			String url = (String) message.obj;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			activity.startActivity(intent);

		}
	}

	public final void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      CameraManager.instance.requestPreviewFrame(decodeThread.waitForHandler(), R.id.decode);
      CameraManager.instance.requestAutoFocus(this, R.id.auto_focus);
      ViewfinderView viewfinderView = activity.viewfinderView;
      viewfinderView.resultBitmap = null;
      viewfinderView.invalidate();
    }
	}

}
