/*
 * Every method has an empty default body, so an implementing screen compiles without overriding
 * any of them. Any result it does not override is silently ignored. Many methods share the same
 * payload types, and which one is called is decided by the caller, not by the payload.
 */
package app.download.view;

import app.mvp.BaseView;
import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;

import java.util.List;

/**
 * Shared by the report viewer and the report editor; each screen overrides the results it shows.
 */
public interface DiagnosisDetailView extends BaseView {
    /**
     * Six methods take BaseResponse<RemoteDiagnosisInfoResponse>; overriding a different one than
     * the caller invokes leaves the result unshown, with no error.
     */
    default void showDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void showFileList(BaseResponse<List<DiagnosisFileResponse>> value) {
    }

    default void onDiagnosisInfoReceived(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void onSubmitResult(BaseResponse<String> value) {
    }

    default void refreshDiagnosisInfo(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void onRemoveResult(BaseResponse<String> value) {
    }

    /**
     * This shares its payload type with showFileList; a screen must override the one its presenter
     * actually calls.
     */
    default void onDiagnosisFilesLoaded(BaseResponse<List<DiagnosisFileResponse>> value) {
    }

    default void onDiagnosisInfoResult(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void onSubmitSuccess(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void onReviewSuccess(BaseResponse<RemoteDiagnosisInfoResponse> value) {
    }

    default void onCloseReportSuccess(BaseResponse<String> value) {
    }

    default void onTemplateAdded(BaseResponse<String> value) {
    }
}
