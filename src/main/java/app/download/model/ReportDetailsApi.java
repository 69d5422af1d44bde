package app.download.model;

import app.annotation.ApiClient;
import app.mvp.BaseObserver;
import app.mvp.ResponseCallback;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;

public class ReportDetailsApi {
    public void loadReportDetails(int id, ResponseCallback<ReportDetailsResponse> callback) {
        ApiClient.api.getReportDetails(id)
                .d(d.a.r.a_2.a).a(d.a.l.a.a_2.a()).b(new BaseObserver<ReportDetailsResponse>() {
            @Override
            public void onFail(String error) {
                callback.onFail(error);
            }

            @Override
            public void onSuccess(BaseResponse<ReportDetailsResponse> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onSubscribe(d.a.m.b_2 d) {
                callback.onSubscribe(d);
            }
        });
    }
}
