/*
 * Holds one set of read settings as public fields with matching getters and setters that read or
 * assign each field directly. Most settings are Integer values whose meaning this class does not
 * constrain. The study-time window is kept as two strings. Every field starts as null, and nothing
 * is checked when a value is written.
 */
package cn.galnefen.jdproject.response;

public class ReadPermissionResponse {

    public Integer creator;
    public String endStudyTime;
    public String gmtCreate;
    public String gmtModified;
    public String hospitalCode;
    public Integer id;
    public Integer imageCharge;
    public String isDelete;
    public Integer modifier;
    /**
     * Nothing checks that startStudyTime comes before endStudyTime, or that either one parses as a
     * time.
     */
    public String startStudyTime;
    /**
     * The unable fields are Integers rather than booleans. Any int or null is accepted, and the
     * class gives no meaning to particular values.
     */
    public Integer unableConsultationVideo;
    public Integer unableDownload;
    public Integer unableRecordVideo;
    public Integer unableView;
    public Integer viewMethod;
    /**
     * Any Integer is stored as given, including zero, negative values and null. The class does no
     * month arithmetic with it.
     */
    public Integer viewMonths;

    public Integer getCreator() {
        return creator;
    }

    public String getEndStudyTime() {
        return endStudyTime;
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

    public Integer getImageCharge() {
        return imageCharge;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public Integer getModifier() {
        return modifier;
    }

    public String getStartStudyTime() {
        return startStudyTime;
    }

    public Integer getUnableConsultationVideo() {
        return unableConsultationVideo;
    }

    public Integer getUnableDownload() {
        return unableDownload;
    }

    public Integer getUnableRecordVideo() {
        return unableRecordVideo;
    }

    /**
     * Returns the boxed value as it is. Unboxing it, for example with int v = getUnableView(),
     * throws NullPointerException when the field was never set.
     */
    public Integer getUnableView() {
        return unableView;
    }

    public Integer getViewMethod() {
        return viewMethod;
    }

    public Integer getViewMonths() {
        return viewMonths;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setEndStudyTime(String endStudyTime) {
        this.endStudyTime = endStudyTime;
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

    public void setImageCharge(Integer imageCharge) {
        this.imageCharge = imageCharge;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setStartStudyTime(String startStudyTime) {
        this.startStudyTime = startStudyTime;
    }

    public void setUnableConsultationVideo(Integer unableConsultationVideo) {
        this.unableConsultationVideo = unableConsultationVideo;
    }

    public void setUnableDownload(Integer unableDownload) {
        this.unableDownload = unableDownload;
    }

    public void setUnableRecordVideo(Integer unableRecordVideo) {
        this.unableRecordVideo = unableRecordVideo;
    }

    public void setUnableView(Integer unableView) {
        this.unableView = unableView;
    }

    /**
     * Stores any Integer. No set of allowed values is checked here.
     */
    public void setViewMethod(Integer viewMethod) {
        this.viewMethod = viewMethod;
    }

    public void setViewMonths(Integer viewMonths) {
        this.viewMonths = viewMonths;
    }
}
