/*
 * Holds one study record as plain public fields and accessors: patient and exam details, hospital
 * data, a list of reports, and lists of series, each of which carries its own list of instances.
 * When the object is read or written with Gson, the JSON keys match the field names, except for
 * the one field that is renamed by annotation. Most getters return their field unchanged. The few
 * that do more are the two masking name getters, the sex-code translation, and getInstanceCount,
 * which defaults to 0. Any int getter that unboxes an Integer field needs that field to be
 * non-null.
 */
package cn.galnefen.jdproject.response;

import app.util.AppState;

import app.annotation.UserSession;

import com.google.gson.annotations.SerializedName;

import cn.galnefen.jdproject.application.IApplication;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is public, so code that reads or writes a field directly skips the masking, the
 * translation and the null default that the getters below apply.
 */
public class StudyInfoDataBean {

    /**
     * Boxed Integer fields stay null until they are set, while the int fields further down start
     * at 0. The int-returning getters unbox these Integers, so each one needs its field to be
     * non-null before it is called.
     */
    public String accessionNumber;
    public String age;
    public String ageUnit;
    public String ageUnitEng;
    public String archivePath;
    public String bodyPartExamine;
    public Integer creator;
    public Integer diagnosisStatus;
    public Integer errorNum;
    public String examineBodyPart;
    public String examineItem;
    public String examineType;
    /**
     * The element type is left open. With Gson, untyped JSON values come out as Strings, Doubles,
     * Booleans, Lists or Maps, so callers must check each element's type before casting.
     */
    public List<?> examineTypes;
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public String hospitalName;
    public String icNo;
    public Integer icType;
    public Integer id;
    public String institutionName;
    public String isConfigRemote;
    public String isDelete;
    public String modality;
    public List<?> modalitys;
    public Integer modifier;
    /**
     * Read through getNameinDicom, which can replace this value with its masked form, depending on
     * the session user type.
     */
    public String nameinDicom;
    public String patientAge;
    public String patientBirthday;
    public String patientId;
    /**
     * Shared by getPatientName and getFullPatientName. Once getPatientName has masked it, both
     * getters return the masked value.
     */
    public String patientName;
    public String patientPhone;
    /**
     * Holds a raw sex code. getPatientSex turns it into "F", "M" or "null", and the setter stores
     * the code as given.
     */
    public String patientSex;
    public String patientType;
    public String pigeonholePath;
    public Integer status;
    public String studyId;
    public String studyKey;
    public String studyTime;
    /**
     * These are typed as Object, so Gson fills them with whatever JSON type arrives: null, a
     * String, a Double or a Map. Callers must test the runtime type before using them.
     */
    public Object studyTimeEnd;
    public Object studyTimeStart;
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
     * The JSON key is "qrcodeContent", with a lowercase c. Renaming the Java field keeps the
     * mapping, but changing the annotation string stops the value from loading.
     */
    @SerializedName("qrcodeContent")
    public String qrCodeContent;
    /**
     * These lists stay null when they are absent. Their getters hand back the list itself, so a
     * caller that changes it changes this object's contents.
     */
    public List<ReportListBean> reportList;
    public List<SeriesBean> series;
    public List<String> films;

    /**
     * This is kept apart from patientSex and is returned exactly as stored, with no code
     * translation.
     */
    public String sex;
    /**
     * Unlike instanceCount, this count is returned boxed by getSeriesCount, so callers can receive
     * null.
     */
    public Integer seriesCount;

    public Integer instanceCount;
    /**
     * This uses the same SeriesBean type as the series field but is held as a separate list, so
     * nothing here keeps the two lists in step.
     */
    public List<SeriesBean> srSeries;
    /**
     * These are primitive, so they read as 0 when never set and cannot be null.
     */
    public int totalImage;
    public int totalSeries;


    public String getAccessionNumber() {
        return accessionNumber;
    }


    public String getAge() {
        return age;
    }


    public String getAgeUnit() {
        return ageUnit;
    }


    public String getAgeUnitEng() {
        return ageUnitEng;
    }


    public String getArchivePath() {
        return archivePath;
    }


    public String getBodyPartExamine() {
        return bodyPartExamine;
    }


    /**
     * This unboxes the Integer field, so a null creator throws NullPointerException. For example,
     * if the key was missing from the loaded JSON, this call fails instead of returning 0.
     */
    public int getCreator() {
        return creator;
    }


    /**
     * Same unboxing rule: a null diagnosisStatus throws NullPointerException instead of yielding
     * 0.
     */
    public int getDiagnosisStatus() {
        return diagnosisStatus;
    }


