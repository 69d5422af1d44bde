/*
 * Declares every result the image screen can receive. The presenter's callback classes call these
 * methods only after confirming the view is attached, so implementations run only on a live
 * screen. Some results arrive still wrapped in BaseResponse, others already unwrapped to a string
 * or list.
 */
package app.core.image.mvp.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.ImageDataBean;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;

import java.util.List;

/** 远程诊断影像页的回调 */
public interface ImageDetailView extends BaseView {
    /**
     * The shared error sink: instance, permission, SR, thumbnail and JSON callbacks all report
     * their failures here.
     */
    void onFailure(String response);

    /**
     * This is the only failure method that also receives a result code next to the message.
     */
    void onStudyError(String resultCode, String response);

    void onStudyInstanceInfo(BaseResponse<StudyInfoDataBean> response);

    void onThumbnailUrlLoaded(String imageUrl);

    /**
     * The three leading keys are the ones SrCallback captured when its request started; only
     * jsonUrl comes from the server reply.
     */
    void onImageJsonUrl(String studyKey, String seriesKey, String archivePath, String jsonUrl);

    /**
     * It takes no message, because UnarchiveCallback drops the error text before calling it.
     */
    void onUnarchiveError();

    void onUnarchiveStatus(String response);

    void onInstanceSuffixCount(String response);

    void onCloudReportInfo(BaseResponse<CloudReportInfoResponse> response);

    void onSrImagesLoaded(int resultCode, String hospitalCode, String seriesKey, List<ImageDataBean> responseJsonArray);

    void onCancelApplySuccess(String response);

    void onRemoteDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> response);

    void onReportPermission(String response);
}
