/*
 * Receives the raw bytes of one downloaded image instance and records a failed download locally.
 * Success passes the ImageDataBean and its bytes to showImageData. An error shows a toast and
 * tells an ImageActivity view which image failed. It then marks that image's row in the image
 * table as failed, recounts the series' failed rows and stores the count on the series row.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import android.content.ContentValues;
import android.database.Cursor;

import app.mvp.DataCallback;
import app.annotation.DbManager;
import app.download.DownloadState;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.ImageDataBean;

public class ImageDownloadCallback implements DataCallback<byte[]> {
    public final ImageDownloadPresenter presenter;
    public final ImageDataBean image;

    public ImageDownloadCallback(ImageDownloadPresenter presenter, ImageDataBean image) {
        this.presenter = presenter;
        this.image = image;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter.isViewAttached()) {
            presenter.view.onSubscribe(d);
        }
    }

    @Override
    public void onSuccess(byte[] response) {

        if (presenter.isViewAttached()) {
            presenter.view.showImageData(image, response);
        }
    }


    @Override
    public void onError(String msg) {
        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
            // imageFailed exists only on ImageActivity, so other ImageListView implementations get
            // only the toast.
            if (presenter.view instanceof ImageActivity) {
                ((ImageActivity) presenter.view).imageFailed(image);
            }
        }

        // the failure is recorded even when no view is attached
        ContentValues cv = new ContentValues();
        cv.put("state", DownloadState.DOWLOAD_FAILE.getState());
        DbManager db = DbManager.getInstance(IApplication.appInstance);
        String where = "studyKey=? and seriesKey=? and instanceKey=?";
        String[] whereArgs = {image.getStudyKey(), image.getSeriesKey(), image.getInstanceKey()};
        db.database.update("image", cv, where, whereArgs);

        // Counts the rows of the same study and series whose state is the literal -1; getCount
        // gives the number, and moveToFirst only confirms that at least one row exists.
        Cursor seriesImgs = db.query("image", null, "studyKey=? and seriesKey=? and state = ?", new String[]{image.getStudyKey(), image.getSeriesKey(), "-1"});
        // With no matching rows the series count keeps its old value instead of being set to 0;
        // for example, 3 matching rows write 3.
        if (seriesImgs != null && seriesImgs.moveToFirst()) {
            int seriesDownloadFailCount = seriesImgs.getCount();
            // cv is reused, so it is cleared to keep the image state column out of the series
            // update.
            cv.clear();
            cv.put("seriesDownloadFailCount", seriesDownloadFailCount);
            String whereSeries = "studyKey=? and seriesKey=?";
            String[] whereArgsSeries = {image.getStudyKey(), image.getSeriesKey()};
            db.database.update("series", cv, whereSeries, whereArgsSeries);
        }
        if (seriesImgs != null) {
            seriesImgs.close();
        }
    }


}
