package com.renvozo.library.camera.component.fdmanager;

import android.support.annotation.Nullable;

import com.renvozo.face.ext.MTFaceData;
import com.renvozo.library.camera.node.PassiveNode;
import com.renvozo.library.media.core.annotation.ResultThread;

/**
 * face detection component needs the interface, in order to make face manager possible
 * handle a set of face components.
 */
public interface FaceDetectionListener extends PassiveNode {

    /**
     * Called on the result thread. The data is null when detection produced nothing, so
     * implementations must handle null.
     */
    @ResultThread
    void onFaceDataDetected(@Nullable MTFaceData data);
    /**
     * if face manager has not existed or someone else doesn't enable the face detection,
     * this component should not away be enabled.
     *
     * @return true if enabled
     */
    boolean isFaceDetectionEnabled();

}
