/*
 * View callbacks for a consultation detail screen: show the detail or an error, end a refresh,
 * report a cancellation message and switch submit on or off.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;

/**
 * filename：ConsultationDetailView
 * <p>
 * Description：会诊详情接口
 */
public interface ConsultationDetailView extends BaseView {


    void finishRefreshing();

    void showConsultationDetail(ConsultationDetailResponse consultationDetailResponse);

    void showConsultationError(String msg);

    void onConsultationCancelled(String msg);

    void setSubmitEnabled(boolean enabled);
}
