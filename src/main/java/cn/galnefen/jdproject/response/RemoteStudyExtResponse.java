/*
 * Holds the extended details of one study: bed and ward, requesting and registering doctors,
 * patient descriptors, measurements, request data and study identifiers, all as public fields with
 * getters and setters. Apart from creator and modifier, which are Integers, every field is a
 * String, so numbers, times and paths are stored as text and any parsing is left to callers.
 * Fields and accessors share the same storage and nothing validates or converts a value. toString
 * prints every field in declaration order for logging.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding,
 * removing or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class RemoteStudyExtResponse implements Serializable {
    /**
     * Ward and room details are kept exactly as given, with no trimming, length check or null
     * check anywhere in the class.
     */
    public String bedNumber;

    public String biopsyPart;

    public String clinicDiagnosis;

    /**
     * criticalValue and measuredValue are text; turning them into numbers needs an explicit parse,
     * which throws NumberFormatException on text that is not a number.
     */
    public String criticalValue;

    public String examineEquipment;

    public String examineRoom;

    /**
     * gmtCreate, gmtModified, registerTime, requestTime and studyTime are Strings, so compareTo
     * orders them as text, which matches time order only when all values share one fixed-width
     * format.
     */
    public String gmtCreate;

    public String gmtModified;

    public String hospitalCode;

    public String inPatientSection;

    /**
     * isDelete and isMasculine are String flags, so tests compare text, and a null or unexpected
     * value matches no literal.
     */
    public String isDelete;

    public String isMasculine;

    public String measuredValue;

    /**
     * Free text such as medicalRecord, patientDesc and operationResult has no size limit here, so
     * these fields can make toString output very long.
     */
    public String medicalRecord;

    public String operationResult;

    public String patientAddress;

    public String patientDesc;

    /**
     * Height and weight are stored as text with no unit field of their own, so the unit is
     * whatever the producer put into the string.
     */
    public String patientHeight;

    /**
     * The spelling patientWeigth is shared by the field, getPatientWeigth, setPatientWeigth and
     * the toString label, so code reaching it by bean property name must use that exact spelling.
     */
    public String patientWeigth;

    public String registerDoctor;

    /**
     * Each doctor name and its code are stored independently; nothing keeps registerDoctor in step
     * with registerDoctorCode or requestDoctor with requestDoctorCode.
     */
    public String registerDoctorCode;

    public String registerTime;

    public String requestDept;

    public String requestDoctor;

    public String requestDoctorCode;

    /**
     * Held as a plain String; the class never checks that it points to an existing image.
     */
    public String requestImagePath;

    public String requestNo;

    public String requestTime;

    /**
     * studyInstanceUid and studyKey are separate identifiers; the class sets neither from the
     * other and does not check that they agree.
     */
    public String studyInstanceUid;

    /**
     * Same name and String type as studyKey in RemoteInfoResponse and RemoteListResponse, so
     * values compare directly with equals.
     */
    public String studyKey;

    public String studyTime;

    /**
     * The ten temp fields are untyped String slots; nothing here gives them a meaning, so their
     * content depends on whoever fills them.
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
     * creator and modifier are the only Integer fields in this class; unboxing either when null
     * throws NullPointerException.
     */
    public Integer creator;

    public Integer modifier;

    /**
     * Getters return the stored reference itself, so a caller sees exactly what the last setter
     * call or direct field write put there.
     */
    public String getBedNumber() {
        return this.bedNumber;
    }

    public String getBiopsyPart() {
        return this.biopsyPart;
    }

    public String getClinicDiagnosis() {
        return this.clinicDiagnosis;
    }

    public String getCriticalValue() {
        return this.criticalValue;
    }

    public String getExamineEquipment() {
        return this.examineEquipment;
    }

    public String getExamineRoom() {
        return this.examineRoom;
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

    public String getInPatientSection() {
        return this.inPatientSection;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getIsMasculine() {
        return this.isMasculine;
    }

    public String getMeasuredValue() {
        return this.measuredValue;
    }

    public String getMedicalRecord() {
        return this.medicalRecord;
    }

    public String getOperationResult() {
        return this.operationResult;
    }

    public String getPatientAddress() {
        return this.patientAddress;
    }

    public String getPatientDesc() {
        return this.patientDesc;
    }

    public String getPatientHeight() {
        return this.patientHeight;
    }

    /**
     * Reads the field under its existing spelling; a corrected getter name would change the bean
     * property name that name-based tools see.
     */
    public String getPatientWeigth() {
        return this.patientWeigth;
    }

    public String getRegisterDoctor() {
        return this.registerDoctor;
    }

    public String getRegisterDoctorCode() {
        return this.registerDoctorCode;
    }

    public String getRegisterTime() {
        return this.registerTime;
    }

    public String getRequestDept() {
        return this.requestDept;
    }

    public String getRequestDoctor() {
        return this.requestDoctor;
    }

    public String getRequestDoctorCode() {
        return this.requestDoctorCode;
    }

    public String getRequestImagePath() {
        return this.requestImagePath;
    }

    public String getRequestNo() {
        return this.requestNo;
    }

    public String getRequestTime() {
        return this.requestTime;
    }

    public String getStudyInstanceUid() {
        return this.studyInstanceUid;
    }

    public String getStudyKey() {
        return this.studyKey;
    }

    public String getStudyTime() {
        return this.studyTime;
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

    public Integer getCreator() {
        return this.creator;
    }

    public Integer getModifier() {
        return this.modifier;
    }

    /**
     * Setters accept null and any text without checks and replace the earlier value outright,
     * keeping no history.
     */
    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    public void setBiopsyPart(String biopsyPart) {
        this.biopsyPart = biopsyPart;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public void setCriticalValue(String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public void setExamineEquipment(String examineEquipment) {
        this.examineEquipment = examineEquipment;
    }

    public void setExamineRoom(String examineRoom) {
        this.examineRoom = examineRoom;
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

    public void setInPatientSection(String inPatientSection) {
        this.inPatientSection = inPatientSection;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsMasculine(String isMasculine) {
        this.isMasculine = isMasculine;
    }

    public void setMeasuredValue(String measuredValue) {
        this.measuredValue = measuredValue;
    }

    public void setMedicalRecord(String medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public void setPatientDesc(String patientDesc) {
        this.patientDesc = patientDesc;
    }

    public void setPatientHeight(String patientHeight) {
        this.patientHeight = patientHeight;
    }

    /**
     * Writes the same field as a direct assignment to patientWeigth; the two routes never hold
     * different values.
     */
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

    public void setStudyInstanceUid(String studyInstanceUid) {
        this.studyInstanceUid = studyInstanceUid;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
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
     * Takes an Integer, so null is accepted and stored as an unset value.
     */
    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    /**
     * Every field is printed, including patientAddress and medicalRecord, so anything logged from
     * this method carries those values in full. String fields appear in single quotes and the two
     * Integer fields without them; a null bedNumber prints bedNumber='null', which looks the same
     * as the literal text null.
     */
    @Override
    public String toString() {
        return "RemoteStudyExtResponse{" +
                "bedNumber='" + bedNumber + '\'' +
                ", biopsyPart='" + biopsyPart + '\'' +
                ", clinicDiagnosis='" + clinicDiagnosis + '\'' +
                ", criticalValue='" + criticalValue + '\'' +
                ", examineEquipment='" + examineEquipment + '\'' +
                ", examineRoom='" + examineRoom + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", hospitalCode='" + hospitalCode + '\'' +
                ", inPatientSection='" + inPatientSection + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", isMasculine='" + isMasculine + '\'' +
                ", measuredValue='" + measuredValue + '\'' +
                ", medicalRecord='" + medicalRecord + '\'' +
                ", operationResult='" + operationResult + '\'' +
                ", patientAddress='" + patientAddress + '\'' +
                ", patientDesc='" + patientDesc + '\'' +
                ", patientHeight='" + patientHeight + '\'' +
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
                ", studyInstanceUid='" + studyInstanceUid + '\'' +
                ", studyKey='" + studyKey + '\'' +
                ", studyTime='" + studyTime + '\'' +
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
                ", creator=" + creator +
                ", modifier=" + modifier +
                '}';
    }
}
