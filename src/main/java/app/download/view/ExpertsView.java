/*
 * View callbacks for an expert list: show the experts, toggle a loading indicator and an empty
 * view by flag, and report a created consultation.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;

import java.util.List;

/**
 * filename：ExpertsView
 * <p>
 * Description：专家列表接口
 */
public interface ExpertsView extends BaseView {

    void showExperts(List<ExpertsInfoResponse> experts);

    void showExpertsLoading(boolean start);

    void showEmptyView(boolean isVisible);

    void onConsultationCreated(String msg);
}
