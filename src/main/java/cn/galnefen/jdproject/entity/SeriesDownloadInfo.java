/*
 * Tracks the download of one series, identified by studyKey and seriesKey, together with an int
 * position and two int state fields. The constants FAILE, PAUSE, SUCCESS and START define the
 * codes -1, 0, 1 and 2.
 */
package cn.galnefen.jdproject.entity;

public class SeriesDownloadInfo {
    public String studyKey;
    public String seriesKey;
    /**
     * Both state and downloadState are plain ints; this class never checks them against the
     * constants below.
     */
    public int state;
    public int downloadState;

    public static final int FAILE = -1;
    public static final int PAUSE = 0;
    public static final int SUCCESS = 1;
    public static final int START = 2;
    public int position;

    /**
     * The argument order differs from the field order: state and position come first, then the two
     * keys, then downloadState.
     */
    public SeriesDownloadInfo(int state,int position, String studyKey, String seriesKey, int downloadState) {
        this.state = state;
        this.position = position;
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
        this.downloadState = downloadState;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public int getPosition() {
        return position;
    }

    public String getSeriesKey() {
        return seriesKey;
    }

    public int getState() {
        return state;
    }

    public String getStudyKey() {
        return studyKey;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSeriesKey(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

}
