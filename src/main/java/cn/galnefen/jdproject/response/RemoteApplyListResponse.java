/*
 * Carries one row of a remote-application list as a flat bean. It holds patient identity and
 * demographics, examination and study details, archive and print states, hospital data, and nested
 * collections such as films, series, reports and PACS addresses. Every value lives in a public
 * field that also has a getter and setter, and no method converts, validates or relates one field
 * to another. Collections are typed List<?>, so their elements read back only as Object, and both
 * timestamps are plain Object. Several concepts are held twice under different names, and nothing
 * keeps those copies in step.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

/**
 * The class neither implements Serializable nor overrides toString, so printing a row shows only
 * the class name and hash code, not its fields.
 */
public class RemoteApplyListResponse {

    /**
     * 云报告打印状态
     */
    public String cloudReportPrintStatus;
    /**
     * 检查类型
     */
    public String examineType;
    /**
     * 检查号
     */
    public String accessionNumber;

    /**
     * 病人年龄
     */
    public String patientAge;

    /**
     * 检查医生
     */
    public String examineDoctor;
    /**
     * 检查部位
     */
    public String examineBodyPart;
    /**
     * 诊断状态
     */
    public Integer diagnosisStatus;
    /**
     * 检查类型集合
     */
    public List<?> examineTypes;
    /**
     * 病人名字
     */
    public String patientName;
    /**
     * 病人性别
     */
    public String patientSex;
    /**
     * 病人类型
     */
    public String patientType;
    /**
     * 设备类型
     */
    public String modality;
    /**
     * 病人ID
     */
    public String patientId;
    /**
     * 年龄
     */
    public String age;
    /**
     * 年龄单位
     */
    public String ageUnit;
    /**
     * 年龄单位(英文)
     */
    public String ageUnitEng;
    /**
     * 归档路径
     */
    public String archivePath;
    /**
     * 归档时间
     */
    public String archiveTime;
    /**
     * 检查时间
     */
    public String studyTime;
    /**
     * 检查部位
     */
    public String bodyPartExamine;
    /**
     * studyKey is an opaque String kept beside studyId, and the class never derives one from the
     * other.
     */
    public String studyKey;
    /**
     * 检查ID
     */
    public String studyId;

    /**
     * studyExt is likewise an opaque String with no rule attached to it in this class.
     */
    public String studyExt;

    /**
     * 检查项目
     */
    public String examineItem;
    /**
     * icType is an Integer and may be null, while icNo is a String. Nothing here ties the number
     * to the type.
     */
    public Integer icType;
    public String icNo;
    /**
     * 性别
     */
    public String sex;
    /**
     * 病人编号
     */
    public String patientNumber;
    /**
     * 状态
     */
    public Integer status;
    /**
     * DICOM中的姓名
     */
    public String nameInDicom;
    /**
     * 是否配置远程会诊
     */
    public String isConfigRemote;
    /**
     * 机构名称
     */
    public String institutionName;
    /**
     * 医院编码
     */
    public String hospitalCode;
    /**
     * 病人生日
     */
    public String patientBirthday;
    /**
     * 胶片
     */
    public List<?> films;
    /**
     * 检查时间起
     */
    public String studyTimeStart;
    /**
     * 检查时间止
     */
    public String studyTimeEnd;
    /**
     * 影像计数
     */
    public Integer instanceCount;
    /**
     * 是否已删除
     */
    public String isDelete;
    /**
     * pacs地址
     */
    public List<?> pacsUrls;
    /**
     * temp through temp4, and later temp5 through temp9, are ten generic String slots with no
     * meaning assigned in this class. Each is reached only through its own getter, setter or
     * public field.
     */
    public String temp;
    public String temp1;
    public String temp2;
    public String temp3;
    public String temp4;
    /**
     * 远程会诊打印状态
     */
    public String remoteDiagnosisPrintStatus;
    /**
     * Second half of the generic slots, temp5 through temp9, which work the same way as the first
     * five.
     */
    public String temp5;
    public String temp6;
    public String temp7;
    public String temp8;
    public String temp9;
    /**
     * 病人姓名（英文）
     */
    public String patientNameEng;
    /**
     * 手机号
     */
    public String patientPhone;
    /**
     * 系列对象集合
     */
    public List<?> seriesDtoList;
    /**
     * 二维码内容
     */
    public String qrcodeContent;
    /**
     * 系列数量
     */
    public Integer seriesCount;
    /**
     * 修改时间
     */
    public Object gmtModified;
    /**
     * 创建时间
     */
    public Object gmtCreate;
    /**
     * 医院名称
     */
    public String hospitalName;
    /**
     * 报告单集合
     */
    public List<?> reportList;

    /**
     * 序列集合
     */
    public List<?> seriesList;

    /**
     * 设备类型集合
     */
    public List<?> modalitys;
    /**
     * 不能诊断的检查类型
     */
    public List<?> notExamineTypes;

