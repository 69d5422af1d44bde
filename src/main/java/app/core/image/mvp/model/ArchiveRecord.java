/*
 * Plain holder with public fields and matching getters and setters. Both values are kept as text
 * and may be null, and toString prints them in quotes.
 */
package app.core.image.mvp.model;

/**
 * One unarchive request: the study and the time (ms, as text) it was sent. Stored as JSON in the
 * "archive_db" preference.
 */
public class ArchiveRecord {
    public String studyKey;
    public String thawTime;

    public String getStudyKey() {
        return studyKey;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public String getThawTime() {
        return thawTime;
    }

    public void setThawTime(String thawTime) {
        this.thawTime = thawTime;
    }

    @Override
    public String toString() {
        return "ArchiveRecord{studyKey='" + studyKey + "', thawTime='" + thawTime + "'}";
    }
}
