/*
 * Holds output settings: record and stream ids as strings, and two boxed Integer values for
 * audio-only recording and pure audio streams. Any of them can be null when never set.
 */
package cn.galnefen.jdproject.mvp.request_bean;

public class OutputParams {

    public String RecordId;
    public String StreamId;
    public Integer RecordAudioOnly;
    public Integer PureAudioStream;

    public Integer getPureAudioStream() {
        return PureAudioStream;
    }

    public Integer getRecordAudioOnly() {
        return RecordAudioOnly;
    }

    public String getRecordId() {
        return RecordId;
    }

    public String getStreamId() {
        return StreamId;
    }

    public void setPureAudioStream(Integer PureAudioStream) {
        this.PureAudioStream = PureAudioStream;
    }

    public void setRecordAudioOnly(Integer RecordAudioOnly) {
        this.RecordAudioOnly = RecordAudioOnly;
    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    public void setStreamId(String StreamId) {
        this.StreamId = StreamId;
    }
}
