/*
 * Wraps a single nested record in one field. The outer class only holds and returns a RemoteBean
 * reference, and the nested class carries the report fields, each with a getter and setter that
 * read or assign it directly. When no nested record was set, getRemote returns null, so callers
 * must check it before reading the inner fields. Only the nested class implements Serializable.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * This class does not implement Serializable, so Java serialization of the wrapper throws
 * NotSerializableException. The RemoteBean it holds has only String and Integer fields and can be
 * serialized on its own.
 */
public class RemoteReportResponse {

    public RemoteBean remote;

    public RemoteBean getRemote() {
        return remote;
    }

    public void setRemote(RemoteBean remote) {
        this.remote = remote;
    }

    /**
     * Because the class is static, it holds no hidden reference to an enclosing
     * RemoteReportResponse and serializes by itself. No serialVersionUID is declared, so Java
     * computes one from the class structure. Adding or removing fields changes that id and makes
     * previously serialized forms unreadable.
     */
    public static class RemoteBean implements Serializable {

        public Integer auditDoctorId;
        public String auditDoctorName;
        public String auditTime;
        /**
         * conclusion, consultationResult and finding are free text stored exactly as given, with
         * no length or content check.
         */
        public String conclusion;
        public String consultationResult;
        /**
         * The id fields are independent Integers. Nothing links reportDoctorId or auditDoctorId to
         * the name fields beside them.
         */
        public Integer diagnosisId;
        public String finding;
        public Integer hospitalId;
        public Integer id;
        public Integer reportDoctorId;
        public String reportDoctorName;
        public String reportKey;
        /**
         * reportTime and auditTime are plain strings. Nothing parses them or checks that one comes
         * after the other.
         */
        public String reportTime;
        public String studyKey;
        public String studyTime;

        public Integer getAuditDoctorId() {
            return auditDoctorId;
        }

        public String getAuditDoctorName() {
            return auditDoctorName;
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

        public Integer getDiagnosisId() {
            return diagnosisId;
        }

        public String getFinding() {
            return finding;
        }

        public Integer getHospitalId() {
            return hospitalId;
        }

        public Integer getId() {
            return id;
        }

        public Integer getReportDoctorId() {
            return reportDoctorId;
        }

        public String getReportDoctorName() {
            return reportDoctorName;
        }

        public String getReportKey() {
            return reportKey;
        }

        public String getReportTime() {
            return reportTime;
        }

        public String getStudyKey() {
            return studyKey;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public void setAuditDoctorId(Integer auditDoctorId) {
            this.auditDoctorId = auditDoctorId;
        }

        public void setAuditDoctorName(String auditDoctorName) {
            this.auditDoctorName = auditDoctorName;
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

        public void setDiagnosisId(Integer diagnosisId) {
            this.diagnosisId = diagnosisId;
        }

        public void setFinding(String finding) {
            this.finding = finding;
        }

        public void setHospitalId(Integer hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setReportDoctorId(Integer reportDoctorId) {
            this.reportDoctorId = reportDoctorId;
        }

        public void setReportDoctorName(String reportDoctorName) {
            this.reportDoctorName = reportDoctorName;
        }

        public void setReportKey(String reportKey) {
            this.reportKey = reportKey;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public void setStudyKey(String studyKey) {
            this.studyKey = studyKey;
        }

        public void setStudyTime(String studyTime) {
            this.studyTime = studyTime;
        }
    }
}
