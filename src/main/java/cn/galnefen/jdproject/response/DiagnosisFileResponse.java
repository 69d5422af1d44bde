/*
 * Holds a diagnosis path and a file path for one remote diagnosis, together with that diagnosis's
 * id, all as strings set through setters or the public fields.
 */
package cn.galnefen.jdproject.response;

public class DiagnosisFileResponse {
    public String diagnosisPath;
    public String filePath;
    public String remoteDiagnosisId;

    public String getDiagnosisPath() {
        return diagnosisPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRemoteDiagnosisId() {
        return remoteDiagnosisId;
    }

    public void setDiagnosisPath(String diagnosisPath) {
        this.diagnosisPath = diagnosisPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRemoteDiagnosisId(String remoteDiagnosisId) {
        this.remoteDiagnosisId = remoteDiagnosisId;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field appears as 'null'.
        return "DiagnosisFileResponse{" +
                "diagnosisPath='" + diagnosisPath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", remoteDiagnosisId='" + remoteDiagnosisId + '\'' +
                '}';
    }
}
