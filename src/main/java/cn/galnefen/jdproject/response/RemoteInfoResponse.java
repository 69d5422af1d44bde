/*
 * Holds one record of audit, report and consultation details as a flat set of public String and
 * Integer fields, with no behaviour beyond storing and returning values. Each field can be read or
 * written either directly or through its matching getter and setter, and both routes reach the
 * same storage, so a value set one way is seen the other way. toString joins every field into a
 * single line for logging.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes instances serialized before the change fail to deserialize. Every
 * field is a String or Integer, both Serializable, so default serialization covers all of them.
 */
public class RemoteInfoResponse implements Serializable {

    /**
     * Names and free-text results are kept exactly as given: no trimming, length check or null
     * check happens anywhere in the class.
     */
    public String auditDoctorName;

    /**
     * Integer rather than int, so an unset value stays null; unboxing it into an int, for example
     * in arithmetic or a comparison with ==, throws NullPointerException.
     */
    public Integer diagnosisId;

    /**
     * Times here and in gmtCreate, gmtModified and reportTime are plain Strings, so their format
     * is whatever the producer wrote; compareTo orders them by text, which matches time order only
     * when every value uses the same fixed-width format.
     */
    public String auditTime;

    public String conclusion;

    public String consultationResult;

    public Integer creator;

    public String finding;

    public String gmtCreate;

    public String gmtModified;

    /**
     * hospitalId is an Integer here but a String in RemoteListResponse, so moving a value between
     * the two needs an explicit conversion.
     */
    public Integer hospitalId;

    public Integer id;

    /**
     * isDelete and isMasculine are Strings rather than booleans, so callers test them by comparing
     * text, and a null or unexpected value matches no literal.
     */
    public String isDelete;

    public String isMasculine;

    public Integer modifier;

    public String remarks;

    public String reportDoctorName;

    public String reportTime;

    /**
     * studyKey has the same name and String type in RemoteListResponse and RemoteStudyExtResponse,
     * so values from the three classes compare directly with equals and need no conversion.
     */
    public String studyKey;

    /**
     * The ten temp fields are untyped String slots; nothing in this class gives them a meaning, so
     * their content depends entirely on whoever fills them.
     */
    public String temp;

    public String temp1;

    public String temp2;

    public String temp3;

    public String temp4;

    public String temp5;

    public String temp6;

    public String temp7;

    public String temp8;

    public String temp9;

    /**
     * Accessors follow the JavaBean naming pattern, so anything that finds properties by method
     * name sees one property per field; renaming a field without its getter and setter breaks that
     * pairing.
     */
    public String getAuditDoctorName() {
        return this.auditDoctorName;
    }

    public Integer getDiagnosisId() {
        return this.diagnosisId;
    }

    public String getAuditTime() {
        return this.auditTime;
    }

    public String getConclusion() {
        return this.conclusion;
    }

    public String getConsultationResult() {
        return this.consultationResult;
    }

    public Integer getCreator() {
        return this.creator;
    }

    public String getFinding() {
        return this.finding;
    }

    public String getGmtCreate() {
        return this.gmtCreate;
    }

    public String getGmtModified() {
        return this.gmtModified;
    }

    public Integer getHospitalId() {
        return this.hospitalId;
    }

    public Integer getId() {
        return this.id;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getIsMasculine() {
        return this.isMasculine;
    }

    public Integer getModifier() {
        return this.modifier;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getReportDoctorName() {
        return this.reportDoctorName;
    }

    public String getReportTime() {
        return this.reportTime;
    }

    public String getStudyKey() {
        return this.studyKey;
    }

    public String getTemp() {
        return this.temp;
    }

    public String getTemp1() {
        return this.temp1;
    }

    public String getTemp2() {
        return this.temp2;
    }

    public String getTemp3() {
        return this.temp3;
    }

    public String getTemp4() {
        return this.temp4;
    }

    public String getTemp5() {
        return this.temp5;
    }

    public String getTemp6() {
        return this.temp6;
    }

    public String getTemp7() {
        return this.temp7;
    }

    public String getTemp8() {
        return this.temp8;
    }

    public String getTemp9() {
        return this.temp9;
    }

    /**
     * Setters store the argument as is, null included, and overwrite any earlier value without
     * keeping it.
     */
    public void setAuditDoctorName(String auditDoctorName) {
        this.auditDoctorName = auditDoctorName;
    }

    public void setDiagnosisId(Integer diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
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

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsMasculine(String isMasculine) {
        this.isMasculine = isMasculine;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReportDoctorName(String reportDoctorName) {
        this.reportDoctorName = reportDoctorName;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public void setTemp6(String temp6) {
        this.temp6 = temp6;
    }

    public void setTemp7(String temp7) {
        this.temp7 = temp7;
    }

    public void setTemp8(String temp8) {
        this.temp8 = temp8;
    }

    public void setTemp9(String temp9) {
        this.temp9 = temp9;
    }

    /**
     * String fields print inside single quotes and Integer fields without them; a null
     * auditDoctorName prints as auditDoctorName='null' and a null creator as creator=null, so a
     * null and the literal text null look the same.
     */
    @Override
    public String toString() {
        return "RemoteInfoResponse{" +
                "auditDoctorName='" + auditDoctorName + '\'' +
                ", diagnosisId=" + diagnosisId +
                ", auditTime='" + auditTime + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", consultationResult='" + consultationResult + '\'' +
                ", creator=" + creator +
                ", finding='" + finding + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", hospitalId=" + hospitalId +
                ", id=" + id +
                ", isDelete='" + isDelete + '\'' +
                ", isMasculine='" + isMasculine + '\'' +
                ", modifier=" + modifier +
                ", remarks='" + remarks + '\'' +
                ", reportDoctorName='" + reportDoctorName + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", studyKey='" + studyKey + '\'' +
                ", temp='" + temp + '\'' +
                ", temp1='" + temp1 + '\'' +
                ", temp2='" + temp2 + '\'' +
                ", temp3='" + temp3 + '\'' +
                ", temp4='" + temp4 + '\'' +
                ", temp5='" + temp5 + '\'' +
                ", temp6='" + temp6 + '\'' +
                ", temp7='" + temp7 + '\'' +
                ", temp8='" + temp8 + '\'' +
                ", temp9='" + temp9 + '\'' +
                '}';
    }
}
