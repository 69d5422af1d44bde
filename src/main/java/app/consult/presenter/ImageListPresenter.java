/*
 * Presenter for the image list view; on construction it only creates an ImageApi instance and
 * exposes it as imageRepo.
 */
package app.consult.presenter;

import app.download.model.ImageApi;
import app.download.view.ImageListView;
import app.mvp.BasePresenter;

/**
 * filename：ImageListPresenter
 * <p>
 * Description：获取视图下图片列表和图像下载相关操作处理
 */
public class ImageListPresenter extends BasePresenter<ImageListView> {

    public final ImageApi imageRepo;

    public ImageListPresenter(ImageListView view) {
        super(view);
        imageRepo = new ImageApi();
    }

}