    /**
     * Same unboxing rule as getCreator: a null errorNum throws NullPointerException.
     */
    public int getErrorNum() {
        return errorNum;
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


    public List<String> getFilms() {
        return films;
    }

    /**
     * This returns the stored name without the user-type check that getPatientName makes. If
     * getPatientName already ran for a type "0" user, the field holds the masked text and this
     * returns that text.
     */
    public String getFullPatientName() {
        return patientName;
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


    public String getHospitalName() {
        return hospitalName;
    }


    public String getIcNo() {
        return icNo;
    }


    /**
     * This unboxes icType, so its field must be non-null before the call.
     */
    public int getIcType() {
        return icType;
    }


    /**
     * This unboxes id, so a record loaded without an id throws NullPointerException here.
     */
    public int getId() {
        return id;
    }


    public int getInstanceCount() {
        // A null count maps to 0. For example, a record loaded without the key returns 0, and one
        // with 12 returns 12.
        return instanceCount==null?0:instanceCount;

    }


    public String getInstitutionName() {
        return institutionName;
    }


    public String getIsConfigRemote() {
        return isConfigRemote;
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


    /**
     * This unboxes modifier, so it also needs a non-null field.
     */
    public int getModifier() {
        return modifier;
    }


    /**
     * This fetches the session through UserSession.getInstance on every call, so the result
     * follows the user type at call time, not at load time. Placing the constant first in the
     * equals test means a null user type just skips masking.
     */
    public String getNameinDicom() {
        // user type "0" only sees the masked name; the field itself is overwritten
        if("0".equals(UserSession.getInstance(IApplication.appInstance).getUserType())){
            // Because the masked value replaces the stored one, a later read by any user type
            // returns the masked text. setNameinDicom is the only way to put the unmasked value
            // back.
            nameinDicom = AppState.maskName(nameinDicom);
        }
        return nameinDicom;
    }


    public String getPatientAge() {
        return patientAge;
    }


    public String getPatientBirthday() {
        return patientBirthday;
    }


    public String getPatientId() {
        return patientId;
    }


    /**
     * This uses the same session check as getNameinDicom and runs it on every call. Other user
     * types get whatever the field holds at that moment, which may already be masked from an
     * earlier call.
     */
    public String getPatientName() {
        // user type "0" only sees the masked name; the field itself is overwritten
        if("0".equals(UserSession.getInstance(IApplication.appInstance).getUserType())){
            // This overwrites patientName, so getFullPatientName and direct field reads see the
            // masked form from then on. setPatientName restores the stored value.
            patientName = AppState.maskName(patientName);
        }
        return patientName;
    }


    public String getPatientPhone() {
        return patientPhone;
    }


    /**
     * The result is always one of three strings, never a null reference. For example, null or ""
     * gives "null", "0" gives "F", and "1" or "2" gives "M".
     */
    public String getPatientSex() {
        // A missing or empty code returns the four-letter text "null", so callers that compare
        // with == null will not catch it.
        if(patientSex==null||"".equals(patientSex)){
            return "null";
        }
        // "0" is female, any other value male
        if("0".equals(patientSex)){
            return "F";
        }else{
            return "M";
        }
    }


    public String getPatientType() {
        return patientType;
    }


    public String getPigeonholePath() {
        return pigeonholePath;
    }


    /**
     * This returns the value loaded from the "qrcodeContent" JSON key, or whatever the setter
     * stored, with no parsing.
     */
    public String getQrCodeContent() {
        return qrCodeContent;
    }


    public List<ReportListBean> getReportList() {
        return reportList;
    }


    public List<SeriesBean> getSeries() {
        return series;
    }

    /**
     * This may return null, so callers that unbox the value must check it first.
     */
    public Integer getSeriesCount() {
        return seriesCount;
    }

    public String getSex() {
        return sex;
    }



    public List<SeriesBean> getSrSeries() {
        return srSeries;
    }


    /**
     * This unboxes status, so a null field throws NullPointerException.
     */
    public int getStatus() {
        return status;
    }


    public String getStudyId() {
        return studyId;
    }


    public String getStudyKey() {
        return studyKey;
    }


    public String getStudyTime() {
        return studyTime;
    }


    /**
     * This returns the untyped value as loaded, and callers must cast it according to what
     * actually arrived.
     */
    public Object getStudyTimeEnd() {
        return studyTimeEnd;
    }


    public Object getStudyTimeStart() {
        return studyTimeStart;
    }


    public String getTemp() {
        return temp;
    }


    /** 1 when the series' SR instances are listed in per-series JSON files (see hasSr). */
    public int imageJson;

    /**
     * This reads 0 when the value was never set or loaded, which is the same as an explicit 0.
     */
    public int getImageJson() {
        return imageJson;
    }

    public String getTemp1() {
        return temp1;
    }


    public String getTemp2() {
        return temp2;
    }


    public String getTemp3() {
        return temp3;
    }


    public String getTemp4() {
        return temp4;
    }


    public String getTemp5() {
        return temp5;
    }


    public String getTemp6() {
        return temp6;
    }


    public String getTemp7() {
        return temp7;
    }


    public String getTemp8() {
        return temp8;
    }


    public String getTemp9() {
        return temp9;
    }


    public int getTotalImage() {
        return totalImage;
    }


    public int getTotalSeries() {
        return totalSeries;
    }


    /**
     * The setters assign their argument with no checks or translation. For example,
     * setPatientSex("0") stores "0", and getPatientSex later reports it as "F".
     */
    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }


    public void setAge(String age) {
        this.age = age;
    }


    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }


    public void setAgeUnitEng(String ageUnitEng) {
        this.ageUnitEng = ageUnitEng;
    }


    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }


