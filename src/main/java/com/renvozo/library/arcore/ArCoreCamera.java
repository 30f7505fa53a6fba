/*
 * Declares the public AR camera API and the wiring that produces an instance. Builder collects
 * event listeners in a NodesServer. build() then creates ArCoreCameraImpl with a fresh pose
 * provider and face provider, registers both as nodes and notifies each state node once. Delegate
 * supplies overridable hooks for params, preview size and session tag, whose defaults pass params
 * through or return null. The static availability and install helpers forward to
 * ArCoreSessionManager, and the abstract members mirror host lifecycle callbacks plus preview,
 * frame and resource control.
 */
package com.renvozo.library.arcore;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.google.ar.core.ArCoreApk;
import com.renvozo.library.arcore.camera.node.ArCoreSessionAware;
import com.renvozo.library.arcore.detect.ArCoreDetectProvider;
import com.renvozo.library.arcore.detect.AugmentedFacesProvider;
import com.renvozo.library.arcore.render.camera.input.ArCoreInput;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.node.NodeAttachable;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraChangeNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.CameraLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import static android.support.annotation.RestrictTo.Scope.LIBRARY;
import static android.support.annotation.RestrictTo.Scope.LIBRARY_GROUP;

/**
 * ArCoreCamera 代表一个AR相机，提供了相机的参数，回调，和相关的控制方法。
 * */
