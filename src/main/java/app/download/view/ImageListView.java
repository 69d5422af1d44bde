/*
 * View callbacks for images: the list response, plus the URL response and raw bytes for one image,
 * and two separate error messages. The per-image callbacks name their ImageDataBean alongside the
 * result.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ImageDataBean;

import java.util.List;

/**
 * filename：ImageListView
 * <p>
 * Description：获取视图下图片相关信息和下载操作接口
 */
public interface ImageListView extends BaseView {

    void showImageList(BaseResponse<List<ImageDataBean>> imageList);

    void showImageUrl(ImageDataBean image, BaseResponse<String> imageUrl);

    void showImageData(ImageDataBean image, byte[] data);

    void showImageError(String errorMsg);

    void showImageLoadError(String errorMsg);

}
