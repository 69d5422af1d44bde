/*
 * Carries one image record as flat public fields, each with a getter and setter that read or
 * assign it directly. Nothing is validated or derived: sizes, counts, checksums, keys and times
 * pass through exactly as given, and times and keys stay raw strings. Every field is a reference
 * type with no initializer, so a new instance holds null everywhere until its setters or fields
 * are written.
 */
package cn.galnefen.jdproject.response;

public class ImageDataBean {

    public Integer creator;
    public Integer errorNum;
    /**
     * Because this is an Integer, it holds at most 2147483647, and a value such as 3000000000
     * cannot be stored here. Unboxing it into an int throws NullPointerException when it was never
     * set.
     */
    public Integer fileSize;
    /**
     * Timestamps are kept as text and the class never parses them. A malformed value is stored
     * unchanged and fails only in whatever code later parses it.
     */
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public Integer id;
    public String imageFilePath;
    /**
     * The key fields are independent strings. Nothing here ties instanceKey, seriesKey, studyKey
     * or objectKey to each other or to the two uid fields.
     */
    public String instanceKey;
    /**
     * Stored as given. The class neither orders records by this number nor checks that it is
     * unique or positive.
     */
    public Integer instanceNumber;
    public String instanceTime;
    public String isDelete;
    public String isFormat;
    /**
     * Stored verbatim. No length or character check is made, and nothing in this class computes it
     * from the file's contents.
     */
    public String md5;
    public String modality;
    public Integer modifier;
    public String objectKey;
    public String seriesKey;
    public String sopClassUid;
    public String sopInstanceUid;
    public String studyKey;
    public String studyTime;
    public String suffix;

    public Integer getCreator() {
        return creator;
    }

    public Integer getErrorNum() {
        return errorNum;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public Integer getId() {
        return id;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public Integer getInstanceNumber() {
        return instanceNumber;
    }

    public String getInstanceTime() {
        return instanceTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsFormat() {
        return isFormat;
    }

    public String getMd5() {
        return md5;
    }

    public String getModality() {
        return modality;
    }

    public Integer getModifier() {
        return modifier;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getSeriesKey() {
        return seriesKey;
    }

    public String getSopClassUid() {
        return sopClassUid;
    }

    public String getSopInstanceUid() {
        return sopInstanceUid;
    }

    public String getStudyKey() {
        return studyKey;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    /**
     * Accepts any Integer, including zero, negative values and null, with no range check.
     */
    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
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

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public void setInstanceKey(String instanceKey) {
        this.instanceKey = instanceKey;
    }

    public void setInstanceNumber(Integer instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    public void setInstanceTime(String instanceTime) {
        this.instanceTime = instanceTime;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFormat(String isFormat) {
        this.isFormat = isFormat;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModality(String modality) {
        this.modality = modality;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setSeriesKey(String seriesKey) {
        this.seriesKey = seriesKey;
    }

    public void setSopClassUid(String sopClassUid) {
        this.sopClassUid = sopClassUid;
    }

    public void setSopInstanceUid(String sopInstanceUid) {
        this.sopInstanceUid = sopInstanceUid;
    }

    public void setStudyKey(String studyKey) {
        this.studyKey = studyKey;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * Stored verbatim. Nothing compares it with the ending of imageFilePath.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
