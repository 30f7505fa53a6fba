package com.renvozo.library.camera.component.videorecorder;

/**
 * What a finished recording left: the video file, the audio file when the audio is saved apart,
 * and whether the recording stopped because it reached the maximum duration.
 */
public class RecordResult {
    private String videoPath;
    private String audioPath;
    private boolean audioSeparate;
    private boolean maxRecordTimeReached;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public boolean isAudioSeparate() {
        return audioSeparate;
    }

    public void setAudioSeparate(boolean audioSeparate) {
        this.audioSeparate = audioSeparate;
    }

    public boolean isMaxRecordTimeReached() {
        return maxRecordTimeReached;
    }

    public void setMaxRecordTimeReached(boolean maxRecordTimeReached) {
        this.maxRecordTimeReached = maxRecordTimeReached;
    }

    @Override
    public String toString() {
        return "RecordResult{videoPath=" + videoPath + ", audioPath=" + audioPath + ", audioSeparate=" + audioSeparate
                + ", maxRecordTimeReached=" + maxRecordTimeReached + "}";
    }
}
