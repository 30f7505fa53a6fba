package com.renvozo.library.camera.component.videorecorder;

import android.media.AudioFormat;

import com.renvozo.library.camera.component.videorecorder.audio.AudioProducer;
import com.renvozo.library.camera.component.videorecorder.audio.AudioRecordProducer;
import com.renvozo.library.camera.component.videorecorder.audio.CompositeAudioProducer;
import com.renvozo.library.camera.component.videorecorder.filter.FrameFilter;
import com.renvozo.library.camera.component.videorecorder.filter.SkipTimeFilter;
import com.renvozo.library.camera.component.videorecorder.filter.TimeStampFilter;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.nodes.listeners.NodeListener;

import java.util.ArrayList;

/**
 * The audio recorder component of the camera: records the microphone (or silence, when the video
 * takes its sound from an audio track only or the microphone is refused) while a video is
 * recorded, and hands the 16-bit PCM to the video recorder listening. The recording speed
 * resamples the sound (its pitch moves with it); a time curve or skipped spans leave out the
 * sound outside the recorded time.
 */
public class AudioRecorder implements NodeListener, AudioProducer.AudioDataCallback {

    private final CompositeAudioProducer producer = new CompositeAudioProducer();
    private NodesServer nodesServer;
    private AudioDataListener listener;
    private boolean recording;
    private float speed = 1f;
    private FrameFilter filter;
    private long recordedBytes;

    public AudioRecorder() {
        producer.setListener(this);
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    public void setAudioDataListener(AudioDataListener listener) {
        this.listener = listener;
    }

    public int getSampleRate() {
        return producer.getSampleRate();
    }

    public int getChannelConfig() {
        return producer.getChannelCount() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }

    public int getAudioFormat() {
        return producer.getAudioFormat();
    }

    /**
     * Whether the microphone can be recorded.
     */
    public boolean hasRecordPermission() {
        return AudioRecordProducer.isRecordingSupported();
    }

    /**
     * True records silence of the same length in place of the microphone.
     */
    public void setAudioTrackOnly(boolean audioTrackOnly) {
        producer.setMode(audioTrackOnly ? CompositeAudioProducer.MODE_SILENCE : CompositeAudioProducer.MODE_RECORD);
    }

    /**
     * The microphone was refused while recording: the recording goes on with silence.
     */
    public void onAudioDenied() {
        setAudioTrackOnly(true);
    }

    public void setSpeedAndPitch(float speed, float pitch) {
        this.speed = speed > 0.00001f ? speed : 1f;
    }

    public void setTimeStampRegion(long maxOutputDuration, float x1, float y1, float x2, float y2) {
        TimeStampFilter timeStampFilter = new TimeStampFilter(maxOutputDuration);
        timeStampFilter.setRegion(x1, y1, x2, y2);
        filter = timeStampFilter;
    }

    public void setSkipTimeArray(ArrayList<VideoRecorderBase.SkipTimeValue> skipTimes) {
        filter = new SkipTimeFilter(skipTimes);
    }

    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        recordedBytes = 0;
        recording = true;
        producer.start();
    }

    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        producer.stop();
    }

    /**
     * Back to plain recording: no speed, filter or silence of the last recording is kept.
     */
    public void resetRecordState() {
        speed = 1f;
        filter = null;
        setAudioTrackOnly(false);
    }

    @Override
    public void onState(int state) {
    }

    @Override
    public void onData(byte[] buf, int size) {
        AudioDataListener listener = this.listener;
        if (listener == null || size <= 0) {
            return;
        }
        int frameBytes = producer.getBytesPerSample() * producer.getChannelCount();
        long timeNs = recordedBytes * 1000000000L / ((long) frameBytes * producer.getSampleRate());
        recordedBytes += size;
        FrameFilter filter = this.filter;
        if (filter != null && !filter.shouldRecord(timeNs)) {
            return;
        }
        if (Math.abs(speed - 1f) < 0.01f || frameBytes != 2 * producer.getChannelCount()) {
            listener.writeFrame(buf, 0, size);
            return;
        }
        byte[] out = resample(buf, size, speed, producer.getChannelCount());
        listener.writeFrame(out, 0, out.length);
    }

    /**
     * Plays 16-bit little-endian PCM faster by the factor, by linear interpolation between samples.
     */
    private static byte[] resample(byte[] in, int size, float factor, int channels) {
        int inFrames = size / (2 * channels);
        int outFrames = (int) (inFrames / factor);
        byte[] out = new byte[outFrames * 2 * channels];
        for (int i = 0; i < outFrames; i++) {
            float position = i * factor;
            int index = (int) position;
            float fraction = position - index;
            int next = Math.min(index + 1, inFrames - 1);
            for (int c = 0; c < channels; c++) {
                int a = sample(in, index * channels + c);
                int b = sample(in, next * channels + c);
                int value = (int) (a + (b - a) * fraction);
                int o = (i * channels + c) * 2;
                out[o] = (byte) value;
                out[o + 1] = (byte) (value >> 8);
            }
        }
        return out;
    }

    private static int sample(byte[] data, int index) {
        return (short) ((data[index * 2] & 0xff) | (data[index * 2 + 1] << 8));
    }

    /**
     * Takes the PCM of the recording.
     */
    public interface AudioDataListener {
        void writeFrame(byte[] buffer, int offset, int count);
    }
}
