/*
 * Records an uncaught exception as a text report: one "key=value" line per deviceInfo entry, then
 * the stack trace of the throwable and of each cause in its chain. The report is logged, stored in
 * UserSession under "crash_info", and then the process is ended after a three-second pause.
 * defaultHandler receives the exception only when the throwable is null and a default handler is
 * set.
 */
package app.annotation;

import android.os.Process;
import android.util.Log;

import cn.galnefen.jdproject.application.IApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static CrashHandler instance = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Each entry becomes one "key=value" line at the head of the report; HashMap iteration gives
     * no fixed line order.
     */
    public Map<String, String> deviceInfo = new HashMap<>();

    public CrashHandler() {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handled becomes true whenever e is non-null, so the default handler below can only be
        // reached for a null throwable.
        boolean handled = false;

        if (e != null) {
            StringBuffer buffer = new StringBuffer();
            Iterator<Map.Entry<String, String>> iterator = deviceInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                buffer.append(key + "=" + value + "\n");
            }

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            // Each cause is printed again as its own complete trace, after the trace of e itself.
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            // Closing flushes the PrintWriter, so stringWriter holds the full trace before
            // toString reads it.
            printWriter.close();
            String crashInfo = buffer.append(stringWriter.toString()).toString();
            Log.e("hhhhhhhhhhhhhhhh", crashInfo);
            // Stored so the report outlives the process exit below.
            UserSession.getInstance(IApplication.context).putString("crash_info", crashInfo);
            handled = true;
            Log.e("处理异常", "true");
        }

        if (!handled && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                // An interrupt during the pause only prints its trace and then continues to the
                // exit.
                Thread.sleep(3000);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
            System.exit(0);
            Process.killProcess(Process.myPid());
        }

    }

}
