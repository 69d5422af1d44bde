/*
 * Holds a user id, user name and message text as public fields.
 */
package cn.galnefen.meeting.bean;

public class MeetingInfo {

    public String uid;
    public String uName;
    public String msgText;

}
