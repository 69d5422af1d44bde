/*
 * Clears locally cached data as a Runnable. It deletes from the series and image tables, removes
 * the directories at ServerConfig.imageDir, dir3d and reportDir when they exist, and then tells
 * the presenter's view. The database work sits between open and close on the shared DbManager
 * instance. The view callback comes last, on whatever thread runs the task.
 */
package app.consult.presenter;

import app.annotation.DbManager;
import app.annotation.FileUtil;
import app.annotation.ServerConfig;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.download.DownloadService;

import java.io.File;

/**
 * filename：ClearCacheTask
 * <p>
 * Description：清除缓存的逻辑类
 */
public class ClearCacheTask implements Runnable {

    public final ClearCachePresenter presenter;

    public ClearCacheTask(ClearCachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The static idle flag on DownloadService is set before any deletion starts.
        DownloadService.idle=true;
        DbManager.getInstance(IApplication.appInstance).open();
        DbManager dbManager = DbManager.getInstance(IApplication.appInstance);
        dbManager.database.delete("series", "", new String[0]);
        dbManager.database.delete("image", "", new String[0]);
        DbManager.getInstance(IApplication.appInstance).close();

        File imageDir = new File(ServerConfig.imageDir);
        if (imageDir.exists()) {
            FileUtil.deleteFile(imageDir.getPath(),true);
        }
        File dir3d = new File(ServerConfig.dir3d);
        if (dir3d.exists()) {
            FileUtil.deleteFile(dir3d.getPath(),true);
        }
        File reportDir = new File(ServerConfig.reportDir);
        if (reportDir.exists()) {
            FileUtil.deleteFile(reportDir.getPath(),true);
        }

        if (presenter.isViewAttached()) {
            presenter.view.onCacheCleared();
        }
    }
}
