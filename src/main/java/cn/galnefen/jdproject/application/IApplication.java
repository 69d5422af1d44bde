/*
 * Sets up app-wide state. A static block gives every SmartRefreshLayout a classic header and
 * footer before any layout is created. onCreate publishes the application context and instance
 * through static fields and installs the crash handler.
 */
package cn.galnefen.jdproject.application;

import android.app.Application;
import android.content.Context;

import app.annotation.CrashHandler;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class IApplication extends Application {

    public static Context context;
    public static IApplication appInstance = null;

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appInstance = this;
        // 保留系统默认的异常处理器，再把崩溃处理器设为默认
        CrashHandler crashHandler = CrashHandler.instance;
        // The current default handler is read before the replacement is installed, so
        // crashHandler.defaultHandler holds the previous handler and not the crash handler itself.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
