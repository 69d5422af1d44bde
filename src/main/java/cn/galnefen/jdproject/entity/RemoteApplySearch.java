/*
 * Holds the filter criteria for a search over remote applications as a serializable bean:
 * hospital, patient, examination and time-range fields, plus status, requesting department,
 * diagnosis status, page type and a list of examination types. Callers fill it field by field
 * through the public fields or setters, or all at once through the twelve-argument constructor,
 * and both paths write the same storage. No method validates or converts a value, so null and
 * empty strings pass through unchanged.
 */
package cn.galnefen.jdproject.entity;

import java.io.Serializable;

public class RemoteApplySearch implements Serializable {

    /**
     * 医院编码
     */
    public String hospitalCode;

    /**
     * 患者ID
     */
    public String patientId;
    /**
     * 检查类型
     */
    public String examineType;
    /**
     * 检查号
     */
    public String accessionNumber;
    /**
     * 患者姓名
     */
    public String patientName;
    /**
     * 检查开始时间
     */
    public String studyTimeStart;
    /**
     * 检查结束时间
     */
    public String studyTimeEnd;

    /**
     * 状态
     */
    public String status;
    /**
     * 请求科室
     */
    public String requestDept;
    /**
     * 诊断状态
     */
    public String diagnosisStatus;
    /**
     * 页面类型
     */
    public int pageType;
    /**
     * 检查类型集合
     */
    public String[] examineTypes;

    /**
     * 远程申请请求体
     *
     */
    public RemoteApplySearch() {
    }


    /**
     * Getters return each field as stored, so an unset String field reads as null and pageType
     * reads as 0.
     */
    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public String getExamineType() {
        return examineType;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes an element also
     * changes this search object.
     */
    public String[] getExamineTypes() {
        return examineTypes;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRequestDept() {
        return requestDept;
    }

    /**
     * sourceHospitalCode is declared further down the class. The full constructor never sets it,
     * so it stays null until setSourceHospitalCode or a direct field write assigns it.
     */
    public String getSourceHospitalCode() {
        return sourceHospitalCode;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyTimeEnd() {
        return studyTimeEnd;
    }

    public String getStudyTimeStart() {
        return studyTimeStart;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setDiagnosisStatus(String diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show
     * through getExamineTypes.
     */
    public void setExamineTypes(String[] examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRequestDept(String requestDept) {
        this.requestDept = requestDept;
    }

    public void setSourceHospitalCode(String sourceHospitalCode) {
        this.sourceHospitalCode = sourceHospitalCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudyTimeEnd(String studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    /**
     * 源医院编码
     */
    public String sourceHospitalCode;


    /**
     * Copies the twelve arguments straight into the matching fields without checking any of them,
     * so nulls are accepted. Ten of the parameters are Strings of one type, so swapping two of
     * them at a call site still compiles but fills the wrong fields.
     */
    public RemoteApplySearch(String hospitalCode, String patientId, String examineType, String accessionNumber, String patientName, String studyTimeStart, String studyTimeEnd, String status, String requestDept, String diagnosisStatus, int pageType, String[] examineTypes) {
        this.hospitalCode = hospitalCode;
        this.patientId = patientId;
        this.examineType = examineType;
        this.accessionNumber = accessionNumber;
        this.patientName = patientName;
        this.studyTimeStart = studyTimeStart;
        this.studyTimeEnd = studyTimeEnd;
        this.status = status;
        this.requestDept = requestDept;
        this.diagnosisStatus = diagnosisStatus;
        this.pageType = pageType;
        this.examineTypes = examineTypes;
    }

    @Override
    public String toString() {
        // Prints every String field as name='value'. A null field prints as 'null' inside the
        // quotes, so it looks the same as the text "null". pageType and examineTypes are left out.
        return "RemoteApplySearch{" +
                "hospitalCode='" + hospitalCode + '\'' +
                ", patientId='" + patientId + '\'' +
                ", examineType='" + examineType + '\'' +
                ", accessionNumber='" + accessionNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", studyTimeStart='" + studyTimeStart + '\'' +
                ", studyTimeEnd='" + studyTimeEnd + '\'' +
                ", status='" + status + '\'' +
                ", requestDept='" + requestDept + '\'' +
                ", diagnosisStatus='" + diagnosisStatus + '\'' +
                ", sourceHospitalCode='" + sourceHospitalCode + '\'' +
                '}';
    }
}
