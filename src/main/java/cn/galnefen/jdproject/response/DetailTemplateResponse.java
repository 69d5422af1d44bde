/*
 * Carries one template-detail record as a plain bean of public fields with matching getters and
 * setters: creator, diagnosis text, creation and modification times kept as strings, an id, an
 * image-display value and a template id.
 */
package cn.galnefen.jdproject.response;

public class DetailTemplateResponse {
    public String creator;
    public String diagnosis;
    public String gmtCreate;
    public String gmtModified;
    public Integer id;
    public String imageShow;
    public Integer tempId;

    public String getCreator() {
        return creator;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    /**
     * id and tempId are Integer, so they read as null when unset. Assigning that result to an int
     * unboxes it and throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getImageShow() {
        return imageShow;
    }

    public Integer getTempId() {
        return tempId;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageShow(String imageShow) {
        this.imageShow = imageShow;
    }

    public void setTempId(Integer tempId) {
        this.tempId = tempId;
    }
}
