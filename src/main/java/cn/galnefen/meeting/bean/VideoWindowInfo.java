/*
 * Carries one member's id, name, icon source, and audio, video and speaking states. The grid
 * copies these into a new tile, matches tiles by this user id, and reads the states again when
 * updating a tile.
 */
package cn.galnefen.meeting.bean;

public class VideoWindowInfo {

    /**
     * Boxed flags that stay null until set; the tile setters unbox them, so each needs a value
     * before it is passed on.
     */
    public Boolean videoAvailable;
    public Boolean audioAvailable;
    public Boolean hasVoiceImage;

    /**
     * Passed to Glide as the source of the tile's user icon.
     */
    public String userIconName;
    public String userId;
    public String userName;

    public Boolean getAudioAvailable() {
        return audioAvailable;
    }

    public Boolean getHasVoiceImage() {
        return hasVoiceImage;
    }

    public String getUserIconName() {
        return userIconName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Boolean getVideoAvailable() {
        return videoAvailable;
    }

    public void setAudioAvailable(Boolean audioAvailable) {
        this.audioAvailable = audioAvailable;
    }

    public void setHasVoiceImage(Boolean hasVoiceImage) {
        this.hasVoiceImage = hasVoiceImage;
    }

    public void setUserIconName(String userIconName) {
        this.userIconName = userIconName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoAvailable(Boolean videoAvailable) {
        this.videoAvailable = videoAvailable;
    }
}
