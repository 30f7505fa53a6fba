package com.renvozo.library.renderarch.arch.input.camerainput;

import com.renvozo.library.processor.FrameProcessor;
import com.renvozo.library.render.engine.CameraEngine;
import com.renvozo.library.render.engine.Size;
import com.renvozo.library.render.producer.CaptureCallbacks;
import com.renvozo.library.render.producer.FrameProducer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera input of the render pipeline as its users see it: the processors that draw each
 * frame (screen, encoder), picture captures from the rendered frames and the frame counters.
 */
public class CameraInput {
    final FrameCounter frameTimer = new FrameCounter();
    final FrameCounter frameCounter = new FrameCounter();
    final AtomicBoolean capturing = new AtomicBoolean();
    final CaptureCallbacks.PictureCallbackAdapter renderer = new ForwardingCaptureCallback(this);
    CaptureCallbacks.PictureCallbackAdapter pictureListener;
    volatile boolean needsReset;
    private final FrameProducer producer;
    private final List<FrameProcessor> receivers = new CopyOnWriteArrayList<>();
    private float inputScale = 1f;

    public CameraInput(FrameProducer producer) {
        this.producer = producer;
    }

    public CameraEngine getRenderEngine() {
        return producer.getEngine();
    }

    public void addReceiver(FrameProcessor receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void removeReceiver(FrameProcessor receiver) {
        receivers.remove(receiver);
    }

    public List<FrameProcessor> getReceivers() {
        return receivers;
    }

    /**
     * Scales the input down by the ratio, at most 1, before it is rendered.
     */
    public void setInputScale(float ratio) {
        inputScale = Math.min(ratio, 1f);
    }

    public float getInputScale() {
        return inputScale;
    }

    public void setPictureListener(CaptureCallbacks.PictureCallbackAdapter listener) {
        pictureListener = listener;
    }

    /**
     * Captures the next rendered frame at the output size, rotated by rotation degrees; processed
     * captures take the frame after the effects and are reported as processed. False while a
     * capture is already running.
     */
    public boolean capture(boolean mirror, boolean processed, int outputWidth, int outputHeight, int rotation) {
        if (!capturing.compareAndSet(false, true)) {
            return false;
        }
        CaptureCallbacks.PictureListener frameCallback = new CaptureCallback(this, true, outputWidth, outputHeight, rotation);
        CaptureCallbacks.PictureListener pictureCallback = processed
                ? new FlipCaptureCallback(this, true, true, outputWidth, outputHeight, rotation) : null;
        producer.requestCapture(frameCallback, pictureCallback, rotation, new Size(outputWidth, outputHeight), mirror);
        return true;
    }

    /**
     * Restarts the frame count on the render thread.
     */
    public void reset() {
        producer.post(new ResetTask(this, "resetFrameCount"));
    }

    static class FrameCounter {
        long count;
        long lastFrameTime;

        void markFrame() {
            count++;
            lastFrameTime = System.currentTimeMillis();
        }

        void reset(long count) {
            this.count = count;
        }
    }
}
