/*
 * Holds one report record with the same accessor pattern as ReportDetailsResponse: public fields
 * read and written through plain getters and setters that do no conversion or checks. Compared
 * with that class, it adds ageUnit, modalitys, specialists and the pair studyTimeStart and
 * studyTimeEnd. It has no confirmDoctor, consultationDesc, consultationOpinion, consultationTime,
 * opinionStatus or remoteDoctorName fields. Every field is a reference type, so a fresh instance
 * reports null everywhere until a setter or a direct assignment fills it.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

public class ReportResponse {
    public String acceptTime;
    public String accessionNumber;
    /**
     * ageUnit is stored separately from patientAge, and the class never combines them, so pairing
     * the two is left to callers.
     */
    public String ageUnit;
    public String archivePath;
    public String archiveTime;
    /**
     * consultationFile is held by reference. Its getter and setter pass that same list in and out
     * without copying, so outside edits to it are shared.
     */
    public List<String> consultationFile;
    public Integer consultationId;
    public Integer consultationStatus;
    public Integer creator;
    public Integer doctorId;
    public String doctorName;
    public String endTime;
    public String examineBodyPart;
    public String examineItem;
    public String examineType;
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public Integer hospitalId;
    public String hospitalName;

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public String getArchiveTime() {
        return archiveTime;
    }

    public List<String> getConsultationFile() {
        return consultationFile;
    }

    public Integer getConsultationId() {
        return consultationId;
    }

    public Integer getConsultationStatus() {
        return consultationStatus;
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

    public String getIsDelete() {
        return isDelete;
    }

    public String getModality() {
        return modality;
    }

    /**
     * The return type is List<?>, so a caller can read elements only as Object. Without a cast,
     * nothing but null can be added through this reference.
     */
    public List<?> getModalitys() {
        return modalitys;
    }

    public Integer getModifier() {
        return modifier;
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

    public String getRemoteHospitalCode() {
        return remoteHospitalCode;
    }

    public String getRemoteHospitalName() {
        return remoteHospitalName;
    }

    /**
     * specialists is a single String, not a list, and any splitting of its content is left to the
     * caller.
     */
    public String getSpecialists() {
        return specialists;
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
     * studyTimeEnd is typed Object, so a caller must cast the result. The cast throws
     * ClassCastException if the stored value is of another type.
     */
    public Object getStudyTimeEnd() {
        return studyTimeEnd;
    }

    public Object getStudyTimeStart() {
        return studyTimeStart;
    }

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

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setConsultationFile(List<String> consultationFile) {
        this.consultationFile = consultationFile;
    }

    public void setConsultationId(Integer consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationStatus(Integer consultationStatus) {
        this.consultationStatus = consultationStatus;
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

    /**
     * Accepts a list of any element type and keeps the caller's reference rather than copying it.
     */
    public void setModalitys(List<?> modalitys) {
        this.modalitys = modalitys;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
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

    public void setRemoteHospitalCode(String remoteHospitalCode) {
        this.remoteHospitalCode = remoteHospitalCode;
    }

    public void setRemoteHospitalName(String remoteHospitalName) {
        this.remoteHospitalName = remoteHospitalName;
    }

    public void setSpecialists(String specialists) {
        this.specialists = specialists;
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
     * Any object is accepted here, including null. Nothing checks that the value has the same type
     * as studyTimeStart or falls after it.
     */
    public void setStudyTimeEnd(Object studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    public void setStudyTimeStart(Object studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    /**
     * Fields from id onward are declared after the methods that use them, which Java allows. Their
     * position has no effect on behaviour.
     */
    public Integer id;
    public String isDelete;
    public String modality;
    /**
     * modalitys is independent of the single modality string just above it. Setting one leaves the
     * other unchanged, so the two can disagree.
     */
    public List<?> modalitys;
    public Integer modifier;
    public String patientAge;
    public String patientName;
    public String patientSex;
    public String patientType;
    public String remarks;
    public Integer remoteConsultationId;
    public Integer remoteDoctorId;
    public String remoteHospitalCode;
    public String remoteHospitalName;
    public String specialists;
    public String startTime;
    public Integer status;
    public String studyKey;
    public String studyTime;
    /**
     * studyTimeEnd and studyTimeStart are the only Object-typed fields in the class. Unlike
     * studyTime, which is a String, their runtime type depends entirely on what was assigned.
     */
    public Object studyTimeEnd;
    public Object studyTimeStart;




}
