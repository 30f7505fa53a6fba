/*
 * Runs one frame node as a named task on the parallel executor, so that Detector can process
 * several nodes of the same frame at once into one shared result.
 */
package com.renvozo.library.detect;

import com.renvozo.library.camera.node.FrameNode;
import com.renvozo.library.camera.util.threads.NamedTask;
import com.renvozo.library.gl.engine.DetectResult;
import com.renvozo.library.gl.engine.process.data.FrameContext;

class DetectTask extends NamedTask {

    final Detector owner;
    final FrameNode node;
    final FrameContext frameContext;
    final DetectResult result;

    DetectTask(Detector detector, String name, FrameNode frameNode, FrameContext context, DetectResult r) {
        super(name);
        owner = detector;
        node = frameNode;
        frameContext = context;
        result = r;
    }

    @Override
    public void execute() {
        try {
            if (node.isEnabled()) {
                owner.processNode(frameContext, result, node);
            }
        } finally {
            // This call sits in finally so that a node that throws still reaches the barrier.
            // Otherwise the thread waiting in runDetection would block indefinitely.
            owner.awaitBarrier();
        }
    }
}
