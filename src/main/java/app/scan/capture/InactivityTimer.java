/*
 * Schedules a single FinishListener run five minutes after construction. It runs on a one-thread
 * executor whose thread is a daemon, so that thread does not keep the process alive.
 */
package app.scan.capture;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes the activity after a fixed delay.
 */
public final class InactivityTimer {

/**
 * 5 * 60 gives 300 seconds.
 */
private static final int INACTIVE_DELAY_SECONDS = 5 * 60;

	public final Activity activity;
	public final ScheduledExecutorService inactivityTimer;
	public ScheduledFuture<?> inactivityFuture;
	
	public InactivityTimer(Activity activity) {
	  this.inactivityTimer = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
	
		this.activity = activity;
		this.inactivityFuture = null;
		// The future is kept as the handle through which the pending finish can be cancelled.
		this.inactivityFuture = inactivityTimer.schedule(new FinishListener(activity), INACTIVE_DELAY_SECONDS, TimeUnit.SECONDS);
	}
	
	public static final class DaemonThreadFactory implements ThreadFactory {
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      thread.setDaemon(true);
      return thread;
    }
  }

}
