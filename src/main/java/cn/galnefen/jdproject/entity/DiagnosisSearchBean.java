/*
 * Carries the criteria for a diagnosis search as public string fields and one list of modalities,
 * with plain getters and setters. Values can be filled through the full constructor or one by one
 * after the empty constructor. No method validates, trims or parses anything; the study-time
 * bounds stay as strings. The class is marked @Deprecated.
 */
package cn.galnefen.jdproject.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The annotation makes the compiler warn at uses outside this class; behaviour is unchanged.
 */
@Deprecated
public class DiagnosisSearchBean implements Serializable {
    /**
     * Leaves every field null, for callers that fill the bean through setters.
     */
    public DiagnosisSearchBean() {
    }



    /**
     * 院内号
     */
    public String hospitalCode;
    /**
     * 患者号
     */
    public String patientId;
    /**
     * 检查类型
     */
    public List<String> modalitys;
    /**
     * 登记号
     */
    public String accessionNumber;
    /**
     * 患者姓名
     */
    public String patientName;
    /**
     * 检查时间开始
     */
    public String studyTimeStart;
    /**
     * 检查时间结束
     */
    public String studyTimeEnd;
    /**
     * 会诊状态
     */
    public String consultationStatus;

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getConsultationStatus() {
        return consultationStatus;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<String> getModalitys() {
        return modalitys;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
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

    public void setConsultationStatus(String consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setModalitys(List<String> modalitys) {
        this.modalitys = modalitys;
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

    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    /**
     * String fields are wrapped in quotes and the list prints through its own toString. A null
     * string prints as 'null', with the quotes, while a null list prints as null.
     */
    @Override
    public String toString() {
        return "DiagnosisSearchBean{" +
                "hospitalCode='" + hospitalCode + '\'' +
                ", patientId='" + patientId + '\'' +
                ", modalitys=" + modalitys +
                ", accessionNumber='" + accessionNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", studyTimeStart='" + studyTimeStart + '\'' +
                ", studyTimeEnd='" + studyTimeEnd + '\'' +
                ", consultationStatus='" + consultationStatus + '\'' +
                '}';
    }

    /**
     * Sets all eight fields in one call, in the parameter order shown. The list is stored as
     * passed, and no argument is checked for null.
     */
    public DiagnosisSearchBean(String hospitalCode, String patientId, List<String> modalitys, String accessionNumber, String patientName, String studyTimeStart, String studyTimeEnd, String consultationStatus) {
        this.hospitalCode = hospitalCode;
        this.patientId = patientId;
        this.modalitys = modalitys;
        this.accessionNumber = accessionNumber;
        this.patientName = patientName;
        this.studyTimeStart = studyTimeStart;
        this.studyTimeEnd = studyTimeEnd;
        this.consultationStatus=consultationStatus;
    }
}
