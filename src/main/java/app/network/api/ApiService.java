package app.network.api;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.ConsultationDetailResponse;
import cn.galnefen.jdproject.response.ConsultationListResponse;
import cn.galnefen.jdproject.response.ExpertsInfoResponse;
import cn.galnefen.jdproject.response.ImageDataBean;
import cn.galnefen.jdproject.response.LoginDataResponse;
import cn.galnefen.jdproject.response.ReadPermissionResponse;
import cn.galnefen.jdproject.response.RemoteReportResponse;
import cn.galnefen.jdproject.response.ReportDetailsResponse;
import cn.galnefen.jdproject.response.StudyInfoDataBean;
import cn.galnefen.jdproject.response.StudyListResponse;

import d.a.f_2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * Retrofit endpoint declarations. A path with a leading slash resolves from the host root of the
 * base URL and drops any path the base URL carries.
 */
public interface ApiService {

    /**
     * Each element of body is sent as one multipart part, exactly as the caller built it.
     */
    @Multipart
    @POST("/remoteconsultation/applyConsultations.service")
    f_2<BaseResponse<ConsultationDetailResponse>> applyConsultations(@Part List<MultipartBody.Part> body);

    /**
     * remoteConsultationId is an int here but a String in queryConsultationDetail. Either way it
     * is sent as the same query text.
     */
    @GET("/remoteconsultation/close.service")
    f_2<BaseResponse<String>> closeConsultation(@Query("remoteConsultationId") int remoteConsultationId);

    @GET("/remoteconsultation/queryConsultationsDetailById.service")
    f_2<BaseResponse<ConsultationDetailResponse>> queryConsultationDetail(@Query("remoteConsultationId") String remoteConsultationId);


    @GET
    @Streaming
    f_2<ResponseBody> getDynamicUrl(@Url String dynamicUrl);

    @GET("/study/getPhoneUrl.service")
    f_2<BaseResponse<String>> getPhoneUrl(@Query("uid") String uid);

    @POST("/login/updatePassForced.cop")
    f_2<BaseResponse<String>> updatePassForced(@Query("loginName") String loginName, @Query("password") String password);

    @GET("/tx/startRecordRule.service")
    f_2<BaseResponse<String>> startRecordRule(@Query("type") int type, @Query("streamid") String streamid, @Query("templateid") long templateID, @Query("appname") String entrance);

    //医生查询当前自己的所有咨询会诊列表
    @GET("/remoteconsultation/consultationsSpecialistTask.service")
    f_2<BaseResponse<List<ConsultationListResponse>>> querySpecialistTasks(@QueryMap Map<String, String> map);

    @POST("/cloudReport/submit.service")
    f_2<BaseResponse<String>> submitCloudReport(@Query("cloudReport") String cloudReport);

    @GET("/tx/createTRTCMixStream.service")
    f_2<BaseResponse<Object>> createMixStream(@Query("sdkAppId") long appid, @Query("roomId") long roomid, @Query("outputParams") String ouputparams, @Query("encodeParams") String encodeparams, @Query("layoutParams") String layoutparams);

    /**
     * Uses the same path and parameters as queryObjectUrl.
     */
    @GET("/study/queryUrl.service")
    f_2<BaseResponse<String>> queryStudyUrl(@Query("hospitalCode") String hospitalCode, @Query("objectKey") String objectKey, @Query("type") String type);

