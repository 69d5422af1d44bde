/*
 * Mirrors a cloud report record as returned in a response: ids, creation and modification stamps,
 * the study it belongs to, the reporting doctor, the status and the report's finding and
 * conclusion. Values are held exactly as received, with no parsing or checks.
 */
package cn.galnefen.jdproject.response;

public class CloudReportInfoResponse {

    /**
     * The numeric ids are boxed Integers, so an absent value reads as null and not as 0.
     */
    public Integer id;
    /**
     * Timestamps are kept as raw strings; nothing here parses or compares them.
     */
    public String gmtCreate;
    public String gmtModified;
    public Integer creator;
    public Integer modifier;
    /**
     * The delete flag is a String rather than a boolean, so any test on it has to compare text.
     */
    public String isDelete;
    public String hospitalCode;
    public String studyKey;
    public String consultationResult;
    public String reportDoctorName;
    /**
     * The doctor is held twice, by numeric id here and by name above, and nothing keeps the two in
     * step.
     */
    public Integer reportDoctorId;
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    public String status;
    public String reportTime;
    public String finding;
    public String conclusion;

    /**
     * Getters and setters pass values through unchanged, null included.
     */
    public String getConclusion() {
        return conclusion;
    }

    public String getConsultationResult() {
        return consultationResult;
    }

    public Integer getCreator() {
        return creator;
    }

    public String getFinding() {
        return finding;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public Integer getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public Integer getModifier() {
        return modifier;
    }

    public Integer getReportDoctorId() {
        return reportDoctorId;
    }

    public String getReportDoctorName() {
        return reportDoctorName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyKey() {
        return studyKey;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setConsultationResult(String consultationResult) {
        this.consultationResult = consultationResult;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setFinding(String finding) {
        this.finding = finding;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setReportDoctorId(Integer reportDoctorId) {
        this.reportDoctorId = reportDoctorId;
    }

    public void setReportDoctorName(String reportDoctorName) {
        this.reportDoctorName = reportDoctorName;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }
}
