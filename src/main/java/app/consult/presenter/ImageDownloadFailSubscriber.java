/*
 * Handles the reply to a file-URL query for one ImageDataBean. Success passes the image and the
 * whole response to showImageUrl. Failure shows a toast, tells an ImageActivity view which image
 * failed and records the failure in the local database. The database steps match
 * ImageDownloadCallback.onError, except that here they run only while a view is attached, so a
 * failure that arrives after the view detaches is not written.
 */
package app.consult.presenter;

import io.reactivex.disposables.Disposable;
import android.content.ContentValues;
import android.database.Cursor;

import app.mvp.ResponseCallback;
import app.annotation.DbManager;
import app.download.DownloadState;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.activity.ImageActivity;
import cn.galnefen.jdproject.application.IApplication;
import cn.galnefen.jdproject.response.ImageDataBean;

public class ImageDownloadFailSubscriber extends ResponseCallback<String> {
    public final ImageDownloadPresenter presenter;
    public final ImageDataBean image;

    public ImageDownloadFailSubscriber(ImageDownloadPresenter presenter, ImageDataBean image) {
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
    public void onSuccess(BaseResponse<String> response) {
        if (presenter.isViewAttached()) {
            presenter.view.showImageUrl(image, response);
        }
    }

    @Override
    public void onFail(String msg) {

        if (presenter.isViewAttached()) {
            presenter.view.showToast(msg);
            if (presenter.view instanceof ImageActivity) {
                ((ImageActivity) presenter.view).imageFailed(image);
            }

            ContentValues cv = new ContentValues();
            cv.put("state", DownloadState.DOWLOAD_FAILE.getState());
            DbManager db = DbManager.getInstance(IApplication.appInstance);
            String where = "studyKey=? and seriesKey=? and instanceKey=?";
            String[] whereArgs = {image.getStudyKey(), image.getSeriesKey(), image.getInstanceKey()};
            // Marks the single image row matched by study, series and instance key with the failed
            // state.
            db.database.update("image", cv, where, whereArgs);

            // Recounts the rows in the same series whose state is the literal -1. If there are 2,
            // seriesDownloadFailCount becomes 2; with none, the series row is not touched.
            Cursor seriesImgs = db.query("image", null, "studyKey=? and seriesKey=? and state = ?", new String[]{image.getStudyKey(), image.getSeriesKey(), "-1"});
            if (seriesImgs != null && seriesImgs.moveToFirst()) {
                int seriesDownloadFailCount = seriesImgs.getCount();
                // cv is cleared so the image state value is not written into the series row.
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
}
