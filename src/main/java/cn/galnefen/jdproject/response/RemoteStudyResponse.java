/*
 * Holds one study record as a flat, mutable bean: patient details, request and registration data,
 * examination and archive details, file-size totals, ten generic text slots, one nested extension
 * object and eight untyped lists. Every field is public and also has a plain getter and setter, so
 * a value can be read or written either way and both paths touch the same storage. No method
 * checks, converts or derives anything. Each setter stores exactly the reference it receives, and
 * each getter hands that reference back. toString is the only method that reads many fields at
 * once, turning them into a single line of name=value pairs.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping any field changes that identifier, and instances
 * serialized before the change then fail to deserialize with InvalidClassException. Serialization
 * also walks studyExt and the list contents, so any object reached there that is not Serializable
 * causes NotSerializableException on write.
 */
public class RemoteStudyResponse implements Serializable {

    /**
     * No field has an initializer, so a freshly constructed instance holds null in every reference
     * and nothing in this class fills them in; each reader must expect null.
     */
    public String accessionNumber;
    /**
     * Nothing in this class relates this count to instanceCount or seriesCount; each is set on its
     * own and they can disagree.
     */
    public Integer actualInstanceCount;
    public String ageUnit;
    public String ageUnitEng; //	英文的
    /**
     * Not computed from dcmFileSize, jpgFileSize, jsonFileSize, oriFileSize or otherFileSize; it
     * holds whatever the setter was given, so the parts need not add up to it. As an Integer it
     * cannot exceed 2,147,483,647 in whatever unit it counts.
     */
    public Integer allFileSize;
    public String archivePath;
    /**
     * Times here and in gmtCreate, registerTime, requestTime and the study time fields are plain
     * strings; no parsing or format check happens in this class, so comparing them as dates is
     * left to the caller.
     */
    public String archiveTime;
    /**
     * Flags such as this one, encryptionFlag, isDelete, isMasculine and studyUpFlag are strings,
     * unlike the Integer flags further down. They must be compared with equals, and null means
     * unset rather than false.
     */
    public String archivedFlag;
    public String bedNumber;
    public String biopsyPart; //	活检部位
    public String criticalValue; //	危急值
    public Integer dcmFileSize;
    public Integer diagnosisStatus; //	诊断状态
    public Integer creator;
    public String encryptionFlag;
    public String examineBodyPart;
    public String examineEquipment;
    public String examineDoctor;
    public String examineItem;
    public String examineRoom;
    public String examineType;
    /**
     * Neither timestamp is stamped automatically; constructing or changing an instance leaves both
     * exactly as the caller last set them.
     */
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public String hospitalName;
    public String icNo;
    /**
     * Kept as raw text that this class never parses; jsonFileSize is not derived from its length.
     */
    public String imageJson;
    public String inPatientSection;
    public String isDelete;
    public String isMasculine;
    public String measuredValue; //	测值
    public String modality;
    public String nameInDicom;
    /**
     * Only stored and echoed back; no method in this class sorts or compares by it.
     */
    public String orderByField;
    public String patientAddress;
    /**
     * Kept as text separate from patientBirthday and ageUnit; nothing here computes an age from
     * the birthday or checks that they agree.
     */
    public String patientAge; //	患者年龄
    public String patientBirthday;
    public String patientHeight;
    /**
     * patientId, patientNumber and icNo are separate strings with no uniqueness or consistency
     * rule enforced in this class.
     */
    public String patientId;
    public String patientName;
    public String patientNameEng;
    public String patientNumber;
    public String patientPhone;
    public String patientSex;
    public String patientType;
    public String patientWeigth;
    public String registerDoctor;
    public String registerDoctorCode;
    public String registerTime;
    public String requestDept;
    public String requestDoctor;
    public String requestDoctorCode;
    public String requestImagePath;
    public String requestNo;
    public String requestTime;
    /**
     * Several study identifiers sit side by side: studyId, studyInstanceUid, studyKey and
     * studyUnique. None is derived from another here, so code matching studies must pick one
     * explicitly.
     */
    public String studyId;
    public String studyInstanceUid;
    public String studyKey;
    public String studyTime;
    /**
     * studyTimeStart and studyTimeEnd are not checked against each other or against studyTime, so
     * an end earlier than the start is stored as is.
     */
    public String studyTimeEnd;
    public String studyTimeStart;
    public Integer oriFileSize; //	原始文件大小
    public String studyUnique;
    public String studyUpFlag;
    public String treatItem;
    /**
     * Ten generic string slots, temp through temp9, with no meaning assigned in this class;
     * toString prints all ten.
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
     * These Integer flags and counts carry no range checks, so negative numbers or any code value
     * pass straight through their setters.
     */
    public Integer imageChargeFlag;
    public Integer imageFileType;
    public Integer imageStoreFlag;
    public Integer instanceCount;
    public Integer jpgFileSize; //	jpg文件大小
    public Integer jsonFileSize; //	json文件大小
    public Integer modifier;
    public Integer otherFileSize;
    public Integer patientSource;
    public Integer seriesCount;
    public Integer status;
    /**
     * Held by reference, so getStudyExt returns the same instance and a caller who changes it
     * changes this response too. It stays null unless setStudyExt is called.
     */
    public RemoteStudyExtResponse studyExt;

