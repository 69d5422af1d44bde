/*
 * Groups the audio, video and background encoding settings as public fields with matching getters
 * and setters. Every field is a boxed Integer, so an unassigned value is null rather than 0, and a
 * caller can tell "not set" apart from zero.
 */
package cn.galnefen.jdproject.mvp.request_bean;

public class EncodeParams {

    /**
     * No range checks are applied here, so any integer, negative or zero included, is stored as
     * given.
     */
    public Integer AudioBitrate;
    public Integer AudioChannels;
    public Integer BackgroundColor;
    public Integer AudioSampleRate;
    public Integer BackgroundImageId;
    public Integer VideoBitrate;
    public Integer VideoFramerate;
    public Integer VideoGop;
    public Integer VideoHeight;
    public Integer VideoWidth;

    /**
     * Each getter returns its field unchanged. Assigning a null result to an int variable throws
     * NullPointerException on unboxing, so check for null first.
     */
    public Integer getAudioBitrate() {
        return AudioBitrate;
    }

    public Integer getAudioChannels() {
        return AudioChannels;
    }

    public Integer getAudioSampleRate() {
        return AudioSampleRate;
    }

    public Integer getBackgroundColor() {
        return BackgroundColor;
    }

    public Integer getBackgroundImageId() {
        return BackgroundImageId;
    }

    public Integer getVideoBitrate() {
        return VideoBitrate;
    }

    public Integer getVideoFramerate() {
        return VideoFramerate;
    }

    public Integer getVideoGop() {
        return VideoGop;
    }

    public Integer getVideoHeight() {
        return VideoHeight;
    }

    public Integer getVideoWidth() {
        return VideoWidth;
    }

    /**
     * Each setter stores its argument as is. Passing null clears the setting back to unset.
     */
    public void setAudioBitrate(Integer AudioBitrate) {
        this.AudioBitrate = AudioBitrate;
    }

    public void setAudioChannels(Integer AudioChannels) {
        this.AudioChannels = AudioChannels;
    }

    public void setAudioSampleRate(Integer AudioSampleRate) {
        this.AudioSampleRate = AudioSampleRate;
    }

    public void setBackgroundColor(Integer BackgroundColor) {
        this.BackgroundColor = BackgroundColor;
    }

    public void setBackgroundImageId(Integer BackgroundImageId) {
        this.BackgroundImageId = BackgroundImageId;
    }

    public void setVideoBitrate(Integer VideoBitrate) {
        this.VideoBitrate = VideoBitrate;
    }

    public void setVideoFramerate(Integer VideoFramerate) {
        this.VideoFramerate = VideoFramerate;
    }

    public void setVideoGop(Integer VideoGop) {
        this.VideoGop = VideoGop;
    }

    public void setVideoHeight(Integer VideoHeight) {
        this.VideoHeight = VideoHeight;
    }

    public void setVideoWidth(Integer VideoWidth) {
        this.VideoWidth = VideoWidth;
    }
}
