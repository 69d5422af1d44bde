/*
 * Stores and returns a flat set of study, patient, examination, hospital, archive, series and
 * report values, with no other behaviour. Each field is public and also has a getter and a setter
 * named in the JavaBeans get/set pattern, so code can reach the same storage directly or through
 * accessors, and a value written one way is seen the other way. No constructor is declared, so the
 * implicit no-argument constructor leaves every field null until something assigns it. Nothing
 * here checks, converts or links values, so callers keep related fields consistent.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

/**
 * Mutable and unsynchronized; if one instance is shared between threads, callers must order the
 * writes and reads themselves, because both the public fields and the setters write the same
 * storage with no locking.
 */
public class StudyListResponse {
    /**
     * The string fields hold whatever text was assigned, with no trimming or format check, so
     * null, an empty string and a blank string stay distinct values.
     */
    public String accessionNumber;
    public String age;
    public String ageUnit;
    public String ageUnitEng;
    public String archivePath;
    public String archiveTime;
    public String bodyPartExamine;
    public String cloudReportPrintStatus;
    /**
     * The numeric fields use Integer rather than int, so an unset value stays null instead of
     * defaulting to 0; unboxing one of them, as in int n = getDiagnosisStatus(), throws
     * NullPointerException while the field is still null.
     */
    public Integer diagnosisStatus;
    public String examineBodyPart;
    public String examineDoctor;
    public String examineItem;
    public String examineType;
    /**
     * The List<?> wildcard lets any element type be stored, but readers get elements only as
     * Object and cannot add anything except null through this reference; they must cast to use an
     * element.
     */
    public List<?> examineTypes;
    public List<?> films;
    /**
     * The two timestamps are typed Object, so any value kind can be stored here, and readers must
     * check the runtime type before using it.
     */
    public Object gmtCreate;
    public Object gmtModified;
    public String hospitalCode;
    public String hospitalName;
    public String icNo;
    public Integer icType;
    /**
     * instanceCount and seriesCount are stored counts that are never computed from the lists
     * below, so seriesCount can say 3 while series holds 2 entries; whoever fills the object must
     * set both.
     */
    public Integer instanceCount;
    public String institutionName;
    public String isConfigRemote;
    /**
     * isDelete and isConfigRemote are strings rather than booleans, so any text is accepted and
     * callers decide which values count as true.
     */
    public String isDelete;
    public String modality;
    public List<?> modalitys;
    public String nameInDicom;
    public List<?> notExamineTypes;
    public List<?> pacsUrls;
    /**
     * patientAge and age, patientSex and sex, and examineBodyPart and bodyPartExamine are separate
     * fields; setting one never updates its partner, so both must be written if both are read.
     */
    public String patientAge;
    public String patientBirthday;
    public String patientId;
    public String patientName;
    public String patientNameEng;
    public String patientNumber;
    public String patientPhone;
    public String patientSex;
    public String patientType;
    public String qrcodeContent;
    public String remoteDiagnosisPrintStatus;
    public List<?> reportList;
    /**
     * series, seriesDtoList and seriesList are three independent references that may hold
     * different lists or be null while another is filled.
     */
    public List<?> series;
    public Integer seriesCount;
    public List<?> seriesDtoList;
    public List<?> seriesList;
    public String sex;
    public Integer status;
    public String studyExt;
    public String studyId;
    public String studyKey;
    /**
     * The study times are kept as strings with no parsing, and studyTimeStart is not checked
     * against studyTimeEnd, so a start later than the end is stored as given.
     */
    public String studyTime;
    public String studyTimeEnd;
    public String studyTimeStart;
    /**
     * The temp fields follow the same plain get/set pattern as the rest and carry no handling of
     * their own.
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
     * Returns the field as it is; the getter adds no default, so callers get null when nothing was
     * assigned.
     */
    public String getAccessionNumber() {
        return this.accessionNumber;
    }

    public String getAge() {
        return this.age;
    }

    public String getAgeUnit() {
        return this.ageUnit;
    }

    public String getAgeUnitEng() {
        return this.ageUnitEng;
    }

    public String getArchivePath() {
        return this.archivePath;
    }

    public String getArchiveTime() {
        return this.archiveTime;
    }

    public String getBodyPartExamine() {
        return this.bodyPartExamine;
    }

    public String getCloudReportPrintStatus() {
        return this.cloudReportPrintStatus;
    }

    public Integer getDiagnosisStatus() {
        return this.diagnosisStatus;
    }

    public String getExamineBodyPart() {
        return this.examineBodyPart;
    }

    public String getExamineDoctor() {
        return this.examineDoctor;
    }

    public String getExamineItem() {
        return this.examineItem;
    }

    public String getExamineType() {
        return this.examineType;
    }

    /**
     * Returns the stored list reference itself, so changes the caller makes through a mutable list
     * also appear in later reads of this field.
     */
    public List<?> getExamineTypes() {
        return this.examineTypes;
    }

    public List<?> getFilms() {
        return this.films;
    }

    /**
     * Gives back whatever object was stored, with no conversion; for example, a value stored by
     * setGmtCreate is returned as that same object typed only as Object.
     */
    public Object getGmtCreate() {
        return this.gmtCreate;
    }

