/*
 * Carries the same search criteria as ConsultationSearchBean, except that the status filter is a
 * list of opinion status codes instead of consultation status codes. Callers set and read fields
 * directly or through the accessors. Every field starts null, and nothing is validated.
 */
package cn.galnefen.jdproject.entity;

import java.util.List;

/**
 * Fields are public, so a direct assignment bypasses the setters.
 */
public class ConsultationSearchBean2 {
    /** 申请单编号 */
    public String accessionNumber;
    /** 检查类别 */
    public List<String> examineTypes;
    /** 医院编号 */
    public String hospitalCode;
    /** 意见状态 */
    public List<Integer> opinionStatusList;
    /** 检查人Id */
    public String patientId;
    /** 检查人姓名 */
    public String patientName;
    /** 检查时间截止 */
    public String studyTimeEnd;
    /** 检查时间开始 */
    public String studyTimeStart;

    public ConsultationSearchBean2() {
    }

    public String getAccessionNumber() {
        return this.accessionNumber;
    }

    public List<String> getExamineTypes() {
        return this.examineTypes;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public List<Integer> getOpinionStatusList() {
        return this.opinionStatusList;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getStudyTimeEnd() {
        return this.studyTimeEnd;
    }

    public String getStudyTimeStart() {
        return this.studyTimeStart;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setExamineTypes(List<String> examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    /**
     * Keeps the given list object itself, so later edits the caller makes to it are visible here.
     */
    public void setOpinionStatusList(List<Integer> opinionStatusList) {
        this.opinionStatusList = opinionStatusList;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setStudyTimeEnd(String studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    /**
     * The time bounds are free-form strings; nothing compares them or checks their format.
     */
    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    @Override
    public String toString() {
        // Only the six string fields are written, each in single quotes. examineTypes and
        // opinionStatusList are left out, so two beans that differ only in those lists produce the
        // same text.
        StringBuilder sb = new StringBuilder("ConsultationSearchBean{");
        sb.append("hospitalCode='").append(hospitalCode).append('\'');
        sb.append(", patientName='").append(patientName).append('\'');
        sb.append(", patientId='").append(patientId).append('\'');
        sb.append(", accessionNumber='").append(accessionNumber).append('\'');
        sb.append(", studyTimeStart='").append(studyTimeStart).append('\'');
        sb.append(", studyTimeEnd='").append(studyTimeEnd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