    /**
     * 序列
     */
    public List<?> series;

    /**
     * Getters follow in alphabetical order and each returns its field unchanged, so String,
     * Integer, List and Object fields all read as null until set.
     */
    public String getAccessionNumber() {
        return accessionNumber;
    }

    /**
     * age and ageUnit are kept apart from patientAge. A row may hold both forms, and nothing here
     * derives one from the other or checks that they agree.
     */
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

    public String getArchiveTime() {
        return archiveTime;
    }

    /**
     * bodyPartExamine and examineBodyPart are two independent fields, so setting one leaves the
     * other unchanged.
     */
    public String getBodyPartExamine() {
        return bodyPartExamine;
    }

    public String getCloudReportPrintStatus() {
        return cloudReportPrintStatus;
    }

    /**
     * diagnosisStatus is an Integer here but a String on RemoteApplySearch, so comparing the two
     * needs a conversion. It returns null when unset.
     */
    public Integer getDiagnosisStatus() {
        return diagnosisStatus;
    }

    public String getExamineBodyPart() {
        return examineBodyPart;
    }

    public String getExamineDoctor() {
        return examineDoctor;
    }

    public String getExamineItem() {
        return examineItem;
    }

    public String getExamineType() {
        return examineType;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or clears it changes this row. With
     * List<?> the elements come back only as Object.
     */
    public List<?> getExamineTypes() {
        return examineTypes;
    }

    public List<?> getFilms() {
        return films;
    }

    /**
     * gmtCreate and gmtModified are typed Object, so whatever value was set comes back with its
     * runtime type unchanged, and callers must check that type before using it.
     */
    public Object getGmtCreate() {
        return gmtCreate;
    }

    public Object getGmtModified() {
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

    public Integer getIcType() {
        return icType;
    }

    /**
     * instanceCount is held apart from the collections, and nothing checks it against the number
     * of series or images stored.
     */
    public Integer getInstanceCount() {
        return instanceCount;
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

    /**
     * modality is a single String and modalitys is a separate list that is not built from it.
     */
    public String getModality() {
        return modality;
    }

    public List<?> getModalitys() {
        return modalitys;
    }

    public String getNameInDicom() {
        return nameInDicom;
    }

    /**
     * notExamineTypes and examineTypes are independent lists. An entry may appear in both, because
     * nothing here filters one by the other.
     */
    public List<?> getNotExamineTypes() {
        return notExamineTypes;
    }

    public List<?> getPacsUrls() {
        return pacsUrls;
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

    /**
     * patientSex and sex are separate fields in the same way, and either can be set without the
     * other.
     */
    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public String getRemoteDiagnosisPrintStatus() {
        return remoteDiagnosisPrintStatus;
    }

    public List<?> getReportList() {
        return reportList;
    }

    /**
     * series, seriesList and seriesDtoList are three distinct lists, and seriesCount is not
     * computed from any of them.
     */
    public List<?> getSeries() {
        return series;
    }

    public Integer getSeriesCount() {
        return seriesCount;
    }

    public List<?> getSeriesDtoList() {
        return seriesDtoList;
    }

    public List<?> getSeriesList() {
        return seriesList;
    }

    public String getSex() {
        return sex;
    }

    /**
     * status reads as null when unset, and unboxing it to int then throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public String getStudyExt() {
        return studyExt;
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

    public String getStudyTimeEnd() {
        return studyTimeEnd;
    }

    public String getStudyTimeStart() {
        return studyTimeStart;
    }

    /**
     * The temp getters return the generic slots exactly as they were set.
     */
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

    /**
     * Setters follow in the same alphabetical order and assign the argument directly, with no null
     * check or trimming, so passing null clears the field.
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
     * Stores the caller's list reference rather than a copy. Because the parameter is List<?>, a
     * list of any element type is accepted.
     */
    public void setExamineTypes(List<?> examineTypes) {
        this.examineTypes = examineTypes;
    }

    public void setFilms(List<?> films) {
        this.films = films;
    }

    /**
     * Accepts any object as the creation time, and the object stored decides what getGmtCreate
     * later returns.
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
     * Accepts null, which leaves the count unknown rather than zero.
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

    /**
     * reportList is kept by reference like the other lists, so the caller and this row share one
     * list.
     */
    public void setReportList(List<?> reportList) {
        this.reportList = reportList;
    }

    public void setSeries(List<?> series) {
        this.series = series;
    }

    /**
     * Nothing ties this count to the size of any series list, so a caller that changes those lists
     * must update it separately.
     */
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
     * The temp setters accept any String, including null, for the generic slots.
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
     * The class defines no equals or hashCode, so two rows with equal field values still compare
     * unequal through equals.
     */
    public void setTemp9(String temp9) {
        this.temp9 = temp9;
    }

}
