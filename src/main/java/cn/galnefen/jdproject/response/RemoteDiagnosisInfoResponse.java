/*
 * Groups a diagnosis record, remote-consultation details and study data into one serializable
 * response, each part held in its own public field with a getter and setter.
 */
package cn.galnefen.jdproject.response;

import java.io.Serializable;

/**
 * Java serialization writes the three nested objects as well, so each non-null one must be
 * Serializable, or writeObject throws NotSerializableException.
 */
public class RemoteDiagnosisInfoResponse implements Serializable {
    public RemoteListResponse diagnosis;
    public RemoteInfoResponse remote;
    public RemoteStudyResponse study;

    public RemoteListResponse getDiagnosis() {
        return diagnosis;
    }

    public RemoteInfoResponse getRemote() {
        return remote;
    }

    public RemoteStudyResponse getStudy() {
        return study;
    }

    public void setDiagnosis(RemoteListResponse diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setRemote(RemoteInfoResponse remote) {
        this.remote = remote;
    }

    public void setStudy(RemoteStudyResponse study) {
        this.study = study;
    }

    @Override
    public String toString() {
        // Builds the text from each part's own toString, and a part that is not set prints as
        // null.
        return "RemoteDiagnosisInfoResponse{" +
                "diagnosis=" + diagnosis +
                ", remote=" + remote +
                ", study=" + study +
                '}';
    }
}
