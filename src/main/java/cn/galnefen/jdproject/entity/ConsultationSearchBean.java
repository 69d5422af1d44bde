/*
 * Holds the criteria for a consultation search as a mutable bean. Callers fill fields directly or
 * through setters and read them back through getters, and toString renders all eight fields. Each
 * field starts null, and nothing here checks values or ranges.
 */
package cn.galnefen.jdproject.entity;

import java.util.List;

/**
 * Every field is public, so code can read or assign it directly and bypass the getters and
 * setters.
 */
public class ConsultationSearchBean {
    /** 申请单编号 */
    public String accessionNumber;
    /** 会诊状态 */
    public List<Integer> consultationStatusList;
    /** 检查类别 */
    public List<String> examineTypes;
    /** 医院编号 */
    public String hospitalCode;
    /** 检查人Id */
    public String patientId;
    /** 检查人姓名 */
    public String patientName;
    /** 检查时间截止 */
    public String studyTimeEnd;
    /** 检查时间开始 */
    public String studyTimeStart;

    /**
     * Creates an empty bean with every criterion null; criteria are then added one by one.
     */
    public ConsultationSearchBean() {
    }

    public String getAccessionNumber() {
        return this.accessionNumber;
    }

    public List<Integer> getConsultationStatusList() {
        return this.consultationStatusList;
    }

    public List<String> getExamineTypes() {
        return this.examineTypes;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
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

    /**
     * Stores the caller's list reference itself, so later changes to that list show in this bean
     * and in toString.
     */
    public void setConsultationStatusList(List<Integer> consultationStatusList) {
        this.consultationStatusList = consultationStatusList;
    }

    public void setExamineTypes(List<String> examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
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
     * Start and end times are plain strings; no format is parsed and nothing checks that the start
     * precedes the end.
     */
    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and lists use their own toString. An unset name
        // prints as patientName='null', and a status list of 1 and 2 prints as
        // consultationStatusList=[1, 2].
        StringBuilder sb = new StringBuilder("ConsultationSearchBean{");
        sb.append("hospitalCode='").append(hospitalCode).append('\'');
        sb.append(", patientName='").append(patientName).append('\'');
        sb.append(", patientId='").append(patientId).append('\'');
        sb.append(", accessionNumber='").append(accessionNumber).append('\'');
        sb.append(", studyTimeStart='").append(studyTimeStart).append('\'');
        sb.append(", studyTimeEnd='").append(studyTimeEnd).append('\'');
        sb.append(", examineTypes=").append(examineTypes);
        sb.append(", consultationStatusList=").append(consultationStatusList);
        sb.append('}');
        return sb.toString();
    }
}
