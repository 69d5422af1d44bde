/*
 * Holds one template or group record for a response, with public fields also reachable through
 * plain getters and setters. Records nest into a tree: tempList holds children of the same type.
 * parentId is a String while id is an Integer, so matching a child to its parent needs a
 * conversion.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

public class TemplateResponse {
    /**
     * Boxed Integer, so it stays null when unset rather than defaulting to zero.
     */
    public Integer id;
    public String doctorId;
    public String name;
    public String leve;
    //分组id的父id
    public String parentId;
    public String tapTaskId;
    public String gmtCreate;
    public String gmtModified;
    //分组的子目录
    public List<TemplateResponse> tempList;

    public String getDoctorId() {
        return doctorId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public Integer getId() {
        return id;
    }

    public String getLeve() {
        return leve;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTapTaskId() {
        return tapTaskId;
    }

    /**
     * Returns the field's own list, so changes made through it alter this record's children.
     */
    public List<TemplateResponse> getTempList() {
        return tempList;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public void setLeve(String leve) {
        this.leve = leve;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTapTaskId(String tapTaskId) {
        this.tapTaskId = tapTaskId;
    }

    /**
     * Stores the given reference as is, so a null argument leaves the record with no child list.
     */
    public void setTempList(List<TemplateResponse> tempList) {
        this.tempList = tempList;
    }
}
