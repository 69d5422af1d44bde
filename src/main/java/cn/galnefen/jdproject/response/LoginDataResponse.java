/*
 * Holds the result of a login as flat public fields plus a list of nested store records. Each
 * field can also be reached through a getter and setter that read or assign it directly. The
 * nested StoreListBean type describes each list element with the same field-plus-accessor pattern.
 * Setters keep references exactly as passed, so the list handed to setStoreList is the same object
 * later returned by getStoreList. Nothing is validated, and every field starts as null.
 */
package cn.galnefen.jdproject.response;

import java.util.List;

public class LoginDataResponse {

    public String adjustFormat;
    public String cellphone;
    public String clientId;
    public String eMail;
    public String headPic;
    public String is3d;
    public String isExpert;
    /**
     * This is the wrapper Boolean, so it has three states: true, false, or null when never set. A
     * test written as if (isLogin) throws NullPointerException in the null case.
     */
    public Boolean isLogin;
    public String loginDevice;
    public String loginMode;
    public String loginName;
    public String loginOutTime;
    /**
     * Login, logout and password-change times are plain strings. No format is parsed or enforced,
     * and no order between them is checked.
     */
    public String loginTime;
    public String modifyPwdTime;
    public String name;
    public String sex;
    public String storeCode;
    /**
     * storeId, storeCode and storeName are set independently. Nothing keeps them consistent with
     * any entry in storeList.
     */
    public Integer storeId;
    public List<StoreListBean> storeList;
    public String storeName;
    /**
     * The token is held as plain text in a public field, so any holder of this object can read or
     * replace it without calling setToken.
     */
    public String token;
    public String type;
    public Integer userId;

    public String getAdjustFormat() {
        return adjustFormat;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * This accessor has a capital E after get. The JavaBeans decapitalization rule leaves a name
     * unchanged when its first two letters are upper case, so this pair describes a property named
     * EMail rather than eMail.
     */
    public String getEMail() {
        return eMail;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIs3d() {
        return is3d;
    }

    public String getIsExpert() {
        return isExpert;
    }

    public String getLoginDevice() {
        return loginDevice;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Declared to return Object even though the field is a String, so callers must cast the result
     * to String to use it as text. setLoginOutTime still takes a String.
     */
    public Object getLoginOutTime() {
        return loginOutTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getModifyPwdTime() {
        return modifyPwdTime;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public Integer getStoreId() {
        return storeId;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through the result alter this
     * object's state, and the result is null when no list was set.
     */
    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Returns the wrapper Boolean and may yield null. JavaBeans introspection treats an
     * is-prefixed reader as a getter only when it returns primitive boolean, so under that rule
     * this method is not a bean getter for isLogin.
     */
    public Boolean isIsLogin() {
        return isLogin;
    }

    public void setAdjustFormat(String adjustFormat) {
        this.adjustFormat = adjustFormat;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setIs3d(String is3d) {
        this.is3d = is3d;
    }

    public void setIsExpert(String isExpert) {
        this.isExpert = isExpert;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginOutTime(String loginOutTime) {
        this.loginOutTime = loginOutTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setModifyPwdTime(String modifyPwdTime) {
        this.modifyPwdTime = modifyPwdTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show up
     * through getStoreList and the public field.
     */
    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * A static nested class, so an instance needs no enclosing LoginDataResponse and can be built
     * on its own as new LoginDataResponse.StoreListBean().
     */
    public static class StoreListBean {

        public String addrId;
        public String address;
        public String code;
        public Integer creator;
        public String dutyPhone;
        public String gmtCreate;
        public String gmtModified;
        public Integer id;
        /**
         * Each entry carries its own isDefault text. Nothing here checks how many entries in
         * storeList are marked or which value marks one.
         */
        public String isDefault;
        public String isDelete;
        /**
         * Coordinates are held as text. Nothing parses latitude or longitude or checks their
         * range.
         */
        public String latitude;
        public String level;
        public String levelId;
        public String longitude;
        public Integer modifier;
        public String name;
        public String nameLike;
        public String status;
        public String type;
        /**
         * The wildcard element type means elements read back only as Object, and nothing but null
         * can be added through this reference.
         */
        public List<?> ids;

        public String getAddrId() {
            return addrId;
        }

        public String getAddress() {
            return address;
        }

        public String getCode() {
            return code;
        }

        public Integer getCreator() {
            return creator;
        }

        public String getDutyPhone() {
            return dutyPhone;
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

        public String getIsDefault() {
            return isDefault;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getLongitude() {
            return longitude;
        }

        public Integer getModifier() {
            return modifier;
        }

        public String getName() {
            return name;
        }

        public String getNameLike() {
            return nameLike;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public List<?> getIds() {
            return ids;
        }

        public void setAddrId(String addrId) {
            this.addrId = addrId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCreator(Integer creator) {
            this.creator = creator;
        }

        public void setDutyPhone(String dutyPhone) {
            this.dutyPhone = dutyPhone;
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

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setModifier(Integer modifier) {
            this.modifier = modifier;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameLike(String nameLike) {
            this.nameLike = nameLike;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Accepts a list of any element type and stores that same reference, so changes to the
         * caller's list stay visible here.
         */
        public void setIds(List<?> ids) {
            this.ids = ids;
        }
    }
}
