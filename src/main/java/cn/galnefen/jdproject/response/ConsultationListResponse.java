/*
 * Holds one row of a consultation list as plain data: scalar fields for the case, patient, study
 * and hospitals, a list of file strings, and three untyped lists. Compared with the detail record
 * it adds specialists, studyTimeStart, studyTimeEnd and the untyped lists, and it has no opinion
 * or video lists. Every field is public and has a getter and a setter that only read or write it.
 * Each numeric getter and setter uses Integer, so null passes through unchanged instead of causing
 * an unboxing exception. The class implements Serializable.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;
import java.util.List;

/**
 * {
 * "acceptTime": "string",
 * "accessionNumber": "string",
 * "ageUnit": "string",
 * "archivePath": "string",
 * "archiveTime": "string",
 * "consultationFile": [
 * "string"
 * ],
 * "consultationId": integer:0,
 * "consultationMethod": integer:0,
 * "consultationNo": "string",
 * "consultationStatus": integer:0,
 * "consultationStatusList": [],
 * "creator": integer:0,
 * "doctorId": integer:0,
 * "doctorName": "string",
 * "endTime": "string",
 * "examineBodyPart": "string",
 * "examineItem": "string",
 * "examineType": "string",
 * "examineTypes": [],
 * "gmtCreate": "string",
 * "gmtModified": "string",
 * "hospitalCode": "string",
 * "hospitalId": integer:0,
 * "hospitalName": "string",
 * "id": integer:0,
 * "isDelete": "string",
 * "modality": "string",
 * "modalitys": [],
 * "modifier": integer:0,
 * "patientAge": "string",
 * "patientName": "string",
 * "patientSex": "string",
 * "patientType": "string",
 * "remarks": "string",
 * "remoteConsultationId": integer:0,
 * "remoteDoctorId": integer:0,
 * "remoteDoctorName": "string",
 * "remoteHospitalCode": "string",
 * "remoteHospitalName": "string",
 * "specialists": "string",
 * "startTime": "string",
 * "status": integer:0,
 * "studyKey": "string",
 * "studyTime": "string",
 * "studyTimeEnd": "string",
 * "studyTimeStart": "string"
 * }
 */

public class ConsultationListResponse implements Serializable {

    /**
     * acceptTime : string
     * accessionNumber : string
     * ageUnit : string
     * archivePath : string
     * archiveTime : string
     * consultationFile : ["string"]
     * consultationId : 0
     * consultationMethod : 0
     * consultationNo : string
     * consultationStatus : 0
     * consultationStatusList : []
     * creator : 0
     * doctorId : 0
     * doctorName : string
     * endTime : string
     * examineBodyPart : string
     * examineItem : string
     * examineType : string
     * examineTypes : []
     * gmtCreate : string
     * gmtModified : string
     * hospitalCode : string
     * hospitalId : 0
     * hospitalName : string
     * id : 0
     * isDelete : string
     * modality : string
     * modalitys : []
     * modifier : 0
     * patientAge : string
     * patientName : string
     * patientSex : string
     * patientType : string
     * remarks : string
     * remoteConsultationId : 0
     * remoteDoctorId : 0
     * remoteDoctorName : string
     * remoteHospitalCode : string
     * remoteHospitalName : string
     * specialists : string
     * startTime : string
     * status : 0
     * studyKey : string
     * studyTime : string
     * studyTimeEnd : string
     * studyTimeStart : string
     */
    public String acceptTime;
    public String accessionNumber;
    public String ageUnit;
    public String archivePath;
    public String archiveTime;
    /**
     * Boxed Integer fields whose getters also return Integer, so an absent consultationId reads as
     * null, not as 0 and not as an exception.
     */
    public Integer consultationId;
    public Integer consultationMethod;
    public String consultationNo;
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
    public Integer id;
    /**
     * isDelete is free text, not a boolean; nothing here interprets it.
     */
    public String isDelete;
    public String modality;
    public Integer modifier;
    public String patientAge;
    public String patientName;
    public String patientSex;
    public String patientType;
    public String remarks;
    public Integer remoteConsultationId;
    public Integer remoteDoctorId;
    public String remoteDoctorName;
    public String remoteHospitalCode;
    public String remoteHospitalName;
    /**
     * specialists is a single String, not a list; if it carries several entries, splitting them is
     * up to the caller.
     */
    public String specialists;
    public String startTime;
    public Integer status;
    public String studyKey;
    public String studyTime;
    /**
     * studyTimeEnd and studyTimeStart are plain Strings with no pairing check, so nothing here
     * ensures both are set or that start comes before end.
     */
    public String studyTimeEnd;
    public String studyTimeStart;
    /**
     * Holds file strings like listConsultationToFile in the detail record, but under the different
     * key consultationFile.
     */
    public List<String> consultationFile;
    /**
     * Declared as List<?>, so the element type is unknown here: reading an element yields Object
     * and needs a cast, and nothing except null can be added through this reference.
     */
    public List<?> consultationStatusList;
    public List<?> examineTypes;
    /**
     * modalitys, examineTypes and consultationStatusList appear as empty arrays in the sketch
     * above, so their element shape is not fixed by this class.
     */
    public List<?> modalitys;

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

