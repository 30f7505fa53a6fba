// Stand-in for the video engine's hardware save recorder (render texture to hardware encoder): there is no engine to feed it, so nothing is encoded and a started recording reports an error, which sends the player back to software saving.
package com.renvozo.media.encoder;

public class AVRecorder {

    /** The code of a failed recording, as AVEncoder.StopReason.ERROR. */
    private static final int ERROR = 9;

    /** The recording events the engine's application handles. */
    public interface RecordListener {
        void onRecordStart();

        void onRecordProgress(long currentPosition);

        void onRecordStatus(int sid);

        void onRecordWarning(int sid);

        void onRecordFailure(int error);
    }

    /** The video side of a recording. */
    public static class VideoEncoder {
        private RecordListener handler;

        public void setDebugMode(int debugMode) {
        }

        public void setEventHandler(RecordListener handler) {
            this.handler = handler;
        }

        public void startRecording() {
            if (handler != null) {
                handler.onRecordStatus(ERROR);
            }
        }

        public void stopRecording() {
        }

        public void release() {
            handler = null;
        }
    }

    private VideoEncoder videoEncoder;
    private final AudioEncoder audioEncoder = new AudioEncoder();
    public void prepare(Object config) {
        videoEncoder = new VideoEncoder();
    }

    public void reset(Object config) {
    }

    public VideoEncoder getVideoEncoder() {
        return videoEncoder;
    }

    public AudioEncoder getAudioEncoder() {
        return audioEncoder;
    }

    public void setAudioBufferCallback(AudioEncoder.AudioBufferListener listener) {
        audioEncoder.setListener(listener);
    }

    public void onGLCreated() {
    }

    public void encodeFrame(int texture, long presentationTimeNs) {
    }

    public void release() {
        videoEncoder = null;
    }
}
