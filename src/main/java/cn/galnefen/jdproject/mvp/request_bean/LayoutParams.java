/*
 * Holds layout settings for a main video: a stream type, a right-align value, a template number
 * and the user id shown as the main video. The numeric fields are boxed Integers, so null means
 * unset, while the user id is a String.
 */
package cn.galnefen.jdproject.mvp.request_bean;

public class LayoutParams {

    public Integer MainVideoStreamType;
    public Integer MainVideoRightAlign;
    public String MainVideoUserId;
    public Integer Template;

    public Integer getMainVideoRightAlign() {
        return MainVideoRightAlign;
    }

    public Integer getMainVideoStreamType() {
        return MainVideoStreamType;
    }

    public String getMainVideoUserId() {
        return MainVideoUserId;
    }

    public Integer getTemplate() {
        return Template;
    }

    public void setMainVideoRightAlign(Integer MainVideoRightAlign) {
        this.MainVideoRightAlign = MainVideoRightAlign;
    }

    public void setMainVideoStreamType(Integer MainVideoStreamType) {
        this.MainVideoStreamType = MainVideoStreamType;
    }

    public void setMainVideoUserId(String MainVideoUserId) {
        this.MainVideoUserId = MainVideoUserId;
    }

    public void setTemplate(Integer Template) {
        this.Template = Template;
    }
}
