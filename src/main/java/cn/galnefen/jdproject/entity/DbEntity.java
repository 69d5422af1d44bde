/*
 * Describes one stored image file in a download record: its study, series and instance keys, where
 * it is saved, how far its download has got, and which modality and hospital it belongs to. The
 * constructor sets all ten values together. After that, each value can be read or changed on its
 * own through the public fields or the accessors.
 */
package cn.galnefen.jdproject.entity;

public class DbEntity
{
    /** 检查key */
    public String studyKey;
    /** 序列key */
    public String seriesKey;
    /** 影像key */
    public String instanceKey;
    /** 文件保存路径 */
    public String fileSavePath;
    /** 下载状态 */
    public int state;
    /** 下载长度 */
    public int downloadLength;
    /** 文件长度 */
    public int fileLength;
    /** 设备模式 */
    public String modality;
    /** 医院code */
    public String hospitalCode;
    public String objectKey;

    /**
     * Takes the ten values by position, in field order. Seven are Strings and three are ints, so
     * swapping two arguments of the same type still compiles and silently stores them in the wrong
     * fields. No argument is checked, and nulls are kept.
     */
    public DbEntity(String studyKey, String seriesKey, String instanceKey, String fileSavePath, int state, int downloadLength, int fileLength, String modality, String hospitalCode, String objectKey) {
        this.studyKey = studyKey;
        this.seriesKey = seriesKey;
        this.instanceKey = instanceKey;
        this.fileSavePath = fileSavePath;
        this.state = state;
        // downloadLength and fileLength are ints, so sizes above 2147483647 cannot be held, and
        // nothing here requires downloadLength to stay at or below fileLength.
        this.downloadLength = downloadLength;
        this.fileLength = fileLength;
        this.modality = modality;
        this.hospitalCode = hospitalCode;
        this.objectKey = objectKey;
    }

    public int getDownloadLength() {
        return downloadLength;
    }

    public int getFileLength() {
        return fileLength;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public String getModality() {
        return modality;
    }

    public String getObjectKey() {
        return objectKey;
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

    public void setDownloadLength(int downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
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