    public Object getGmtModified() {
        return this.gmtModified;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public String getIcNo() {
        return this.icNo;
    }

    public Integer getIcType() {
        return this.icType;
    }

    public Integer getInstanceCount() {
        return this.instanceCount;
    }

    public String getInstitutionName() {
        return this.institutionName;
    }

    public String getIsConfigRemote() {
        return this.isConfigRemote;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getModality() {
        return this.modality;
    }

    public List<?> getModalitys() {
        return this.modalitys;
    }

    public String getNameInDicom() {
        return this.nameInDicom;
    }

    public List<?> getNotExamineTypes() {
        return this.notExamineTypes;
    }

    public List<?> getPacsUrls() {
        return this.pacsUrls;
    }

    public String getPatientAge() {
        return this.patientAge;
    }

    public String getPatientBirthday() {
        return this.patientBirthday;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getPatientNameEng() {
        return this.patientNameEng;
    }

    public String getPatientNumber() {
        return this.patientNumber;
    }

    public String getPatientPhone() {
        return this.patientPhone;
    }

    public String getPatientSex() {
        return this.patientSex;
    }

    public String getPatientType() {
        return this.patientType;
    }

    public String getQrcodeContent() {
        return this.qrcodeContent;
    }

    public String getRemoteDiagnosisPrintStatus() {
        return this.remoteDiagnosisPrintStatus;
    }

    public List<?> getReportList() {
        return this.reportList;
    }

    public List<?> getSeries() {
        return this.series;
    }

    /**
     * May return null as well as 0; a null count means the value was never set, not that there are
     * no series.
     */
    public Integer getSeriesCount() {
        return this.seriesCount;
    }

    public List<?> getSeriesDtoList() {
        return this.seriesDtoList;
    }

    public List<?> getSeriesList() {
        return this.seriesList;
    }

    public String getSex() {
        return this.sex;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getStudyExt() {
        return this.studyExt;
    }

    public String getStudyId() {
        return this.studyId;
    }

    public String getStudyKey() {
        return this.studyKey;
    }

    public String getStudyTime() {
        return this.studyTime;
    }

    public String getStudyTimeEnd() {
        return this.studyTimeEnd;
    }

    public String getStudyTimeStart() {
        return this.studyTimeStart;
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
     * Setters only assign, so passing null clears a value and a second call replaces the first
     * with no merge; for example, setAge("30") then setAge(null) leaves age null.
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

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setBodyPartExamine(String bodyPartExamine) {
        this.bodyPartExamine = bodyPartExamine;
    }

    public void setCloudReportPrintStatus(String cloudReportPrintStatus) {
        this.cloudReportPrintStatus = cloudReportPrintStatus;
    }

    public void setDiagnosisStatus(Integer diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public void setExamineBodyPart(String examineBodyPart) {
        this.examineBodyPart = examineBodyPart;
    }

    public void setExamineDoctor(String examineDoctor) {
        this.examineDoctor = examineDoctor;
    }

    public void setExamineItem(String examineItem) {
        this.examineItem = examineItem;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getExamineTypes.
     */
    public void setExamineTypes(List<?> examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setFilms(List<?> films) {
        this.films = films;
    }

    /**
     * Accepts any object, so a string and a number are stored equally and a reader cannot rely on
     * one type.
     */
    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Object gmtModified) {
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

    public void setIcType(Integer icType) {
        this.icType = icType;
    }

    /**
     * Does not compare the value with any list size and accepts negative numbers as they are.
     */
    public void setInstanceCount(Integer instanceCount) {
        this.instanceCount = instanceCount;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public void setIsConfigRemote(String isConfigRemote) {
        this.isConfigRemote = isConfigRemote;
    }

    /**
     * Stores the text as given; setIsDelete("1") and setIsDelete("true") are both kept unchanged
     * with no normalising.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setModalitys(List<?> modalitys) {
        this.modalitys = modalitys;
    }

    public void setNameInDicom(String nameInDicom) {
        this.nameInDicom = nameInDicom;
    }

    public void setNotExamineTypes(List<?> notExamineTypes) {
        this.notExamineTypes = notExamineTypes;
    }

    public void setPacsUrls(List<?> pacsUrls) {
        this.pacsUrls = pacsUrls;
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

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientNameEng(String patientNameEng) {
        this.patientNameEng = patientNameEng;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public void setRemoteDiagnosisPrintStatus(String remoteDiagnosisPrintStatus) {
        this.remoteDiagnosisPrintStatus = remoteDiagnosisPrintStatus;
    }

    public void setReportList(List<?> reportList) {
        this.reportList = reportList;
    }

    /**
     * Assigning series leaves seriesList, seriesDtoList and seriesCount untouched, so the caller
     * updates those separately when they must match.
     */
    public void setSeries(List<?> series) {
        this.series = series;
    }

    public void setSeriesCount(Integer seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setSeriesDtoList(List<?> seriesDtoList) {
        this.seriesDtoList = seriesDtoList;
    }

    public void setSeriesList(List<?> seriesList) {
        this.seriesList = seriesList;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudyExt(String studyExt) {
        this.studyExt = studyExt;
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

    public void setStudyTimeEnd(String studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    /**
     * Same plain assignment as the other setters; a null or empty string is stored unchanged.
     */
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

    /**
     * Last of the setters; like the others it writes the public field directly, so a direct
     * assignment to temp9 elsewhere has the same effect as calling it.
     */
    public void setTemp9(String temp9) {
        this.temp9 = temp9;
    }
}
