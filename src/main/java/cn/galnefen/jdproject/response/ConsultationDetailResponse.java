/*
 * Holds one consultation's detail record as plain data: scalar fields for the case, patient, study
 * and both hospitals, plus three lists for file strings, opinion entries and video entries. The
 * opinion and video entries take the shape of the two nested static beans. Nothing here parses,
 * validates or computes; every field of the outer class is public and also has a getter and
 * setter, so direct access and accessor calls touch the same storage. The key names in the JSON
 * sketch on the class match the field names one for one. The two nested beans implement
 * Serializable, while the outer class does not.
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
 * "consultationId": integer:0,
 * "consultationMethod": integer:0,
 * "consultationNo": "string",
 * "consultationStatus": integer:0,
 * "creator": integer:0,
 * "doctorId": integer:0,
 * "doctorName": "string",
 * "endTime": "string",
 * "examineBodyPart": "string",
 * "examineItem": "string",
 * "examineType": "string",
 * "gmtCreate": "string",
 * "gmtModified": "string",
 * "hospitalCode": "string",
 * "hospitalId": integer:0,
 * "hospitalName": "string",
 * "id": integer:0,
 * "isDelete": "string",
 * "listConsultationToFile": [
 * "string"
 * ],
 * "listConsultationToOption": [
 * {
 * "confirmDoctorId": integer:0,
 * "confirmDoctorName": "string",
 * "confirmTime": "string",
 * "consultationDesc": "string",
 * "consultationOpinion": "string",
 * "consultationTime": "string",
 * "creator": integer:0,
 * "doctorId": integer:0,
 * "doctorName": "string",
 * "gmtCreate": "string",
 * "gmtModified": "string",
 * "hospitalCode": "string",
 * "hospitalId": integer:0,
 * "hospitalName": "string",
 * "id": integer:0,
 * "isDelete": "string",
 * "isReport": boolean,
 * "modifier": integer:0,
 * "remoteConsultationId": integer:0
 * }
 * ],
 * "listConsultationToVideo": [
 * {
 * "duration": integer:0,
 * "fileSize": integer:0,
 * "gmtCreate": "string",
 * "id": integer:0,
 * "remoteConsultationId": integer:0,
 * "streamId": "string",
 * "videoId": "string",
 * "videoUrl": "string"
 * }
 * ],
 * "modality": "string",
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
 * "startTime": "string",
 * "status": integer:0,
 * "studyKey": "string",
 * "studyTime": "string"
 * }
 */
public class ConsultationDetailResponse {

    /**
     * Timestamps such as acceptTime, archiveTime, startTime and endTime are kept as raw Strings,
     * so no parsing or format check happens here and ordering or comparing them is left to the
     * caller.
     */
    public String acceptTime;
    public String accessionNumber;
    public String ageUnit;
    public String archivePath;
    public String archiveTime;
    /**
     * Numeric ids and codes are boxed Integers, so an absent value stays null in the field, but
     * most matching getters below return int and unbox it on each call.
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
     * isDelete is a String rather than a boolean, so its values are whatever text the source
     * supplies; nothing here maps it to true or false.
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
    public String startTime;
    public Integer status;
    public String studyKey;
    public String studyTime;

    /**
     * The three list fields start out null, not empty, so a record built without them makes their
     * getters return null and callers must null-check before iterating.
     */
    public List<String> listConsultationToFile;
    /**
     * Elements use the nested ListConsultationToOptionBean shape, one element per object in the
     * JSON array under the same key.
     */
    public List<ListConsultationToOptionBean> listConsultationToOption;
    /**
     * Elements use the nested ListConsultationToVideoBean shape, whose numeric accessors keep
     * Integer and so never unbox.
     */
    public List<ListConsultationToVideoBean> listConsultationToVideo;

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
     * Returns int from an Integer field by auto-unboxing: with consultationId = 42 it returns 42,
     * but if the field is null this call throws NullPointerException instead of returning 0.
     */
    public int getConsultationId() {
        return consultationId;
    }

