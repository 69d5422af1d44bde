/*
 * Holds one record as flat fields and has no behavior beyond reading and writing them. Every field
 * is public and also has a getter and setter that read or assign it directly, with no checks,
 * copying or conversion, so both paths always see the same value. Only reference types are used,
 * so an unset value reads as null rather than zero or false. The one exception is isSelected,
 * which starts as false.
 */
package cn.galnefen.jdproject.response;

public class ExpertsInfoResponse {

    public String cellphone;
    public Integer creator;
    public String gmtCreate;
    public String gmtModified;
    public String headPic;
    public String hospitalCode;
    public Integer hospitalId;
    public String hospitalName;
    /**
     * This is a boxed Integer, so assigning it to an int when it was never set throws
     * NullPointerException. The same holds for hospitalId, creator and modifier.
     */
    public Integer id;
    public String idCode;
    public String is3d;
    /**
     * Flag-like fields such as isDelete, isExpert and is3d are Strings, not booleans. The class
     * accepts any text here, so callers must compare the content with equals rather than ==.
     */
    public String isDelete;
    public String isExpert;
    public String loginName;
    public Integer modifier;
    public String name;
    public String sex;
    public String signPic;
    public String status;
    public String type;
    public String wxOpenId;
    public String eMail;
    /**
     * This is the only field with an initializer, so a fresh instance reports false here while
     * every other field is null. setSelected can still set it to null.
     */
    public Boolean isSelected = false;

    public String getCellphone() {
        return cellphone;
    }

    public Integer getCreator() {
        return creator;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public Integer getId() {
        return id;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getIs3d() {
        return is3d;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public String getLoginName() {
        return loginName;
    }

    public Integer getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    /**
     * The accessor pair is named after "selected", not after the field isSelected. Under JavaBeans
     * naming the property is therefore called selected, while direct field access uses isSelected.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public String getSex() {
        return sex;
    }

    public String getSignPic() {
        return signPic;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    /**
     * The lower-case e after get follows the field name eMail. The JavaBeans decapitalization rule
     * leaves a name that starts lower-case unchanged, so this pair describes a property named
     * eMail.
     */
    public String geteMail() {
        return eMail;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIs3d(String is3d) {
        this.is3d = is3d;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setModifier(Integer modifier) {
        this.modifier = modifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes isSelected directly, null included, so a later getSelected call or field read returns
     * exactly this value.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }
}