    @GET("/webview/demandRequest.service")
    f_2<BaseResponse<String>> requestDemand(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/remoteConsultationOpinion/submit.service")
    f_2<BaseResponse<ReportDetailsResponse>> submitRemoteOpinion(@Query("optionVo") String optionVo);

    @GET("/hospitalStudyCtrl/query.service")
    f_2<BaseResponse<ReadPermissionResponse>> queryReadPermission(@Query("hospitalCode") String hospitalCode);

    @GET("/login/logout.cop")
    f_2<BaseResponse<String>> logout();

    @GET("/cloudReport/getInfo.service")
    f_2<BaseResponse<CloudReportInfoResponse>> getCloudReportInfo(@Query("cloudReport") String cloudReport);

    @GET("/study/queryUrl.service")
    f_2<BaseResponse<String>> queryObjectUrl(@Query("hospitalCode") String hospitalCode, @Query("objectKey") String objectKey, @Query("type") String type);

    /**
     * Each map entry becomes one query parameter. Retrofit throws if a key or value is null.
     */
    @GET("/study/query.service")
    f_2<BaseResponse<List<StudyListResponse>>> queryStudyList(@QueryMap Map<String, String> map);

    @GET("/remoteConsultationOpinion/querySelfOpinionByConsultation.service")
    f_2<BaseResponse<ReportDetailsResponse>> querySelfOpinion(@Query("consultationId") int consultationId);

    @POST("/login/loginSMSCode.cop")
    f_2<BaseResponse<String>> sendSmsCode(@Query("cellphone") String account);

    @POST("/cloudReport/save.service")
    f_2<BaseResponse<String>> saveCloudReport(@Query("cloudReport") String cloudReport);

    @GET("/remoteDiagnosis/linkHospital.service")
    f_2<BaseResponse<Object>> linkHospital(@Query("hospitalCode") String hospitalCode);

    @GET("/study/viewInstance.service")
    f_2<BaseResponse<StudyInfoDataBean>> viewStudyInstance(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/remoteconsultation/cancel.service")
    f_2<BaseResponse<String>> cancelConsultation(@Query("remoteConsultationId") int remoteConsultationId);

    @GET("/study/queryInstance.service")
    f_2<BaseResponse<List<ImageDataBean>>> queryInstanceList(@Query("hospitalCode") String hospitalCode, @Query("seriesKey") String seriesKey, @Query("studyTime") String studyTime);

    @GET("/remoteconsultation/remoteSpecialist.service")
    f_2<BaseResponse<List<ExpertsInfoResponse>>> queryRemoteSpecialists(@Query("hospitalCode") String hospitalCode);

    @GET("/remoteconsultation/queryConsultationsAlf.service")
    f_2<BaseResponse<List<ConsultationListResponse>>> queryConsultationList(@QueryMap Map<String, String> map);

    @GET("/tx/cancelTRTCMixStream.service")
    f_2<BaseResponse<Object>> cancelMixStream(@Query("sdkAppId") long appid, @Query("roomId") long roomid);

    @GET("/tx/generateSign.service")
    f_2<BaseResponse<String>> generateSign(@Query("userid") long userid, @Query("appid") long appid, @Query("expire") long expire);

    @GET("/study/view.service")
    f_2<BaseResponse<StudyInfoDataBean>> viewStudy(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/tx/deleteRecordRule.service")
    f_2<BaseResponse<String>> deleteRecordRule(@Query("appname") String appname, @Query("streamid") String streamid);

    @GET("/remoteConsultationOpinion/querySpecialistByConsultationOpinion.service")
    f_2<BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>>> querySpecialistByOpinion(@Query("consultationId") String consultationId);

    /**
     * This path has no leading slash, so unlike the others it resolves relative to the base URL's
     * own path.
     */
    @POST("login/updatePass.cop")
    f_2<BaseResponse<String>> updatePass(@Query("loginName") String name, @Query("password") String password, @Query("SMSCode") String checkcode);

    @GET("/remoteReport/queryByStudyKey.service")
    f_2<BaseResponse<RemoteReportResponse>> queryRemoteReport(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/file3d/generate3dWeb.service")
    f_2<BaseResponse<Object>> generate3dWeb(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @POST("/login/signIn.cop")
    f_2<BaseResponse<LoginDataResponse>> signIn(@Query("loginInfo") String loginInfo);

    @GET("/study/getAppVersion.service")
    f_2<BaseResponse<Object>> getAppVersion();
}
