/*
 * Bundles the filters for a study search as plain strings: hospital code, patient id and name,
 * examine type, accession number, study time range, status and requesting department. It
 * implements Serializable, so it can be used wherever a Serializable value is required. It carries
 * no logic beyond field access and a toString.
 */
package cn.galnefen.jdproject.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping fields changes the stream identity.
 */
public class Search implements Serializable {
    public String hospitalCode;
    public String patientId;
    public String examineType;
    public String accessionNumber;
    public String patientName;
    /**
     * The time bounds are kept as raw strings; nothing here parses them or checks that start
     * precedes end, and either may be null.
     */
    public String studyTimeStart;
    public String studyTimeEnd;
    public String status;
    public String requestDept;

    /**
     * Leaves every field null, for callers that fill it in through the setters.
     */
    public Search() {
    }

    /**
     * Arguments are assigned in declaration order; because all nine are Strings, swapping two of
     * them at a call site still compiles.
     */
    public Search(String hospitalCode, String patientId, String examineType, String accessionNumber, String patientName, String studyTimeStart, String studyTimeEnd, String status, String requestDept) {
        this.hospitalCode = hospitalCode;
        this.patientId = patientId;
        this.examineType = examineType;
        this.accessionNumber = accessionNumber;
        this.patientName = patientName;
        this.studyTimeStart = studyTimeStart;
        this.studyTimeEnd = studyTimeEnd;
        this.status = status;
        this.requestDept = requestDept;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRequestDept() {
        return requestDept;
    }

    public String getStatus() {
        return status;
    }

    public String getStudyTimeEnd() {
        return studyTimeEnd;
    }

    public String getStudyTimeStart() {
        return studyTimeStart;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRequestDept(String requestDept) {
        this.requestDept = requestDept;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudyTimeEnd(String studyTimeEnd) {
        this.studyTimeEnd = studyTimeEnd;
    }

    public void setStudyTimeStart(String studyTimeStart) {
        this.studyTimeStart = studyTimeStart;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field appears as 'null' through
        // string concatenation.
        return "Search{" +
                "hospitalCode='" + hospitalCode + '\'' +
                ", patientId='" + patientId + '\'' +
                ", examineType='" + examineType + '\'' +
                ", accessionNumber='" + accessionNumber + '\'' +
                ", patientName='" + patientName + '\'' +
                ", studyTimeStart='" + studyTimeStart + '\'' +
                ", studyTimeEnd='" + studyTimeEnd + '\'' +
                ", status='" + status + '\'' +
                ", requestDept='" + requestDept + '\'' +
                '}';
    }
}
