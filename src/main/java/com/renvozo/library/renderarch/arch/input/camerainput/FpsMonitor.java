/*
 * Tracks input and output frame rates with two FpsSampler instances. The samplers' listeners post
 * each result to callbacks on the main looper. The Builder collects the sample interval, the debug
 * flag and the callbacks. The constructor registers the callbacks and then calls initSamplers,
 * which creates a listener only for a side that has callbacks, so a side without callbacks gets a
 * sampler with a null listener whose ticks do nothing. Input frames are counted through
 * tickInputSampler, and output frames through recordInputTimes with per-tag timings.
 * recordOutputFrame returns snapshot maps to the pool once every output callback has used them.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FpsMonitor {
    public static final int INVALID = -1;
    @NonNull
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FpsSampler inputSampler;
    /**
     * Read by index on the main thread in CallbackNotifier. The list is a plain ArrayList with no
     * locking.
     */
    final List<FpsCallback> inputCallbacks = new ArrayList();
    private FpsSampler.FpsListener inputListener;
    private FpsSampler outputSampler;
    final List<FpsCallback> outputCallbacks = new ArrayList();
    private FpsSampler.FpsListener outputListener;
    private boolean debug;
    private int sampleInterval;

    @MainThread
    public interface FpsCallback {
        @MainThread
        void onFrameResult(long fps, @Nullable Map<String, FpsSampler.AnalysisEntity> timeEntities);
    }

    public static final class Builder {
        private boolean defaultCallbacks = false;
        boolean debug = false;
        private FpsCallback inputCallback;
        /**
         * Defaults to INVALID (-1). This code only stores the value and hands it back through
         * getSampleInterval.
         */
        private int sampleInterval = -1;
        private FpsCallback outputCallback;

        public Builder setSampleInterval(int sampleInterval) {
            this.sampleInterval = sampleInterval;
            return this;
        }

        public Builder setOutputCallback(FpsCallback callback) {
            this.outputCallback = callback;
            return this;
        }

        public Builder setDefaultCallbacks(boolean defaultCallbacks) {
            this.defaultCallbacks = defaultCallbacks;
            return this;
        }

        public FpsMonitor build() {
            return new FpsMonitor(this);
        }

        public Builder setInputCallback(FpsCallback inputCallback) {
            this.inputCallback = inputCallback;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            // Also sets the camera library's global debug flag.
            CameraLog.setEnabled(debug);
            // Builder setter that records the debug flag; the monitor later uses it as the enabled
            // state of both samplers, turning per-tag timing collection on or off.
            return this;
        }
    }

    private FpsMonitor(Builder builder) {
        this.sampleInterval = builder.sampleInterval;
        this.debug = builder.debug;
        if (builder.outputCallback != null) {
            addOutputCallback(builder.outputCallback);
        }
        if (builder.inputCallback != null) {
            addInputCallback(builder.inputCallback);
        }
        // Default callbacks are added after any explicit ones, so they come later in each callback
        // list.
        if (builder.defaultCallbacks) {
            addInputCallback(new FpsLogger(this));
            addOutputCallback(new FpsOutputListener(this));
        }
        // This must run after the callbacks are registered, because a sampler listener is only
        // created when its callback list is non-empty.
        initSamplers();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void release() {
    }

    /**
     * Listeners are created once and never cleared. initSamplers is called only from the
     * constructor, so a callback later added to a side that started with no callbacks is never
     * notified, because that sampler's listener stays null.
     */
    private void initSamplers() {
        if (this.outputListener == null && this.outputCallbacks.size() > 0) {
            this.outputListener = new OutputFpsListener(this);
        }
        if (this.inputListener == null && this.inputCallbacks.size() > 0) {
            this.inputListener = new InputFpsListener(this);
        }
        if (this.outputSampler == null) {
            this.outputSampler = new FpsSampler("OutputFps", this.outputListener);
        } else {
            this.outputSampler.setListener(this.outputListener);
        }
        if (this.inputSampler == null) {
            this.inputSampler = new FpsSampler("InputFps", this.inputListener);
        } else {
            this.inputSampler.setListener(this.inputListener);
        }
        // The debug flag only gates per-tag timing collection. Frame counting and fps reports
        // happen whenever a listener exists, and with debug off they carry a null map until a
        // snapshot has been built.
        this.outputSampler.setEnabled(this.debug);
        this.inputSampler.setEnabled(this.debug);
    }

    void tickInputSampler() {
        // With a null map, the input side reports only a frame rate.
        this.inputSampler.tick(null);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    void addOutputCallback(FpsCallback callback) {
        if (!this.outputCallbacks.contains(callback)) {
            this.outputCallbacks.add(callback);
        }
    }

    /**
     * The reference capacity is the number of output callbacks, so with two callbacks the map
     * returns to the pool on the second call. A null map is ignored.
     */
    public void recordOutputFrame(@Nullable Map<String, FpsSampler.AnalysisEntity> timeMap) {
        if (timeMap != null) {
            this.outputSampler.recycleMap(this.outputCallbacks.size(), timeMap);
        }
    }

    void resetInputSampler() {
        this.inputSampler.reset();
    }

    void addInputCallback(FpsCallback callback) {
        if (!this.inputCallbacks.contains(callback)) {
            this.inputCallbacks.add(callback);
        }
    }

    /**
     * Each call ticks the output sampler once, counting one output frame and, when debug is on,
     * adding each tag's duration to its stats.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void recordInputTimes(Map<String, Long> timeMap) {
        this.outputSampler.tick(timeMap);
    }

    int getSampleInterval() {
        return this.sampleInterval;
    }
}
