/*
 * Records the download progress of one series within a study: a state code plus the total,
 * downloaded and failed counts. Values come in through the constructor or the setters and are
 * stored exactly as given.
 */
package cn.galnefen.jdproject.entity;

public class DbSeriesStateEntity {
    /** 检查key*/
    public String studyKey;
    /** 序列key*/
    public String seriesKey;
    /** 序列状态 */
    public int state;
    /** 序列下载总数 */
    public int seriesCount;
    /** 序列已下载数量 */
    public int seriesDownloadCount;
    /** 序列下载失败数量 */
    public int seriesDownloadFailCount;

    /**
     * Stores all six arguments unchecked. For example, counts of 10, 7 and 2 stay 10, 7 and 2, and
     * nothing enforces that downloaded plus failed stays within the total or that any count is
     * non-negative.
     */
    public DbSeriesStateEntity(String studyKey, String seriesKey, int state, int seriesCount, int seriesDownloadCount, int seriesDownloadFailCount)
    {
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
        this.state = state;
        this.seriesCount = seriesCount;
        this.seriesDownloadCount = seriesDownloadCount;
        this.seriesDownloadFailCount = seriesDownloadFailCount;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public int getSeriesDownloadCount() {
        return seriesDownloadCount;
    }

    public int getSeriesDownloadFailCount() {
        return seriesDownloadFailCount;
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

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setSeriesDownloadCount(int seriesDownloadCount) {
        this.seriesDownloadCount = seriesDownloadCount;
    }

    public void setSeriesDownloadFailCount(int seriesDownloadFailCount) {
        this.seriesDownloadFailCount = seriesDownloadFailCount;
    }

    public void setSeriesKey(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    /**
     * The state code is a bare int with no constants or range check, so any int is accepted.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }
}
