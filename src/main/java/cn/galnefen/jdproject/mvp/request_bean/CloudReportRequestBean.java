/*
 * Carries a cloud report request: a hospital code and a study key that identify the study, plus
 * finding and conclusion text. Every field starts null and stays so until it is assigned.
 */
package cn.galnefen.jdproject.mvp.request_bean;

public class CloudReportRequestBean {

    public String hospitalCode;
    public String studyKey;

    public String finding;
    public String conclusion;

    public String getConclusion() {
        return conclusion;
    }

    public String getFinding() {
        return finding;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getStudyKey() {
        return studyKey;
    }


    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setFinding(String finding) {
        this.finding = finding;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }


}