    public void setBodyPartExamine(String bodyPartExamine) {
        this.bodyPartExamine = bodyPartExamine;
    }


    /**
     * The int argument is autoboxed into the Integer field. No setter of this kind can store null,
     * so clearing the value means assigning the public field directly.
     */
    public void setCreator(int creator) {
        this.creator = creator;
    }


    public void setDiagnosisStatus(int diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }


    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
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


    public void setFilms(List<String> films) {
        this.films = films;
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


    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }


    public void setIcNo(String icNo) {
        this.icNo = icNo;
    }


    public void setIcType(int icType) {
        this.icType = icType;
    }


    public void setId(int id) {
        this.id = id;
    }


    /**
     * This stores an int, so the null-to-0 path in getInstanceCount only applies to a value that
     * was never set.
     */
    public void setInstanceCount(int instanceCount) {
        this.instanceCount = instanceCount;
    }


    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }


    public void setIsConfigRemote(String isConfigRemote) {
        this.isConfigRemote = isConfigRemote;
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


    public void setModifier(int modifier) {
        this.modifier = modifier;
    }


    /**
     * This stores the raw name, which undoes any masking already applied to the field until
     * getNameinDicom runs again for a type "0" user.
     */
    public void setNameinDicom(String nameinDicom) {
        this.nameinDicom = nameinDicom;
    }


    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }


    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }


    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }


    /**
     * This stores the raw name. getPatientName masks it again on its next call whenever the
     * session user type is "0".
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }


    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }


    /**
     * This expects a raw code, not the letters that getPatientSex returns. Passing "F" would later
     * read back as "M", because only "0" maps to "F".
     */
    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }


    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }


    public void setPigeonholePath(String pigeonholePath) {
        this.pigeonholePath = pigeonholePath;
    }


    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }


    public void setReportList(List<ReportListBean> reportList) {
        this.reportList = reportList;
    }


    public void setSeries(List<SeriesBean> series) {
        this.series = series;
    }

    /**
     * Unlike setInstanceCount, this takes an Integer, so null can be stored here and
     * getSeriesCount will return it.
     */
    public void setSeriesCount(Integer seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSrSeries(List<SeriesBean> srSeries) {
        this.srSeries = srSeries;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }


    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }


    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }


    /**
     * This accepts any object, and nothing here checks its type against what other readers expect.
     */
    public void setStudyTimeEnd(Object studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }


    public void setStudyTimeStart(Object studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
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


    public void setTotalImage(int totalImage) {
        this.totalImage = totalImage;
    }


    public void setTotalSeries(int totalSeries) {
        this.totalSeries = totalSeries;
    }

    /**
     * This is one entry of reportList. Every numeric field is a boxed Integer with a boxed getter,
     * so null values pass through to callers instead of failing on unboxing as they can in the
     * outer class.
     */
    public static class ReportListBean  implements Serializable {

        /**
         * The doctor, time and text fields are plain Strings kept exactly as loaded, and nothing
         * here parses the time strings into dates.
         */
        public String auditDoctor;
        public String auditDoctorCode;
        public String auditTime;
        public String conclusion;
        public String consultationResult;
        public Integer creator;
        public Integer errorNum;
        public String finding;
        public String gmtCreate;
        public String gmtModified;
        public String hospitalCode;
        public Integer id;
        public String isDelete;
        public String isEmergent;
        public String isTemporary;
        public Integer modifier;
        public String remarks;
        public String reportArchiveState;
        public String reportDoctor;
        public String reportDoctorCode;
        public String reportKey;
        public String reportTime;
        public String reviseDoctor;
        public String reviseDoctorCode;
        /**
         * This is typed as Object, so a Java serialization of this bean only succeeds if the value
         * held here is itself Serializable, or else NotSerializableException is thrown.
         */
        public Object reviseTime;
        public Integer status;
        /**
         * studyKey also appears on the outer record, on SeriesBean and on InstanceDtoListBean. The
         * code here does not check that these values match.
         */
        public String studyKey;
        public String studyTime;
        public String suffix;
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


        public String getAuditDoctor() {
            return auditDoctor;
        }


        public String getAuditDoctorCode() {
            return auditDoctorCode;
        }


        public String getAuditTime() {
            return auditTime;
        }


        public String getConclusion() {
            return conclusion;
        }


        public String getConsultationResult() {
            return consultationResult;
        }


        /**
         * This returns the boxed value, so null reaches the caller unchanged.
         */
        public Integer getCreator() {
            return creator;
        }


        public Integer getErrorNum() {
            return errorNum;
        }


        public String getFinding() {
            return finding;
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


        public Integer getId() {
            return id;
        }


        public String getIsDelete() {
            return isDelete;
        }


        public String getIsEmergent() {
            return isEmergent;
        }


        public String getIsTemporary() {
            return isTemporary;
        }


        public Integer getModifier() {
            return modifier;
        }


        public String getRemarks() {
            return remarks;
        }


        public String getReportArchiveState() {
            return reportArchiveState;
        }


        public String getReportDoctor() {
            return reportDoctor;
        }


        public String getReportDoctorCode() {
            return reportDoctorCode;
        }


        public String getReportKey() {
            return reportKey;
        }


        public String getReportTime() {
            return reportTime;
        }


        public String getReviseDoctor() {
            return reviseDoctor;
        }


        public String getReviseDoctorCode() {
            return reviseDoctorCode;
        }


        /**
         * This returns the untyped value, and callers must check its runtime type before use.
         */
        public Object getReviseTime() {
            return reviseTime;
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


        public String getSuffix() {
            return suffix;
        }


        public String getTemp() {
            return temp;
        }


        public String getTemp1() {
            return temp1;
        }


        public String getTemp2() {
            return temp2;
        }


        public String getTemp3() {
            return temp3;
        }


        public String getTemp4() {
            return temp4;
        }


        public String getTemp5() {
            return temp5;
        }


        public String getTemp6() {
            return temp6;
        }


        public String getTemp7() {
            return temp7;
        }


        public String getTemp8() {
            return temp8;
        }


        public String getTemp9() {
            return temp9;
        }


        public void setAuditDoctor(String auditDoctor) {
            this.auditDoctor = auditDoctor;
        }


        public void setAuditDoctorCode(String auditDoctorCode) {
            this.auditDoctorCode = auditDoctorCode;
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


        public void setErrorNum(Integer errorNum) {
            this.errorNum = errorNum;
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


        public void setHospitalCode(String hospitalCode) {
            this.hospitalCode = hospitalCode;
        }


        public void setId(Integer id) {
            this.id = id;
        }


        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }


        public void setIsEmergent(String isEmergent) {
            this.isEmergent = isEmergent;
        }


        public void setIsTemporary(String isTemporary) {
            this.isTemporary = isTemporary;
        }


        public void setModifier(Integer modifier) {
            this.modifier = modifier;
        }


        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }


        public void setReportArchiveState(String reportArchiveState) {
            this.reportArchiveState = reportArchiveState;
        }


        public void setReportDoctor(String reportDoctor) {
            this.reportDoctor = reportDoctor;
        }


        public void setReportDoctorCode(String reportDoctorCode) {
            this.reportDoctorCode = reportDoctorCode;
        }


        public void setReportKey(String reportKey) {
            this.reportKey = reportKey;
        }


        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }


        public void setReviseDoctor(String reviseDoctor) {
            this.reviseDoctor = reviseDoctor;
        }


        public void setReviseDoctorCode(String reviseDoctorCode) {
            this.reviseDoctorCode = reviseDoctorCode;
        }


        /**
         * This accepts any object, which then also decides whether Java serialization of this
         * report succeeds.
         */
        public void setReviseTime(Object reviseTime) {
            this.reviseTime = reviseTime;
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


        public void setSuffix(String suffix) {
            this.suffix = suffix;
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
    }

    /**
     * This is one entry of the series or srSeries list. creator, errorNum, id, modifier and
     * seriesNumber are primitives that read 0 when never set, while the download, failure, image
     * and instance counts are Integers that stay null and are returned as null.
     */
    public static class SeriesBean  implements Serializable {

        public int creator;
        public Integer downloadCount;
        public Integer downloadState;
        public int errorNum;
        public Integer faildCount;
        public String gmtCreate;
        public String gmtModified;
        public String hospitalCode;
        public int id;
        public Integer imageCount;
        public Integer instanceCount;
        /**
         * This holds the instances of the series. The getter returns the list itself, and the list
         * stays null when the key is absent.
         */
        public List<InstanceDtoListBean> instanceDtoList;
        public String isDelete;
        public String modality;
        public int modifier;
        public String seriesDescription;
        public String seriesKey;
        public int seriesNumber;
        public String seriesTime;
        public String seriesinstanceUid;
        public String studyKey;
        public String studyTime;
        public String thumb;

        public int getCreator() {
            return creator;
        }



        public Integer getDownloadCount() {
            return downloadCount;
        }



        public Integer getDownloadState() {
            return downloadState;
        }



        public int getErrorNum() {
            return errorNum;
        }



        public Integer getFaildCount() {
            return faildCount;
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



        public int getId() {
            return id;
        }



        public Integer getImageCount() {
            return imageCount;
        }



        public Integer getInstanceCount() {
            // Unlike the outer getInstanceCount, this returns the boxed value unchanged, so null
            // can come back.
            return instanceCount;
        }



        public List<InstanceDtoListBean> getInstanceDtoList() {
            return instanceDtoList;
        }



        public String getIsDelete() {
            return isDelete;
        }



        public String getModality() {
            return modality;
        }



        public int getModifier() {
            return modifier;
        }



        public String getSeriesDescription() {
            return seriesDescription;
        }



        public String getSeriesKey() {
            return seriesKey;
        }



        public int getSeriesNumber() {
            return seriesNumber;
        }



        public String getSeriesTime() {
            return seriesTime;
        }



        public String getSeriesinstanceUid() {
            return seriesinstanceUid;
        }



        public String getStudyKey() {
            return studyKey;
        }



        public String getStudyTime() {
            return studyTime;
        }



        /** Number of SR instances in the series (remote image tab). */
        public int hasSr;
        /**
         * These two fields have setters but no getters, so code reads them directly from the
         * public fields.
         */
        public String seriesThumbUrl;
        /**
         * This is a primitive int, so it reads 0 until setSeriesPosition is called or a value is
         * loaded.
         */
        public int seriesPosition;

        /**
         * This reads 0 when the value was never set or loaded.
         */
        public int getHasSr() {
            return hasSr;
        }

        public void setSeriesThumbUrl(String seriesThumbUrl) {
            this.seriesThumbUrl = seriesThumbUrl;
        }

        public void setSeriesPosition(int seriesPosition) {
            this.seriesPosition = seriesPosition;
        }

        public String getThumb() {
            return thumb;
        }



        public void setCreator(int creator) {
            this.creator = creator;
        }



        /**
         * This takes an Integer, so null can be stored and getDownloadCount will return it.
         */
        public void setDownloadCount(Integer downloadCount) {
            this.downloadCount = downloadCount;
        }



        public void setDownloadState(Integer downloadState) {
            this.downloadState = downloadState;
        }



        public void setErrorNum(int errorNum) {
            this.errorNum = errorNum;
        }



        /**
         * This takes an Integer, so null can be stored here.
         */
        public void setFaildCount(Integer faildCount) {
            this.faildCount = faildCount;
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



        public void setId(int id) {
            this.id = id;
        }



        public void setImageCount(Integer imageCount) {
            this.imageCount = imageCount;
        }



        public void setInstanceCount(Integer instanceCount) {
            this.instanceCount = instanceCount;
        }



        public void setInstanceDtoList(List<InstanceDtoListBean> instanceDtoList) {
            this.instanceDtoList = instanceDtoList;
        }



        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }



        public void setModality(String modality) {
            this.modality = modality;
        }



        public void setModifier(int modifier) {
            this.modifier = modifier;
        }



        public void setSeriesDescription(String seriesDescription) {
            this.seriesDescription = seriesDescription;
        }



        public void setSeriesKey(String seriesKey) {
            this.seriesKey = seriesKey;
        }



        public void setSeriesNumber(int seriesNumber) {
            this.seriesNumber = seriesNumber;
        }



        public void setSeriesTime(String seriesTime) {
            this.seriesTime = seriesTime;
        }



        public void setSeriesinstanceUid(String seriesinstanceUid) {
            this.seriesinstanceUid = seriesinstanceUid;
        }



        public void setStudyKey(String studyKey) {
            this.studyKey = studyKey;
        }



        public void setStudyTime(String studyTime) {
            this.studyTime = studyTime;
        }



        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * This is one entry of instanceDtoList. Its numeric fields are all primitive ints, so each
         * one reads 0 when unset and none can be null.
         */
        public static class InstanceDtoListBean   implements Serializable {

            public int creator;
            public int errorNum;
            /**
             * As an int, this holds at most 2147483647, and a larger number in the JSON does not
             * fit the field.
             */
            public int fileSize;
            public String gmtCreate;
            public String gmtModified;
            public String hospitalCode;
            public int id;
            public String imageFilePath;
            public String instanceKey;
            public int instanceNumber;
            /**
             * This is typed as Object, so Java serialization of the instance needs the held value
             * to be Serializable.
             */
            public Object instanceTime;
            public String isDelete;
            public String isFormat;
            /**
             * This is stored as given. Nothing in this class computes or compares it against file
             * contents.
             */
            public String md5;
            public int modifier;
            public String objectKey;
            public String seriesKey;
            public String sopInstanceUid;
            public String studyKey;
            public String studyTime;
            public String suffix;


            public int getCreator() {
                return creator;
            }



            public int getErrorNum() {
                return errorNum;
            }



            public int getFileSize() {
                return fileSize;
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



            public int getId() {
                return id;
            }



            public String getImageFilePath() {
                return imageFilePath;
            }



            public String getInstanceKey() {
                return instanceKey;
            }



            public int getInstanceNumber() {
                return instanceNumber;
            }



            public Object getInstanceTime() {
                return instanceTime;
            }



            public String getIsDelete() {
                return isDelete;
            }



            public String getIsFormat() {
                return isFormat;
            }



            public String getMd5() {
                return md5;
            }



            public int getModifier() {
                return modifier;
            }



            public String getObjectKey() {
                return objectKey;
            }



            public String getSeriesKey() {
                return seriesKey;
            }



            public String getSopInstanceUid() {
                return sopInstanceUid;
            }



            public String getStudyKey() {
                return studyKey;
            }



            public String getStudyTime() {
                return studyTime;
            }



            public String getSuffix() {
                return suffix;
            }



            public void setCreator(int creator) {
                this.creator = creator;
            }



            public void setErrorNum(int errorNum) {
                this.errorNum = errorNum;
            }



            /**
             * This takes an int, so the same 2147483647 ceiling applies to values set through
             * code.
             */
            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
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



            public void setId(int id) {
                this.id = id;
            }



            public void setImageFilePath(String imageFilePath) {
                this.imageFilePath = imageFilePath;
            }



            public void setInstanceKey(String instanceKey) {
                this.instanceKey = instanceKey;
            }



            public void setInstanceNumber(int instanceNumber) {
                this.instanceNumber = instanceNumber;
            }



            /**
             * This accepts any object, and that object's type decides whether Java serialization
             * of this instance succeeds.
             */
            public void setInstanceTime(Object instanceTime) {
                this.instanceTime = instanceTime;
            }



            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }



            public void setIsFormat(String isFormat) {
                this.isFormat = isFormat;
            }



            /**
             * This stores the string as given, with no length or format check.
             */
            public void setMd5(String md5) {
                this.md5 = md5;
            }



            public void setModifier(int modifier) {
                this.modifier = modifier;
            }



            public void setObjectKey(String objectKey) {
                this.objectKey = objectKey;
            }



            public void setSeriesKey(String seriesKey) {
                this.seriesKey = seriesKey;
            }



            public void setSopInstanceUid(String sopInstanceUid) {
                this.sopInstanceUid = sopInstanceUid;
            }



            public void setStudyKey(String studyKey) {
                this.studyKey = studyKey;
            }



            public void setStudyTime(String studyTime) {
                this.studyTime = studyTime;
            }



            /**
             * This stores the value as given. Nothing here checks it against imageFilePath or
             * objectKey.
             */
            public void setSuffix(String suffix) {
                this.suffix = suffix;
            }
        }
    }
}