    /**
     * Declared as List<?>, so the compiler knows nothing of the element type. Callers read
     * elements as Object and must cast, and no non-null element can be added through these
     * references.
     */
    public List<?> examineTypes; //	检查类型列表
    public List<?> films;
    public List<?> fuzzyMatchField;
    public List<?> modalitys;
    public List<?> notExamineTypes;
    public List<?> reportList;
    /**
     * The two series lists are independent; nothing here keeps seriesDtoList and seriesList in
     * step with each other or with seriesCount.
     */
    public List<?> seriesDtoList;
    public List<?> seriesList;

    /**
     * Getters return the field directly with no fallback, so an unset field yields null.
     */
    public String getAccessionNumber() {
        return accessionNumber;
    }

    public Integer getActualInstanceCount() {
        return actualInstanceCount;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public String getAgeUnitEng() {
        return ageUnitEng;
    }

    /**
     * Arithmetic such as int total = getAllFileSize() throws NullPointerException when the field
     * was never set, because auto-unboxing null fails; the same holds for every Integer getter.
     */
    public Integer getAllFileSize() {
        return allFileSize;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public String getArchiveTime() {
        return archiveTime;
    }

    public String getArchivedFlag() {
        return archivedFlag;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public String getBiopsyPart() {
        return biopsyPart;
    }

    public String getCriticalValue() {
        return criticalValue;
    }

    public Integer getDcmFileSize() {
        return dcmFileSize;
    }

    public Integer getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public Integer getCreator() {
        return creator;
    }

    public String getEncryptionFlag() {
        return encryptionFlag;
    }

    public String getExamineBodyPart() {
        return examineBodyPart;
    }

    public String getExamineEquipment() {
        return examineEquipment;
    }

    public String getExamineDoctor() {
        return examineDoctor;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public String getExamineRoom() {
        return examineRoom;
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

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIcNo() {
        return icNo;
    }

    public String getImageJson() {
        return imageJson;
    }

    public String getInPatientSection() {
        return inPatientSection;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsMasculine() {
        return isMasculine;
    }

    public String getMeasuredValue() {
        return measuredValue;
    }

    public String getModality() {
        return modality;
    }

    public String getNameInDicom() {
        return nameInDicom;
    }

    public String getOrderByField() {
        return orderByField;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getPatientHeight() {
        return patientHeight;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientNameEng() {
        return patientNameEng;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getPatientWeigth() {
        return patientWeigth;
    }

    public String getRegisterDoctor() {
        return registerDoctor;
    }

    public String getRegisterDoctorCode() {
        return registerDoctorCode;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRequestDept() {
        return requestDept;
    }

    public String getRequestDoctor() {
        return requestDoctor;
    }

    public String getRequestDoctorCode() {
        return requestDoctorCode;
    }

    public String getRequestImagePath() {
        return requestImagePath;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getStudyInstanceUid() {
        return studyInstanceUid;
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

    public Integer getOriFileSize() {
        return oriFileSize;
    }

    public String getStudyUnique() {
        return studyUnique;
    }

    public String getStudyUpFlag() {
        return studyUpFlag;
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

    public String getTreatItem() {
        return treatItem;
    }

    public Integer getImageChargeFlag() {
        return imageChargeFlag;
    }

    public Integer getImageFileType() {
        return imageFileType;
    }

    public Integer getImageStoreFlag() {
        return imageStoreFlag;
    }

    public Integer getInstanceCount() {
        return instanceCount;
    }

    public Integer getJpgFileSize() {
        return jpgFileSize;
    }

    public Integer getJsonFileSize() {
        return jsonFileSize;
    }

    public Integer getModifier() {
        return modifier;
    }

    public Integer getOtherFileSize() {
        return otherFileSize;
    }

    public Integer getPatientSource() {
        return patientSource;
    }

    public Integer getSeriesCount() {
        return seriesCount;
    }

    public Integer getStatus() {
        return status;
    }

    public RemoteStudyExtResponse getStudyExt() {
        return studyExt;
    }

    /**
     * Returns the stored list itself rather than a copy. Modifying it through a cast reference
     * alters what toString prints and what every other holder of this object sees.
     */
    public List<?> getExamineTypes() {
        return examineTypes;
    }

    public List<?> getFilms() {
        return films;
    }

    public List<?> getFuzzyMatchField() {
        return fuzzyMatchField;
    }

    public List<?> getModalitys() {
        return modalitys;
    }

    public List<?> getNotExamineTypes() {
        return notExamineTypes;
    }

    public List<?> getReportList() {
        return reportList;
    }

    public List<?> getSeriesDtoList() {
        return seriesDtoList;
    }

    public List<?> getSeriesList() {
        return seriesList;
    }

    /**
     * Setters assign without validation or copying, so passing null clears a field, and later
     * changes to a passed-in list or extension object show through this instance.
     */
    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setActualInstanceCount(Integer actualInstanceCount) {
        this.actualInstanceCount = actualInstanceCount;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setAgeUnitEng(String ageUnitEng) {
        this.ageUnitEng = ageUnitEng;
    }

    /**
     * Setting the total does not update any individual size field, and setting those does not
     * update the total.
     */
    public void setAllFileSize(Integer allFileSize) {
        this.allFileSize = allFileSize;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setArchivedFlag(String archivedFlag) {
        this.archivedFlag = archivedFlag;
    }

    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    public void setBiopsyPart(String biopsyPart) {
        this.biopsyPart = biopsyPart;
    }

    public void setCriticalValue(String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public void setDcmFileSize(Integer dcmFileSize) {
        this.dcmFileSize = dcmFileSize;
    }

    public void setDiagnosisStatus(Integer diagnosisStatus) {
        this.diagnosisStatus = diagnosisStatus;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setEncryptionFlag(String encryptionFlag) {
        this.encryptionFlag = encryptionFlag;
    }

    public void setExamineBodyPart(String examineBodyPart) {
        this.examineBodyPart = examineBodyPart;
    }

    public void setExamineEquipment(String examineEquipment) {
        this.examineEquipment = examineEquipment;
    }

    public void setExamineDoctor(String examineDoctor) {
        this.examineDoctor = examineDoctor;
    }

    public void setExamineItem(String examineItem) {
        this.examineItem = examineItem;
    }

    public void setExamineRoom(String examineRoom) {
        this.examineRoom = examineRoom;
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

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIcNo(String icNo) {
        this.icNo = icNo;
    }

    public void setImageJson(String imageJson) {
        this.imageJson = imageJson;
    }

    public void setInPatientSection(String inPatientSection) {
        this.inPatientSection = inPatientSection;
    }

    /**
     * Only stores the value; this class removes or hides nothing based on it.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsMasculine(String isMasculine) {
        this.isMasculine = isMasculine;
    }

    public void setMeasuredValue(String measuredValue) {
        this.measuredValue = measuredValue;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setNameInDicom(String nameInDicom) {
        this.nameInDicom = nameInDicom;
    }

    public void setOrderByField(String orderByField) {
        this.orderByField = orderByField;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public void setPatientHeight(String patientHeight) {
        this.patientHeight = patientHeight;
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

    public void setPatientWeigth(String patientWeigth) {
        this.patientWeigth = patientWeigth;
    }

    public void setRegisterDoctor(String registerDoctor) {
        this.registerDoctor = registerDoctor;
    }

    public void setRegisterDoctorCode(String registerDoctorCode) {
        this.registerDoctorCode = registerDoctorCode;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRequestDept(String requestDept) {
        this.requestDept = requestDept;
    }

    public void setRequestDoctor(String requestDoctor) {
        this.requestDoctor = requestDoctor;
    }

    public void setRequestDoctorCode(String requestDoctorCode) {
        this.requestDoctorCode = requestDoctorCode;
    }

    public void setRequestImagePath(String requestImagePath) {
        this.requestImagePath = requestImagePath;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setStudyInstanceUid(String studyInstanceUid) {
        this.studyInstanceUid = studyInstanceUid;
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

    /**
     * Stores the start as given, with no comparison against studyTimeEnd.
     */
    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    public void setOriFileSize(Integer oriFileSize) {
        this.oriFileSize = oriFileSize;
    }

    public void setStudyUnique(String studyUnique) {
        this.studyUnique = studyUnique;
    }

    public void setStudyUpFlag(String studyUpFlag) {
        this.studyUpFlag = studyUpFlag;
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

    public void setTreatItem(String treatItem) {
        this.treatItem = treatItem;
    }

    public void setImageChargeFlag(Integer imageChargeFlag) {
        this.imageChargeFlag = imageChargeFlag;
    }

    public void setImageFileType(Integer imageFileType) {
        this.imageFileType = imageFileType;
    }

    public void setImageStoreFlag(Integer imageStoreFlag) {
        this.imageStoreFlag = imageStoreFlag;
    }

    /**
     * Does not touch actualInstanceCount or seriesCount.
     */
    public void setInstanceCount(Integer instanceCount) {
        this.instanceCount = instanceCount;
    }

    public void setJpgFileSize(Integer jpgFileSize) {
        this.jpgFileSize = jpgFileSize;
    }

    public void setJsonFileSize(Integer jsonFileSize) {
        this.jsonFileSize = jsonFileSize;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setOtherFileSize(Integer otherFileSize) {
        this.otherFileSize = otherFileSize;
    }

    public void setPatientSource(Integer patientSource) {
        this.patientSource = patientSource;
    }

    public void setSeriesCount(Integer seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Stores the reference as given, so sharing one extension object between two responses makes
     * an edit to it visible in both.
     */
    public void setStudyExt(RemoteStudyExtResponse studyExt) {
        this.studyExt = studyExt;
    }

    /**
     * The wildcard lets a list of any element type be passed. examineTypes and notExamineTypes are
     * stored independently, so nothing prevents the same entry from appearing in both.
     */
    public void setExamineTypes(List<?> examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setFilms(List<?> films) {
        this.films = films;
    }

    public void setFuzzyMatchField(List<?> fuzzyMatchField) {
        this.fuzzyMatchField = fuzzyMatchField;
    }

    public void setModalitys(List<?> modalitys) {
        this.modalitys = modalitys;
    }

    public void setNotExamineTypes(List<?> notExamineTypes) {
        this.notExamineTypes = notExamineTypes;
    }

    public void setReportList(List<?> reportList) {
        this.reportList = reportList;
    }

    public void setSeriesDtoList(List<?> seriesDtoList) {
        this.seriesDtoList = seriesDtoList;
    }

    public void setSeriesList(List<?> seriesList) {
        this.seriesList = seriesList;
    }

    /**
     * Every declared field appears in the output, but the order is fixed by this chain rather than
     * by the declarations: treatItem follows studyUpFlag, oriFileSize sits among the Integer
     * fields, and the temp slots come after status. A new field must be added here by hand or it
     * will not be printed.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers, studyExt and the lists are
        // not, so a null String prints as 'null' and a null Integer as bare null. For example,
        // with only accessionNumber "A1" and allFileSize 5 set, the text begins
        // RemoteStudyResponse{accessionNumber='A1', actualInstanceCount=null, ageUnit='null' and
        // later contains allFileSize=5. studyExt and the lists are rendered through their own
        // toString.
        return "RemoteStudyResponse{" +
                "accessionNumber='" + accessionNumber + '\'' +
                ", actualInstanceCount=" + actualInstanceCount +
                ", ageUnit='" + ageUnit + '\'' +
                ", ageUnitEng='" + ageUnitEng + '\'' +
                ", allFileSize=" + allFileSize +
                ", archivePath='" + archivePath + '\'' +
                ", archiveTime='" + archiveTime + '\'' +
                ", archivedFlag='" + archivedFlag + '\'' +
                ", bedNumber='" + bedNumber + '\'' +
                ", biopsyPart='" + biopsyPart + '\'' +
                ", criticalValue='" + criticalValue + '\'' +
                ", dcmFileSize=" + dcmFileSize +
                ", diagnosisStatus=" + diagnosisStatus +
                ", creator=" + creator +
                ", encryptionFlag='" + encryptionFlag + '\'' +
                ", examineBodyPart='" + examineBodyPart + '\'' +
                ", examineEquipment='" + examineEquipment + '\'' +
                ", examineDoctor='" + examineDoctor + '\'' +
                ", examineItem='" + examineItem + '\'' +
                ", examineRoom='" + examineRoom + '\'' +
                ", examineType='" + examineType + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", hospitalCode='" + hospitalCode + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", icNo='" + icNo + '\'' +
                ", imageJson='" + imageJson + '\'' +
                ", inPatientSection='" + inPatientSection + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", isMasculine='" + isMasculine + '\'' +
                ", measuredValue='" + measuredValue + '\'' +
                ", modality='" + modality + '\'' +
                ", nameInDicom='" + nameInDicom + '\'' +
                ", orderByField='" + orderByField + '\'' +
                ", patientAddress='" + patientAddress + '\'' +
                ", patientAge='" + patientAge + '\'' +
                ", patientBirthday='" + patientBirthday + '\'' +
                ", patientHeight='" + patientHeight + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientNameEng='" + patientNameEng + '\'' +
                ", patientNumber='" + patientNumber + '\'' +
                ", patientPhone='" + patientPhone + '\'' +
                ", patientSex='" + patientSex + '\'' +
                ", patientType='" + patientType + '\'' +
                ", patientWeigth='" + patientWeigth + '\'' +
                ", registerDoctor='" + registerDoctor + '\'' +
                ", registerDoctorCode='" + registerDoctorCode + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", requestDept='" + requestDept + '\'' +
                ", requestDoctor='" + requestDoctor + '\'' +
                ", requestDoctorCode='" + requestDoctorCode + '\'' +
                ", requestImagePath='" + requestImagePath + '\'' +
                ", requestNo='" + requestNo + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", studyId='" + studyId + '\'' +
                ", studyInstanceUid='" + studyInstanceUid + '\'' +
                ", studyKey='" + studyKey + '\'' +
                ", studyTime='" + studyTime + '\'' +
                ", studyTimeEnd='" + studyTimeEnd + '\'' +
                ", studyTimeStart='" + studyTimeStart + '\'' +
                ", studyUnique='" + studyUnique + '\'' +
                ", studyUpFlag='" + studyUpFlag + '\'' +
                ", treatItem='" + treatItem + '\'' +
                ", imageChargeFlag=" + imageChargeFlag +
                ", imageFileType=" + imageFileType +
                ", imageStoreFlag=" + imageStoreFlag +
                ", instanceCount=" + instanceCount +
                ", jpgFileSize=" + jpgFileSize +
                ", jsonFileSize=" + jsonFileSize +
                ", modifier=" + modifier +
                ", oriFileSize=" + oriFileSize+
                ", otherFileSize=" + otherFileSize +
                ", patientSource=" + patientSource +
                ", seriesCount=" + seriesCount +
                ", status=" + status +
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
                ", studyExt=" + studyExt +
                ", examineTypes=" + examineTypes +
                ", films=" + films +
                ", fuzzyMatchField=" + fuzzyMatchField +
                ", modalitys=" + modalitys +
                ", notExamineTypes=" + notExamineTypes +
                ", reportList=" + reportList +
                ", seriesDtoList=" + seriesDtoList +
                ", seriesList=" + seriesList +
                '}';
    }
}
