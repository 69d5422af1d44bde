package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.jdproject.response.ConsultationListResponse;

import java.util.List;

/**
 * filename：ConsultationListView
 * <p>
 * Description：会诊信息列表接口
 */
public interface ConsultationListView extends BaseView {


    /**
     * 展示会诊信息列表
     *
     * @param responses 会诊信息列表
     */
    void showConsultationList(List<ConsultationListResponse> responses);


    /**
     * 隐藏等待框
     */
    void finishRefreshing();
}
