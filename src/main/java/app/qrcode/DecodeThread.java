/*
 * Runs a looper on its own thread for decoding. Because the handler is created inside run, a latch
 * makes getHandler block until that handler exists.
 */
package app.qrcode;

import android.os.Handler;
import android.os.Looper;

import app.scan.state.StatusFlags;

import cn.galnefen.jdproject.activity.QrcodeActivity;

import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

  public Handler                     handler;
  public final QrcodeActivity activity;
  public StatusFlags             decodeConfig;
  public final CountDownLatch handlerLatch;

  public DecodeThread(QrcodeActivity activity, StatusFlags config) {
    this.activity = activity;
    decodeConfig = config;
    handlerLatch = new CountDownLatch(1);
  }

  public Handler getHandler() {
    try {
      // If interrupted while waiting, this falls through and may return null.
      handlerLatch.await();
    }
    catch (InterruptedException ie) {
      // continue
    }
    return handler;
  }

  @Override
  public void run() {
    // prepare must come before the handler is created, because the handler binds to this thread's
    // looper.
    Looper.prepare();
    handler = new DecodeHandler(activity, decodeConfig);
    // Releases callers waiting in getHandler only after the handler field has been assigned.
    handlerLatch.countDown();
    // Blocks, handling decode messages until DecodeHandler quits the looper.
    Looper.loop();
  }

}