    /**
     * Unboxes the same way as getConsultationId, so a null consultationMethod throws
     * NullPointerException.
     */
    public int getConsultationMethod() {
        return consultationMethod;
    }

    public String getConsultationNo() {
        return consultationNo;
    }

    /**
     * A null consultationStatus makes this throw NullPointerException on unboxing, since the
     * return type is int.
     */
    public int getConsultationStatus() {
        return consultationStatus;
    }

    /**
     * Same unboxing rule: a null creator throws rather than yielding a default.
     */
    public int getCreator() {
        return creator;
    }

    /**
     * Same unboxing rule: a null doctorId throws NullPointerException.
     */
    public int getDoctorId() {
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

    /**
     * A null hospitalId makes this throw on unboxing rather than return a default.
     */
    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * Unlike the other numeric getters of this class, returns the Integer itself, so a null id
     * comes back as null without an exception.
     */
    public Integer getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Returns the stored list reference directly, so changes a caller makes to the returned list
     * show up in this object.
     */
    public List<String> getListConsultationToFile() {
        return listConsultationToFile;
    }

    public List<ListConsultationToOptionBean> getListConsultationToOption() {
        return listConsultationToOption;
    }

    public List<ListConsultationToVideoBean> getListConsultationToVideo() {
        return listConsultationToVideo;
    }

    public String getModality() {
        return modality;
    }

    /**
     * A null modifier throws NullPointerException here because of the int return type.
     */
    public int getModifier() {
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

    /**
     * Unboxes remoteConsultationId; null throws rather than returning 0.
     */
    public int getRemoteConsultationId() {
        return remoteConsultationId;
    }

    /**
     * Unboxes remoteDoctorId; null throws rather than returning 0.
     */
    public int getRemoteDoctorId() {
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

    /**
     * Unboxes status; status and consultationStatus are separate fields, and reading one never
     * consults the other.
     */
    public int getStatus() {
        return status;
    }

    public String getStudyKey() {
        return studyKey;
    }

    public String getStudyTime() {
        return studyTime;
    }

    /**
     * The setters only store their argument; none of them trims, validates or copies.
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

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    /**
     * Takes a primitive int, so the value is autoboxed and this setter can never put null back
     * into consultationId; only a direct write to the public field can.
     */
    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setConsultationMethod(int consultationMethod) {
        this.consultationMethod = consultationMethod;
    }

    public void setConsultationNo(String consultationNo) {
        this.consultationNo = consultationNo;
    }

    public void setConsultationStatus(int consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    public void setDoctorId(int doctorId) {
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

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Takes Integer, so unlike the int setters it can store null, and getId returns that null
     * unchanged.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Stores the caller's list reference without copying; later changes the caller makes to that
     * list are visible through getListConsultationToFile.
     */
    public void setListConsultationToFile(List<String> listConsultationToFile) {
        this.listConsultationToFile = listConsultationToFile;
    }

    /**
     * Stores the list as given; null is accepted and getListConsultationToOption then returns
     * null.
     */
    public void setListConsultationToOption(List<ListConsultationToOptionBean> listConsultationToOption) {
        this.listConsultationToOption = listConsultationToOption;
    }

    public void setListConsultationToVideo(List<ListConsultationToVideoBean> listConsultationToVideo) {
        this.listConsultationToVideo = listConsultationToVideo;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setModifier(int modifier) {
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

    public void setRemoteConsultationId(int remoteConsultationId) {
        this.remoteConsultationId = remoteConsultationId;
    }

    public void setRemoteDoctorId(int remoteDoctorId) {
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

    /**
     * Takes int, so after this call status is non-null and getStatus no longer risks the unboxing
     * exception.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * One opinion entry inside listConsultationToOption: public boxed fields with getters and
     * setters, where the int-typed ones unbox just as in the outer class.
     */
    public static class ListConsultationToOptionBean implements Serializable {
        /**
         * confirmDoctorId : 0
         * confirmDoctorName : string
         * confirmTime : string
         * consultationDesc : string
         * consultationOpinion : string
         * consultationTime : string
         * creator : 0
         * doctorId : 0
         * doctorName : string
         * gmtCreate : string
         * gmtModified : string
         * hospitalCode : string
         * hospitalId : 0
         * hospitalName : string
         * id : 0
         * isDelete : string
         * isReport : true
         * modifier : 0
         * remoteConsultationId : 0
         */

        public Integer confirmDoctorId;
        public String confirmDoctorName;
        public String confirmTime;
        public String consultationDesc;
        public String consultationOpinion;
        public String consultationTime;
        public Integer creator;
        public Integer doctorId;
        public String doctorName;
        public String gmtCreate;
        public String gmtModified;
        public String hospitalCode;
        public Integer hospitalId;
        public String hospitalName;
        public Integer id;
        public String isDelete;
        /**
         * isReport starts as Boolean.FALSE, so a freshly built bean reads false rather than null;
         * it has no getter or setter in this class, so it is reached only through the public
         * field.
         */
        public Boolean isReport = Boolean.FALSE;
        public Integer modifier;
        public Integer remoteConsultationId;

        /**
         * Unboxes confirmDoctorId; a null value throws NullPointerException.
         */
        public int getConfirmDoctorId() {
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

        public String getConsultationOpinion() {
            return consultationOpinion;
        }

        public String getConsultationTime() {
            return consultationTime;
        }

        public int getCreator() {
            return creator;
        }

        /**
         * Unboxes doctorId, so a null value throws instead of returning 0.
         */
        public int getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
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

        public int getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        /**
         * Here getId returns int, not Integer as on the outer class, so a null id throws
         * NullPointerException.
         */
        public int getId() {
            return id;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public int getModifier() {
            return modifier;
        }

        public int getRemoteConsultationId() {
            return remoteConsultationId;
        }

        public void setConfirmDoctorId(int confirmDoctorId) {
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

        public void setConsultationOpinion(String consultationOpinion) {
            this.consultationOpinion = consultationOpinion;
        }

        public void setConsultationTime(String consultationTime) {
            this.consultationTime = consultationTime;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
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

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        /**
         * Takes int, so after any call id is non-null and getId is safe to call.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setModifier(int modifier) {
            this.modifier = modifier;
        }

        public void setRemoteConsultationId(int remoteConsultationId) {
            this.remoteConsultationId = remoteConsultationId;
        }
    }

    /**
     * One video entry inside listConsultationToVideo; unlike the opinion bean, each numeric getter
     * and setter uses Integer, so null passes through in both directions without unboxing.
     */
    public static class ListConsultationToVideoBean implements Serializable {
        /**
         * duration : 0
         * fileSize : 0
         * gmtCreate : string
         * id : 0
         * remoteConsultationId : 0
         * streamId : string
         * videoId : string
         * videoUrl : string
         */

        public Integer duration;
        /**
         * fileSize and duration are boxed Integers with no unit stated in this class, and nothing
         * here converts them.
         */
        public Integer fileSize;
        public String gmtCreate;
        public Integer id;
        public Integer remoteConsultationId;
        public String streamId;
        public String videoId;
        public String videoUrl;

        /**
         * Returns the Integer as stored, so null means the duration was never set.
         */
        public Integer getDuration() {
            return duration;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public Integer getId() {
            return id;
        }

        public Integer getRemoteConsultationId() {
            return remoteConsultationId;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getVideoId() {
            return videoId;
        }

        /**
         * Returns videoUrl exactly as stored; no format check is done on it.
         */
        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Accepts null and stores it, so a later getDuration returns null.
         */
        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setRemoteConsultationId(Integer remoteConsultationId) {
            this.remoteConsultationId = remoteConsultationId;
        }

        public void setStreamId(String streamId) {
            this.streamId = streamId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

}
