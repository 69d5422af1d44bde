/*
 * Owns the looper thread that decodes frames. waitForHandler blocks its callers on a one-count
 * latch until run has created the DecodeHandler.
 */
package app.scan.capture;

import android.os.Handler;
import android.os.Looper;

import app.scan.state.StatusFlags;

import cn.galnefen.qrcode.provider.activity.MipcaActivityCapture;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

	public final MipcaActivityCapture activity;
	public Handler handler;
	public StatusFlags hints;
	public final CountDownLatch handlerReady;

	public DecodeThread(MipcaActivityCapture activity, StatusFlags hints) {

		this.activity = activity;
		this.hints = hints;
		handlerReady = new CountDownLatch(1);
	}

	/**
	 * If the wait is interrupted, this returns handler as it stands, which may still be null.
	 */
	public Handler waitForHandler() {
		try {
			handlerReady.await();
		} catch (InterruptedException ie) {
			// Interrupted: return the handler as it is.
		}
		return handler;
	}

	@Override
	public void run() {
		// prepare must come before the handler is created so that the handler binds to this
		// thread's looper. loop then blocks until quit.
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerReady.countDown();
		Looper.loop();
	}

}
