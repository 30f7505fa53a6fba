package com.renvozo.library.render.core;

import com.renvozo.library.render.arch.data.frame.stage.StageDataContainer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each frame a stage produces on to the stages and listeners registered after it.
 */
public class FrameDispatcher {
    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public void addReceiver(Receiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void removeReceiver(Receiver receiver) {
        receivers.remove(receiver);
    }

    public List<Receiver> getReceivers() {
        return receivers;
    }

    public interface Receiver {
        /**
         * Called on the render thread with code 0 and the frame when one is ready, or with a
         * negative code, the frame if there is one, and the reason.
         */
        void onFrameResult(int code, StageDataContainer frame, String tips);
    }
}