@SuppressLint({"AbstractClassName", "ClassNameUpperCameCase"})
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class ArCoreCamera {
    public abstract boolean isSupported();

    public abstract boolean isOpened();

    /**
     * <p>创建一个ARCore 相机实例的builder，用于构建相机实例
     * */
    public static class Builder {
        /**
         * The default Delegate returns params unchanged and picks no preview size; replace it with
         * setDelegate before build() to change either.
         */
        Delegate delegate = new Delegate();
        NodesServer settings;
        CameraContainer cameraHost;
        /**
         * Recorded only by setLogEnabled; setVerbose switches logging without touching this field.
         */
        boolean logEnabled = false;
        boolean optimized = false;

        /**
         * The host is wrapped in a CameraContainer here, and an empty node server is created to collect
         * listeners before build().
         */
        public Builder(Object host) {
            // The node server starts empty; addListener fills it, and build() adds the two
            // detection providers after any listeners.
            settings = new NodesServer.Builder()
                    .build();
            cameraHost = new CameraContainer(host);
        }

        public Builder setDelegate(Delegate delegate) {
            this.delegate = delegate;
            return this;
        }

        /**
         * 添加一个相机事件监听器
         * */
        public Builder addListener(NodeAttachable listener) {
            settings.addNode(listener);
            return this;
        }

        /**
         * 创建相机。
         * <p>动作：
         * <b>1</b>新建一个真实的相机对象.
         * <b>2</b>添加必要的监听器.
         * <b>3</b>完成必要的初始化.
         * <p></p>
         * @return 返回初始化的相机实例对象
         * */
        public ArCoreCamera build() {
            // Each build() creates its own providers, and the same instances go both to the camera
            // and into the node server.
            ArCoreDetectProvider poseProcessor = new ArCoreDetectProvider();
            AugmentedFacesProvider faceProcessor = new AugmentedFacesProvider();
            ArCoreCamera camera = new ArCoreCameraImpl(this, poseProcessor, faceProcessor);

            // The providers are registered before the notification loop runs, so they are already
            // in the server when it is scanned.
            settings.addNode(poseProcessor);
            settings.addNode(faceProcessor);

            ArrayList<NodeListener> attachables = settings.getStateNodes();
            for (int i = 0; i < attachables.size(); i++) {
                // The else-if stops at the first match, so a node that is both CameraChangeNode
                // and ArCoreSessionAware only gets onCameraChanged(null). Nodes that are only
                // ArCoreSessionAware receive the freshly built camera.
                if (attachables.get(i) instanceof CameraChangeNode) {
                    ((CameraChangeNode) attachables.get(i)).onCameraChanged(null);
                } else if (attachables.get(i) instanceof ArCoreSessionAware) {
                    ((ArCoreSessionAware) attachables.get(i)).onSessionAttached(camera);
                }
            }

            return camera;
        }

        /**
         * Returns void, unlike the other setters, so it must be called as a separate statement
         * rather than chained.
         */
        public void setOptimized(boolean optimized) {
            this.optimized = optimized;
        }

        public Builder setLogEnabled(boolean enabled) {
            logEnabled = enabled;
            // CameraLog.setEnabled is a static call, so this switch is not limited to the camera
            // built here.
            CameraLog.setEnabled(enabled);
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            // Sets the same logging switch as setLogEnabled but leaves logEnabled unchanged, so
            // whichever of the two runs later decides CameraLog's state.
            CameraLog.setEnabled(verbose);
            return this;
        }
    }
    
    public static class Delegate {

        /**
         * 配置AR相机的参数.
         *
         * @param ArCoreParams ArCore 相机参数
         */
        protected ArCoreParams onConfigure(@NonNull ArCoreParams ArCoreParams) {
        	// The default returns the given params unchanged; an override can edit them and return
        	// them, or return another instance.
        	return ArCoreParams;
        }

        /**
         * 选择一个合适的预览尺寸
         */
        protected MTCamera.PreviewSize selectPreviewSize(@NonNull CameraInfo info) {
            // The default returns null rather than choosing one of info.getPreviewSizes().
            return null;
        }
        
        protected String getSessionTag() {
            // The default supplies no tag.
            return null;
        }
    }


    /**
     * 相机打开后可以获得的相机信息。
     * */
    public interface CameraInfo {
        /**
         * 获取相机朝向
         * */
        String getName();

        /**
         * 获取当前相机的预览分辨率
         * */
        MTCamera.PreviewSize getPreviewSize();

        /**
         * 获取相机支持的所有预览的尺寸
         * */
        List<MTCamera.PreviewSize> getPreviewSizes();

        /**
         * In ArCoreCameraInfoImpl this is the aspect ratio last passed to setCallback, and it is
         * null until that is called.
         */
        MTCamera.AspectRatio getCallback();
    }
    /**
     * ARCore 特有的参数
     */
    @SuppressLint("WrongConstant")
    public static class ArCoreParams extends MTCamera.PreviewParams {
        /**
         * New params default to a 4:3 preview aspect ratio; the remaining fields come from the
         * PreviewParams constructor.
         */
        public ArCoreParams() {
            super();
            // 预览比例
            aspectRatio = MTCamera.AspectRatios.ratio4x3;
        }

        /**
         * Copy constructor; PreviewParams(src) decides which fields are carried over.
         */
        ArCoreParams(ArCoreParams src) {
            super(src);
        }

        @RestrictTo(LIBRARY)
        @Override
        public ArCoreParams copy() {
            // Returns an ArCoreParams rather than a plain PreviewParams, so copies keep this
            // subtype.
            return new ArCoreParams(this);
        }
    }

    @RestrictTo(LIBRARY_GROUP)
    public abstract void setHandler(Handler handler);

    @RestrictTo(LIBRARY_GROUP)
    public abstract void setSurfaceView(MTSurfaceView surfaceView);

    @RestrictTo(LIBRARY_GROUP)
    public abstract void setPreviewEnabled(boolean enabled);

    /**
     * 配置AR相机的参数
     */
    public abstract boolean setParams(ArCoreParams params);

    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    @RestrictTo(LIBRARY_GROUP)
    public abstract void onStart();

    public abstract void updateFrame();

    public abstract boolean isCameraReady();

    public abstract void onSaveInstanceState(@NonNull Bundle outState);

    @RestrictTo(LIBRARY_GROUP)
    @com.renvozo.library.graphics.gl.annotation.InitThread
    public abstract void prepare();

    @RestrictTo(LIBRARY_GROUP)
    @com.renvozo.library.gl.core.annotation.RenderThread
    public abstract void setOptimized(boolean optimized);
    
    @RestrictTo(LIBRARY_GROUP)
    public abstract void onResume();

    @RestrictTo(LIBRARY_GROUP)
    public abstract void onPause();

    @RestrictTo(LIBRARY_GROUP)
    public abstract void onStop();

    @RestrictTo(LIBRARY_GROUP)
    public abstract void onDestroy();

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void releaseResources();

    public abstract void resetState();

    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    @SuppressLint("WrongConstant")
    public interface FrameListener {
        void onReady(boolean quiet);

        @com.renvozo.library.gl.core.annotation.RenderThread
        void onFrame(int[] textures, int rotation, int width, int height,
                     FloatBuffer textureCoords, ArCoreInput.FrameCallback callback);
    }

    @RestrictTo(LIBRARY_GROUP)
    public abstract FrameListener getFrameListener();

    @RestrictTo(LIBRARY_GROUP)
    public abstract NodesServer getCameraSettings();

    /**
     * @return 获取当前的相机参数
     * */
    public abstract ArCoreParams getParams();

    public static ArCoreApk.Availability getAvailability(Context context) {
        // Asks ArCoreApk directly, so the answer may still be UNKNOWN_CHECKING while ARCore is
        // probing the device.
        return ArCoreSessionManager.checkAvailability(context);
    }

    public static boolean requestInstall(Activity activity, boolean detection) {
        // Convenience overload that always passes nowait as true.
        return requestInstall(activity, detection, true);
    }

    public static boolean requestInstall(Activity activity, boolean detection, boolean nowait) {
        return ArCoreSessionManager.requestInstall(activity, detection, nowait);
    }

    // The package-private constructor restricts subclasses, such as ArCoreCameraImpl, to this
    // package.
    ArCoreCamera() {

    }

    // Source-retention annotation used as a holder for error strings; ArCoreSessionManager passes
    // OPEN_SESSION_ERROR and CAMERA_NOT_AVAILABLE to ArCoreListener.onArCoreError.
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        String UNKNOWN_STATE = "UNKNOWN";
        String OPEN_SESSION_ERROR = "OPEN_AR_CORE_SESSION_ERROR";
        String CAMERA_NOT_AVAILABLE = "AR_CORE_CAMERA_NOT_AVAILABLE";
    }

}
