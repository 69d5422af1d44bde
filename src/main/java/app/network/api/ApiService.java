/*
 * Declares the server's HTTP endpoints for Retrofit, which builds the implementation at runtime.
 * Each method returns an RxJava Observable that sends its request only when subscribed. Apart from
 * getDynamicUrl, each parses the body into a BaseResponse wrapping the typed payload. Paths that
 * start with a slash resolve against the host root of the base URL. Arguments go in the URL query
 * string even on POST, except for the multipart uploads, which send their parts as the body.
 */
package app.network.api;

import cn.galnefen.commonlib.mvp.respose.BaseResponse;
import cn.galnefen.jdproject.response.CloudReportInfoResponse;
import cn.galnefen.jdproject.response.DetailTemplateResponse;
import cn.galnefen.jdproject.response.DiagnosisFileResponse;
import cn.galnefen.jdproject.response.HospitalListResponse;
import cn.galnefen.jdproject.response.RemoteDiagnosisInfoResponse;
import cn.galnefen.jdproject.response.TemplateResponse;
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

import io.reactivex.Observable;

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

public interface ApiService {

    /**
     * Each MultipartBody.Part in the list becomes one part of the request body; the caller builds
     * the part names and content types.
     */
    @Multipart
    @POST("/remoteconsultation/applyConsultations.service")
    Observable<BaseResponse<ConsultationDetailResponse>> applyConsultations(@Part List<MultipartBody.Part> body);

    /**
     * Takes the consultation id as an int here, while queryConsultationDetail sends the same query
     * name as a String.
     */
    @GET("/remoteconsultation/close.service")
    Observable<BaseResponse<String>> closeConsultation(@Query("remoteConsultationId") int remoteConsultationId);

    @GET("/remoteconsultation/queryConsultationsDetailById.service")
    Observable<BaseResponse<ConsultationDetailResponse>> queryConsultationDetail(@Query("remoteConsultationId") String remoteConsultationId);


    @GET
    @Streaming
    Observable<ResponseBody> getDynamicUrl(@Url String dynamicUrl);

    @GET("/study/getPhoneUrl.service")
    Observable<BaseResponse<String>> getPhoneUrl(@Query("uid") String uid);

    @POST("/login/updatePassForced.cop")
    Observable<BaseResponse<String>> updatePassForced(@Query("loginName") String loginName, @Query("password") String password);

    /**
     * Java parameter names differ from the names sent: templateID goes out as templateid and
     * entrance as appname.
     */
    @GET("/tx/startRecordRule.service")
    Observable<BaseResponse<String>> startRecordRule(@Query("type") int type, @Query("streamid") String streamid, @Query("templateid") long templateID, @Query("appname") String entrance);

    //医生查询当前自己的所有咨询会诊列表
    @GET("/remoteconsultation/consultationsSpecialistTask.service")
    Observable<BaseResponse<List<ConsultationListResponse>>> querySpecialistTasks(@QueryMap Map<String, String> map);

    /**
     * POST with the report passed as the cloudReport query value; saveCloudReport sends it to the
     * save path the same way.
     */
    @POST("/cloudReport/submit.service")
    Observable<BaseResponse<String>> submitCloudReport(@Query("cloudReport") String cloudReport);

    /**
     * The output, encode and layout settings travel as three plain query strings.
     */
    @GET("/tx/createTRTCMixStream.service")
    Observable<BaseResponse<Object>> createMixStream(@Query("sdkAppId") long appid, @Query("roomId") long roomid, @Query("outputParams") String ouputparams, @Query("encodeParams") String encodeparams, @Query("layoutParams") String layoutparams);

    /**
     * Same path and query names as queryObjectUrl, so the two methods send identical requests for
     * equal arguments.
     */
    @GET("/study/queryUrl.service")
    Observable<BaseResponse<String>> queryStudyUrl(@Query("hospitalCode") String hospitalCode, @Query("objectKey") String objectKey, @Query("type") String type);

