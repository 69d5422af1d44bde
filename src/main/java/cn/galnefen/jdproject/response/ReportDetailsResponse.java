/*
 * Holds one report record as a flat set of public fields, each paired with a getter and a setter
 * that read or write that field directly, with no conversion, validation or defaulting. Time
 * values such as acceptTime, studyTime and gmtCreate are kept as raw strings, identifiers and
 * status codes as Integer wrappers, and consultationFile as a list of strings. Because the fields
 * are public, code can bypass the accessors, and both routes reach the same storage. No field
 * depends on another, so setters can be called in any order and any subset of them leaves a usable
 * object.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor. In a
 * fresh instance every field is null, because all of them are reference types.
 */
public class ReportDetailsResponse {
    /**
     * The first four fields are declared above the accessors and the rest below them. Their
     * position has no effect, because methods may refer to fields declared later in the class
     * body.
     */
    public String acceptTime;
    public String accessionNumber;
    public String archivePath;
    public String archiveTime;

    /**
     * Each getter returns the stored reference unchanged, so an unset field yields null rather
     * than an empty string or zero.
     */
    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public String getArchiveTime() {
        return archiveTime;
    }

    /**
     * Integer getters return the boxed wrapper. A caller that unboxes the result into an int gets
     * a NullPointerException if the field was never set.
     */
    public Integer getConfirmDoctorId() {
        return confirmDoctorId;
    }

    public String getConfirmDoctorName() {
        return confirmDoctorName;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getConsultationDesc() {
        return consultationDesc;
    }

    /**
     * Returns the same list object that was stored, not a copy. Changes a caller makes to it are
     * therefore visible through this object and to anyone else holding that list.
     */
    public List<String> getConsultationFile() {
        return consultationFile;
    }

    public Integer getConsultationId() {
        return consultationId;
    }

    public String getConsultationOpinion() {
        return consultationOpinion;
    }

    public Integer getConsultationStatus() {
        return consultationStatus;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public Integer getCreator() {
        return creator;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamineBodyPart() {
        return examineBodyPart;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public String getExamineType() {
        return examineType;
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

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * isDelete is stored as a String, not a Boolean, so whatever text was set comes back exactly
     * as given.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public String getModality() {
        return modality;
    }

    public Integer getModifier() {
        return modifier;
    }

    /**
     * opinionStatus and consultationStatus are separate Integer fields with no link between them;
     * setting one never changes the other.
     */
    public Integer getOpinionStatus() {
        return opinionStatus;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getRemoteConsultationId() {
        return remoteConsultationId;
    }

    public Integer getRemoteDoctorId() {
        return remoteDoctorId;
    }

    public String getRemoteDoctorName() {
        return remoteDoctorName;
    }

    public String getRemoteHospitalCode() {
        return remoteHospitalCode;
    }

    public String getRemoteHospitalName() {
        return remoteHospitalName;
    }

    public String getStartTime() {
        return startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStudyKey() {
        return studyKey;
    }

    public String getStudyTime() {
        return studyTime;
    }

    /**
     * Setters assign the argument as is. They accept null and any string content, including text
     * that is not a well-formed time.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setConfirmDoctorId(Integer confirmDoctorId) {
        this.confirmDoctorId = confirmDoctorId;
    }

    public void setConfirmDoctorName(String confirmDoctorName) {
        this.confirmDoctorName = confirmDoctorName;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConsultationDesc(String consultationDesc) {
        this.consultationDesc = consultationDesc;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up
     * here. Passing null clears the field.
     */
    public void setConsultationFile(List<String> consultationFile) {
        this.consultationFile = consultationFile;
    }

    public void setConsultationId(Integer consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationOpinion(String consultationOpinion) {
        this.consultationOpinion = consultationOpinion;
    }

    public void setConsultationStatus(Integer consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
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

    public void setHospitalId(Integer hospitalId) {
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

    public void setOpinionStatus(Integer opinionStatus) {
        this.opinionStatus = opinionStatus;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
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

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRemoteConsultationId(Integer remoteConsultationId) {
        this.remoteConsultationId = remoteConsultationId;
    }

    public void setRemoteDoctorId(Integer remoteDoctorId) {
        this.remoteDoctorId = remoteDoctorId;
    }

    public void setRemoteDoctorName(String remoteDoctorName) {
        this.remoteDoctorName = remoteDoctorName;
    }

    public void setRemoteHospitalCode(String remoteHospitalCode) {
        this.remoteHospitalCode = remoteHospitalCode;
    }

    public void setRemoteHospitalName(String remoteHospitalName) {
        this.remoteHospitalName = remoteHospitalName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * The remaining fields, from confirmDoctorId onward, are declared after the methods that use
     * them. Like the fields above, each starts as null and changes only through its setter or
     * direct assignment.
     */
    public Integer confirmDoctorId;
    public String confirmDoctorName;
    public String confirmTime;
    public String consultationDesc;
    public List<String> consultationFile;
    public Integer consultationId;
    public String consultationOpinion;
    public Integer consultationStatus;
    public String consultationTime;
    public Integer creator;
    public Integer doctorId;
    public String doctorName;
    public String endTime;
    public String examineBodyPart;
    public String examineItem;
    public String examineType;
    /**
     * gmtCreate and gmtModified are plain strings that this class never parses or compares, so no
     * ordering between them is enforced.
     */
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public Integer hospitalId;
    public String hospitalName;
    public Integer id;
    public String isDelete;
    public String modality;
    public Integer modifier;
    public Integer opinionStatus;
    public String patientAge;
    public String patientName;
    public String patientSex;
    public String patientType;
    public String remarks;
    /**
     * The remote fields are independent values alongside hospitalCode, hospitalName, doctorId and
     * doctorName. Nothing here copies between the local and remote sets or checks that they agree.
     */
    public Integer remoteConsultationId;
    public Integer remoteDoctorId;
    public String remoteDoctorName;
    public String remoteHospitalCode;
    public String remoteHospitalName;
    public String startTime;
    public Integer status;
    public String studyKey;
    public String studyTime;


}
