/*
 * Passes render-level calls through to a frame producer and a listener manager. Callback
 * registration goes straight to the ListenerManager; SurfaceTexture listener registration reaches
 * the producer only when it is a CameraInputEngine and is otherwise just logged. OrientationHolder
 * keeps a device orientation the producer refused so it can be applied later.
 */
package com.renvozo.library.renderarch.arch.input.camerainput;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.render.core.config.RenderConfig;
import com.renvozo.library.render.core.listener.ListenerManager;
import com.renvozo.library.render.core.listener.RenderListener;
import com.renvozo.library.render.producer.FrameProducer;

/**
 * 渲染层透传辅助类
 */
public class CameraRenderPenetrateHelper {
    private final ListenerManager listenerManager;
    private final RenderConfig renderConfig;
    private final FrameProducer engineInput;
    private OrientationHolder orientationHolder = new OrientationHolder();

    public CameraRenderPenetrateHelper(@NonNull FrameProducer engine, @NonNull RenderConfig renderConfig, @NonNull ListenerManager listenerManager) {
        engineInput = engine;
        this.renderConfig = renderConfig;
        this.listenerManager = listenerManager;
    }

    public OrientationHolder getOrientationHolder() {
        return orientationHolder;
    }

    public void addCallback(RenderListener.Callback callback) {
        listenerManager.addCallback(callback);
    }

    public void removeCallback(RenderListener.Callback callback) {
        listenerManager.removeCallback(callback);
    }

    /**
     * 添加一个SurfaceTexture的监听器
     */
    public void addSurfaceTextureListener(CameraInputEngine.SurfaceTextureListener listener) {
        // Other producer types have no shared SurfaceTexture, so the listener is dropped with a
        // warning.
        if (engineInput instanceof CameraInputEngine) {
            ((CameraInputEngine) engineInput).addSurfaceTextureListener(listener);
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("CameraRenderPenetrateHelper", "do not try to add surfaceTexture to a input witch is not CameraInputEngine");
            }
        }
    }

    public void setInputEnabled(boolean disabled) {
        // The flag is forwarded unchanged to setAutoMirrorDisabled.
        engineInput.setAutoMirrorDisabled(disabled);
    }


    /**
     * 移除一个SurfaceTexture的监听器
     */
    public void removeSurfaceTextureListener(CameraInputEngine.SurfaceTextureListener listener) {
        if (engineInput instanceof CameraInputEngine) {
            ((CameraInputEngine) engineInput).removeSurfaceTextureListener(listener);
        } else {
            if (CameraLog.isEnabled()) {
                CameraLog.warn("CameraRenderPenetrateHelper", "do not try to remove surfaceTexture to a input witch is not CameraInputEngine");
            }
        }
    }

    /**
     * surface还没有准备好时调用，会记录相应状态值；
     * 等到使用时，再将正确的orientation设置改去
     */
    public class OrientationHolder {
        /**
         * Null means nothing is waiting; the value is cleared once clearOrientation applies it.
         */
        private Integer orientation;

        /**
         * Applies the stored orientation, if any, and then clears it.
         */
        public void clearOrientation() {
            // The retry's result is not checked: the stored value is cleared either way. Example:
            // a refused 90 is kept, sent again here, then dropped.
            if (null != orientation) {
                engineInput.setDeviceOrientation(orientation);
                orientation = null;
            }
        }

        public void setDeviceOrientation(int orientation) {
            // A false return means the producer refused the value, so it is stored for
            // clearOrientation; success clears any older pending value.
            if (!engineInput.setDeviceOrientation(orientation)) {
                if (CameraLog.isEnabled()) {
                    CameraLog.warn("CameraRenderPenetrateHelper", "setDeviceOrientation by handler failed,record first and init it later");
                }
                this.orientation = orientation;
            } else {
                this.orientation = null;
            }
        }
    }
}