    /**
     * Returns the stored list itself, not a copy, so the caller can modify this object's file list
     * through it.
     */
    public List<String> getConsultationFile() {
        return consultationFile;
    }

    /**
     * Returns the Integer as stored; a caller that unboxes it to int must handle null.
     */
    public Integer getConsultationId() {
        return consultationId;
    }

    public Integer getConsultationMethod() {
        return consultationMethod;
    }

    public String getConsultationNo() {
        return consultationNo;
    }

    public Integer getConsultationStatus() {
        return consultationStatus;
    }

    /**
     * Returns the wildcard list unchanged, so its elements come out as Object.
     */
    public List<?> getConsultationStatusList() {
        return consultationStatusList;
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

    public List<?> getExamineTypes() {
        return examineTypes;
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

    /**
     * Returns id as Integer like the other numeric getters here, so null is returned rather than
     * thrown.
     */
    public Integer getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getModality() {
        return modality;
    }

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

    public String getRemoteDoctorName() {
        return remoteDoctorName;
    }

    public String getRemoteHospitalCode() {
        return remoteHospitalCode;
    }

    public String getRemoteHospitalName() {
        return remoteHospitalName;
    }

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

    public String getStudyTimeEnd() {
        return studyTimeEnd;
    }

    public String getStudyTimeStart() {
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

    /**
     * Stores the argument reference without copying, and null is accepted.
     */
    public void setConsultationFile(List<String> consultationFile) {
        this.consultationFile = consultationFile;
    }

    /**
     * Takes Integer, so null can be stored, unlike the int setters of the detail record.
     */
    public void setConsultationId(Integer consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationMethod(Integer consultationMethod) {
        this.consultationMethod = consultationMethod;
    }

    public void setConsultationNo(String consultationNo) {
        this.consultationNo = consultationNo;
    }

    public void setConsultationStatus(Integer consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    /**
     * Accepts a list of any element type, since the field is List<?>.
     */
    public void setConsultationStatusList(List<?> consultationStatusList) {
        this.consultationStatusList = consultationStatusList;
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

    public void setExamineTypes(List<?> examineTypes) {
        this.examineTypes = examineTypes;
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

    public void setRemoteDoctorName(String remoteDoctorName) {
        this.remoteDoctorName = remoteDoctorName;
    }

    public void setRemoteHospitalCode(String remoteHospitalCode) {
        this.remoteHospitalCode = remoteHospitalCode;
    }

    public void setRemoteHospitalName(String remoteHospitalName) {
        this.remoteHospitalName = remoteHospitalName;
    }

    /**
     * Stores the text as given; no splitting or trimming of specialists happens here.
     */
    public void setSpecialists(String specialists) {
        this.specialists = specialists;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * status and consultationStatus are separate fields, so setting one does not change the other.
     */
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
     * Stores the text as given, with no check against studyTimeStart.
     */
    public void setStudyTimeEnd(String studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }
}