    @GET("/webview/demandRequest.service")
    Observable<BaseResponse<String>> requestDemand(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/remoteConsultationOpinion/submit.service")
    Observable<BaseResponse<ReportDetailsResponse>> submitRemoteOpinion(@Query("optionVo") String optionVo);

    @GET("/hospitalStudyCtrl/query.service")
    Observable<BaseResponse<ReadPermissionResponse>> queryReadPermission(@Query("hospitalCode") String hospitalCode);

    @GET("/login/logout.cop")
    Observable<BaseResponse<String>> logout();

    /**
     * Reads a report by the same cloudReport query name that save and submit use.
     */
    @GET("/cloudReport/getInfo.service")
    Observable<BaseResponse<CloudReportInfoResponse>> getCloudReportInfo(@Query("cloudReport") String cloudReport);

    @GET("/study/queryUrl.service")
    Observable<BaseResponse<String>> queryObjectUrl(@Query("hospitalCode") String hospitalCode, @Query("objectKey") String objectKey, @Query("type") String type);

    /**
     * A QueryMap adds each entry as a query parameter; Retrofit rejects a map with a null key or
     * value when it builds the request.
     */
    @GET("/study/query.service")
    Observable<BaseResponse<List<StudyListResponse>>> queryStudyList(@QueryMap Map<String, String> map);

    @GET("/remoteConsultationOpinion/querySelfOpinionByConsultation.service")
    Observable<BaseResponse<ReportDetailsResponse>> querySelfOpinion(@Query("consultationId") int consultationId);

    /**
     * The phone number is sent under the cellphone query name.
     */
    @POST("/login/loginSMSCode.cop")
    Observable<BaseResponse<String>> sendSmsCode(@Query("cellphone") String account);

    @POST("/cloudReport/save.service")
    Observable<BaseResponse<String>> saveCloudReport(@Query("cloudReport") String cloudReport);

    @GET("/remoteDiagnosis/linkHospital.service")
    Observable<BaseResponse<Object>> linkHospital(@Query("hospitalCode") String hospitalCode);

    @GET("/remoteDiagnosis/queryRemoteHospital.service")
    Observable<BaseResponse<List<HospitalListResponse>>> queryRemoteHospital(@Query("hospitalCode") String hospitalCode);

    /**
     * Apply and reApply share the multipart shape but return only a String payload, unlike
     * applyConsultations.
     */
    @Multipart
    @POST("/remoteDiagnosis/apply.service")
    Observable<BaseResponse<String>> applyRemoteDiagnosis(@Part List<MultipartBody.Part> body);

    @Multipart
    @POST("/remoteDiagnosis/reApply.service")
    Observable<BaseResponse<String>> reApplyRemoteDiagnosis(@Part List<MultipartBody.Part> body);

    @GET("/remoteDiagnosis/cancel.service")
    Observable<BaseResponse<String>> cancelRemoteDiagnosis(@Query("remoteDiagnosisId") String remoteDiagnosisId);

    @GET("/remoteDiagnosis/queryDiagnosisInfo.service")
    Observable<BaseResponse<RemoteDiagnosisInfoResponse>> queryDiagnosisInfo(@Query("remoteDiagnosisId") String remoteDiagnosisId, @Query("userId") String userId);

    @GET("/remoteDiagnosis/queryFiles.service")
    Observable<BaseResponse<List<DiagnosisFileResponse>>> queryDiagnosisFiles(@Query("remoteDiagnosisId") String remoteDiagnosisId);

    @GET("/remoteDiagnosis/closeReport.service")
    Observable<BaseResponse<String>> closeDiagnosisReport(@Query("remoteDiagnosisId") String remoteDiagnosisId);

    /**
     * Submit and audit send the report under the same remoteReport query name, and both return the
     * updated diagnosis info.
     */
    @GET("/remoteDiagnosis/submitReport.service")
    Observable<BaseResponse<RemoteDiagnosisInfoResponse>> submitDiagnosisReport(@Query("remoteReport") String remoteReport);

    @GET("/remoteDiagnosis/auditReport.service")
    Observable<BaseResponse<RemoteDiagnosisInfoResponse>> auditDiagnosisReport(@Query("remoteReport") String remoteReport);

    /**
     * All four filters, pageIndex included, are sent as strings.
     */
    @GET("/remoteDiagnosis/queryPermission.service")
    Observable<BaseResponse<String>> queryReportPermission(@Query("hospitalCode") String hospitalCode, @Query("roleCode") String roleCode, @Query("pageIndex") String pageIndex, @Query("permissionCode") String permissionCode);

    @GET("/study/countInstanceSuffix.service")
    Observable<BaseResponse<String>> countInstanceSuffix(@QueryMap Map<String, String> map);

    @GET("/study/unarchive.service")
    Observable<BaseResponse<String>> unarchiveStudy(@QueryMap Map<String, String> map);

    /**
     * Takes no arguments; public and personal templates come from separate paths.
     */
    @GET("/diagnosisTemplate/queryPublic.service")
    Observable<BaseResponse<List<TemplateResponse>>> queryPublicTemplates();

    @GET("/diagnosisTemplate/queryPersonal.service")
    Observable<BaseResponse<List<TemplateResponse>>> queryPersonalTemplates();

    @GET("/diagnosisTemplate/queryDetail.service")
    Observable<BaseResponse<DetailTemplateResponse>> queryTemplateDetail(@Query("id") String id);

    @GET("/diagnosisTemplate/delete.service")
    Observable<BaseResponse<String>> deleteTemplate(@Query("id") String id);

    /**
     * Saves a template through GET, with its fields as query parameters taken from the map.
     */
    @GET("/diagnosisTemplate/save.service")
    Observable<BaseResponse<String>> saveTemplate(@QueryMap Map<String, String> map);

    @GET("/study/viewInstance.service")
    Observable<BaseResponse<StudyInfoDataBean>> viewStudyInstance(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    /**
     * Cancel and close both take the consultation id as an int under remoteConsultationId.
     */
    @GET("/remoteconsultation/cancel.service")
    Observable<BaseResponse<String>> cancelConsultation(@Query("remoteConsultationId") int remoteConsultationId);

    /**
     * Instances are keyed by seriesKey here, while the study calls use studyKey.
     */
    @GET("/study/queryInstance.service")
    Observable<BaseResponse<List<ImageDataBean>>> queryInstanceList(@Query("hospitalCode") String hospitalCode, @Query("seriesKey") String seriesKey, @Query("studyTime") String studyTime);

    @GET("/remoteconsultation/remoteSpecialist.service")
    Observable<BaseResponse<List<ExpertsInfoResponse>>> queryRemoteSpecialists(@Query("hospitalCode") String hospitalCode);

    @GET("/remoteconsultation/queryConsultationsAlf.service")
    Observable<BaseResponse<List<ConsultationListResponse>>> queryConsultationList(@QueryMap Map<String, String> map);

    /**
     * Takes the same app and room ids as createMixStream, without the output, encode and layout
     * strings.
     */
    @GET("/tx/cancelTRTCMixStream.service")
    Observable<BaseResponse<Object>> cancelMixStream(@Query("sdkAppId") long appid, @Query("roomId") long roomid);

    /**
     * Passes userid, appid and expire as longs and returns the result as a String payload.
     */
    @GET("/tx/generateSign.service")
    Observable<BaseResponse<String>> generateSign(@Query("userid") long userid, @Query("appid") long appid, @Query("expire") long expire);

    /**
     * Same query names as viewStudyInstance but a different path.
     */
    @GET("/study/view.service")
    Observable<BaseResponse<StudyInfoDataBean>> viewStudy(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/tx/deleteRecordRule.service")
    Observable<BaseResponse<String>> deleteRecordRule(@Query("appname") String appname, @Query("streamid") String streamid);

    @GET("/remoteConsultationOpinion/querySpecialistByConsultationOpinion.service")
    Observable<BaseResponse<List<ConsultationDetailResponse.ListConsultationToOptionBean>>> querySpecialistByOpinion(@Query("consultationId") String consultationId);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path instead of
     * the host root.
     */
    @POST("login/updatePass.cop")
    Observable<BaseResponse<String>> updatePass(@Query("loginName") String name, @Query("password") String password, @Query("SMSCode") String checkcode);

    @GET("/remoteReport/queryByStudyKey.service")
    Observable<BaseResponse<RemoteReportResponse>> queryRemoteReport(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    @GET("/file3d/generate3dWeb.service")
    Observable<BaseResponse<Object>> generate3dWeb(@Query("hospitalCode") String hospitalCode, @Query("studyKey") String studyKey, @Query("studyTime") String studyTime);

    /**
     * Login data is sent as one loginInfo query string and comes back as a LoginDataResponse.
     */
    @POST("/login/signIn.cop")
    Observable<BaseResponse<LoginDataResponse>> signIn(@Query("loginInfo") String loginInfo);

    /**
     * The payload type is Object, so its runtime shape is left to the converter.
     */
    @GET("/study/getAppVersion.service")
    Observable<BaseResponse<Object>> getAppVersion();
}
