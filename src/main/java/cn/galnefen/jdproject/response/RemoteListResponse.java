/*
 * Holds one row of a study listing, with patient, examination, hospital, report and status
 * details, as public String and Integer fields with matching getters and setters. Fields and
 * accessors share the same storage, so direct writes and setter calls are interchangeable and
 * neither validates or converts anything. Unlike the other two response classes, it has no
 * toString of its own.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * With no toString override, printing an instance shows only the class name and hash code, so
 * logging needs the fields read one by one. No serialVersionUID is declared, so changing the field
 * set breaks deserialization of instances stored earlier.
 */
public class RemoteListResponse implements Serializable {
    /**
     * acceptTime, endTime, gmtCreate, gmtModified and studyTime are Strings, so ordering them by
     * compareTo follows the text, which matches time order only when all values share one
     * fixed-width format.
     */
    public String acceptTime;

    public String accessionNumber;

    /**
     * patientAge carries no unit of its own; ageUnit is stored separately and nothing here ties
     * the two, so a reader must take both to interpret an age.
     */
    public String ageUnit;

    /**
     * Held as a plain String; the class never checks that it names an existing location.
     */
    public String archivePath;

    public Integer creator;

    /**
     * Numeric codes whose meanings are not defined in this class; null means not set, and unboxing
     * a null into an int throws NullPointerException.
     */
    public Integer diagnosisType;

    public Integer doctorId;

    public String endTime;

    public String examineBodyPart;

    public String examineItem;

    public String examineType;

    public String gmtCreate;

    public String gmtModified;

    public String hospitalCode;

    /**
     * hospitalId is a String here while RemoteInfoResponse keeps it as an Integer, so copying it
     * between the two needs a conversion, and Integer.parseInt throws NumberFormatException on
     * non-numeric text.
     */
    public String hospitalId;

    public String hospitalName;

    /**
     * id, remoteDiagnosisId and reportId are separate Integer values; the class does not check
     * that any of them matches another record.
     */
    public Integer id;

    public String isDelete;

    public String modality;

    public Integer modifier;

    public String patientAge;

    public String patientId;

    public String patientName;

    public String patientSex;

    public String patientType;

    /**
     * printStatus is a String, while reportStatus and status are Integers, so the two kinds of
     * status are compared in different ways: equals on text for one, numeric comparison after a
     * null check for the others.
     */
    public String printStatus;

    public String remarks;

    public Integer remoteDiagnosisId;

    public String remoteHospitalName;

    public Integer reportId;

    public Integer reportStatus;

    public Integer startTime;

    public Integer status;

    /**
     * Same name and String type as studyKey in RemoteInfoResponse and RemoteStudyExtResponse, so
     * values compare directly with equals.
     */
    public String studyKey;

    public String studyTime;


    /**
     * Getters return the stored reference itself, so a caller sees exactly what the last setter
     * call or direct field write put there.
     */
    public String getAcceptTime() {
        return this.acceptTime;
    }

    public String getAccessionNumber() {
        return this.accessionNumber;
    }

    public String getAgeUnit() {
        return this.ageUnit;
    }

    public String getArchivePath() {
        return this.archivePath;
    }

    public Integer getCreator() {
        return this.creator;
    }

    public Integer getDiagnosisType() {
        return this.diagnosisType;
    }

    public Integer getDoctorId() {
        return this.doctorId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getExamineBodyPart() {
        return this.examineBodyPart;
    }

    public String getExamineItem() {
        return this.examineItem;
    }

    public String getExamineType() {
        return this.examineType;
    }

    public String getGmtCreate() {
        return this.gmtCreate;
    }

    public String getGmtModified() {
        return this.gmtModified;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public String getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public Integer getId() {
        return this.id;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getModality() {
        return this.modality;
    }

    public Integer getModifier() {
        return this.modifier;
    }

    public String getPatientAge() {
        return this.patientAge;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getPatientSex() {
        return this.patientSex;
    }

    public String getPatientType() {
        return this.patientType;
    }

    public String getPrintStatus() {
        return this.printStatus;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public Integer getRemoteDiagnosisId() {
        return this.remoteDiagnosisId;
    }

    public String getRemoteHospitalName() {
        return this.remoteHospitalName;
    }

    public Integer getReportId() {
        return this.reportId;
    }

    public Integer getReportStatus() {
        return this.reportStatus;
    }

    public Integer getStartTime() {
        return this.startTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getStudyKey() {
        return this.studyKey;
    }

    public String getStudyTime() {
        return this.studyTime;
    }

    /**
     * Setters accept null and any text without checks and replace the earlier value outright.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setDiagnosisType(Integer diagnosisType) {
        this.diagnosisType = diagnosisType;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamineBodyPart(String examineBodyPart) {
        this.examineBodyPart = examineBodyPart;
    }

    public void setExamineItem(String examineItem) {
        this.examineItem = examineItem;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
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

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public void setPrintStatus(String printStatus) {
        this.printStatus = printStatus;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemoteDiagnosisId(Integer remoteDiagnosisId) {
        this.remoteDiagnosisId = remoteDiagnosisId;
    }

    public void setRemoteHospitalName(String remoteHospitalName) {
        this.remoteHospitalName = remoteHospitalName;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * studyKey is the only field whose name and type this class shares with both other response
     * classes, so changing it here changes which of their records compare equal to this row.
     */
    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }
}
