/*
 * Owns one ARCore Session and drives it for the camera. openSession creates and configures the
 * session, resumeSession and pauseSession start and stop it, and closeSession releases it; each
 * step is bracketed by ArCoreListener callbacks. drawFrame runs per frame on the render thread: it
 * binds the camera texture, pulls a Frame, reports tracking changes, refreshes texture coordinates
 * and feeds the pose and face providers. It returns null for a usable frame and a reason string
 * otherwise, and the stopping flag lets a stop cut a frame short.
 */
package com.renvozo.library.arcore;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;
import android.support.annotation.MainThread;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.AugmentedFace;
import com.google.ar.core.Camera;
import com.google.ar.core.Config;
import com.google.ar.core.Coordinates2d;
import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.renvozo.library.arcore.camera.listener.ArCoreListener;
import com.renvozo.library.arcore.detect.ArCoreDetectProvider;
import com.renvozo.library.arcore.detect.AugmentedFacesProvider;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.util.CameraLog;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * ArCoreSessionManager 负责维护管理底层相机的会话生命周期
 */
public class ArCoreSessionManager {
    /**
     * Null until openSession succeeds. Resume, pause and close skip their work while it is null,
     * but drawFrame expects it to be set.
     */
    private Session session;
    private boolean installRequested;
    private ArCoreListener listener;
    /**
     * Caches the last geometry given to setDisplayGeometry so unchanged frames skip the call.
     * closeSession zeroes these fields so the next session receives the geometry on its first
     * frame.
     */
    private int viewWidth;
    private int viewHeight;
    private int displayRotation;
    /**
     * Starts null, so the first frame reports a change from null to whatever state ARCore gives.
     */
    private TrackingState trackingState;

    /**
     * 4x4 matrices in ARCore's column-major layout, reused every frame and handed to the pose
     * provider.
     */
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];

    private ArCoreDetectProvider poseProcessor;
    private AugmentedFacesProvider faceProcessor;
    /**
     * Reused per frame: it is cleared and refilled with tracked faces before each updateFaces
     * call.
     */
    private List<AugmentedFace> faces = new ArrayList<AugmentedFace>();
    private boolean stopping;
    /**
     * Null until checkSupport reaches a definite answer; the support callback fires only once it
     * holds a value.
     */
    private Boolean supported;

    interface SupportCallback {

        /**
         * result : true is support. otherwise is not support;
         * */
        void onSupportChecked(boolean result);
    }

    public ArCoreSessionManager(ArCoreDetectProvider poseProcessor, AugmentedFacesProvider faceProcessor) {
        this.poseProcessor = poseProcessor;
        this.faceProcessor = faceProcessor;
    }

    public static ArCoreApk.Availability checkAvailability(Context context) {
        return ArCoreApk.getInstance().checkAvailability(context);
    }

    private void updateDisplayGeometry(int rotation, int width, int height) {
        // Zero or negative sizes, such as before the view is measured, leave the session geometry
        // untouched.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: a first frame at rotation 0 and 1080x1920 differs from the zeroed cache, so the
        // session is told; later frames with the same values are skipped.
        if (displayRotation != rotation || width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            displayRotation = rotation;
            CameraLog.d("ArCoreCameraManager", "updateSessionIfNeeded 0 " + width + " " + height);
            session.setDisplayGeometry(displayRotation, viewWidth, viewHeight);
        }
    }

    public static boolean requestInstall(Activity activity, boolean detection, boolean nowait) {
        String message = "Failed to create AR session";
        Exception exception = null;

        // When detection is true the prompt type is USER_ALREADY_INFORMED, otherwise FEATURE;
        // ARCore uses this type for its install prompt.
        ArCoreApk.UserMessageType type = detection ? ArCoreApk.UserMessageType.USER_ALREADY_INFORMED : ArCoreApk.UserMessageType.FEATURE;
        
        try {
            // nowait is passed as ARCore's userRequestedInstall argument, and only an INSTALLED
            // status returns true here.
            if (ArCoreApk.getInstance().requestInstall(activity, nowait, ArCoreApk.InstallBehavior.REQUIRED, type) == ArCoreApk.InstallStatus.INSTALLED) {
                return true;
            }
        } catch (UnavailableUserDeclinedInstallationException e) {
            message = "Please install ARCore";
            exception = e;
        } catch (UnavailableDeviceNotCompatibleException e) {
            // This device does not support ARCore.
            message = "This device does not support AR";
            exception = e;
        } catch (Exception e) {
            exception = e;
        }

        // message is non-null on every path that reaches this check, so any status other than
        // INSTALLED, and any caught exception, yields false after optional logging.
        if (message != null) {
            if (exception != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", message, exception);
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @com.renvozo.library.gl.core.annotation.RenderThread
    String drawFrame(int[] textures, int rotation, int width, int height, FloatBuffer textureCoords) {
        // Geometry is updated before the stopping check, so an open session is needed even while
        // stopping.
        updateDisplayGeometry(rotation, width, height);

        if (stopping) {
            return "ARCore input is stopping";
        }

        // Clears color and depth, then gives ARCore textures[0] as the texture for the camera
        // image; this must happen before update().
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        session.setCameraTextureName(textures[0]);

        Frame frame;
        try {
            if (stopping) {
                return "ARCore input is stopping";
            }
            frame = session.update();

            Camera camera = frame.getCamera();

            // receive tracking state info
            TrackingState state = camera.getTrackingState();
            // The listener receives the previous and the new state, for example TRACKING then
            // PAUSED, before the cached value advances.
            if (trackingState != state) {
                listener.onTrackingStateChanged(trackingState, state);
                trackingState = state;
            }

            // Writes into the caller's textureCoords buffer in place, mapping the full-screen
            // vertex quad from device coordinates to texture space. Frames without a geometry
            // change leave the buffer as it is.
            if (frame.hasDisplayGeometryChanged()) {
                // display geometry changed, update texture coordinates
                frame.transformCoordinates2d(
                        Coordinates2d.OPENGL_NORMALIZED_DEVICE_COORDINATES,
                        com.renvozo.library.gl.util.BufferUtils.createFloatBuffer(com.renvozo.library.gl.core.GlConstants.VERTEX_COORDS.length, com.renvozo.library.gl.core.GlConstants.VERTEX_COORDS),
                        Coordinates2d.TEXTURE_NORMALIZED,
                        textureCoords);
            }
            // Stopping is re-checked between stages, so a stop set mid-frame ends the frame before
            // its next stage with the same message.
            if (stopping) {
                return "ARCore input is stopping";
            }

            // 更新位置
            if (poseProcessor.isEnabled()) {
                // Near and far clip planes are 0.1 and 100 meters; the matrices are computed only
                // when the pose provider is enabled.
                camera.getProjectionMatrix(projectionMatrix, 0, 0.1f, 100.0f);
                camera.getViewMatrix(viewMatrix, 0);
                poseProcessor.updateMatrices(viewMatrix, projectionMatrix);
            }

            if (stopping) {
                return "ARCore input is stopping";
            }

            // 更新人脸
            if (faceProcessor.isEnabled()) {
                faces.clear();
                Collection<AugmentedFace> augmentedFaces = session.getAllTrackables(AugmentedFace.class);
                for (AugmentedFace face : augmentedFaces) {
                    // Only faces that are currently TRACKING are passed on; paused or stopped
                    // faces are dropped.
                    if (face.getTrackingState() == TrackingState.TRACKING) {
                        faces.add(face);
                    }
                }
                faceProcessor.updateFaces(faces);
            }

            // A zero timestamp means the camera has produced no image yet, so the method falls
            // through to the not-ready message.
            if (frame.getTimestamp() != 0) {
                return null;
            }

        } catch (CameraNotAvailableException exception) {
            if (CameraLog.isEnabled()) {
                CameraLog.e("ArCoreCameraManager", exception);
            }
            // Camera loss is returned as the exception message instead of being thrown into the
            // render loop.
            return exception.getMessage();
        }

        return "camera frame not ready";
    }

    void resumeSession() {
        if (session != null) {
            try {
                listener.onSurfaceDestroyed();
                session.resume();
                listener.onDrawFrame();
            } catch (com.google.ar.core.exceptions.CameraNotAvailableException e) {
                if (CameraLog.isEnabled()) {
                    CameraLog.e("ArCoreCameraManager", "Camera not available. Please restart the app.");
                }
                // Clearing the session makes later resume, pause and close calls skip it until
                // openSession creates a new one.
                session = null;
                listener.onArCoreError(ArCoreCamera.ErrorCode.CAMERA_NOT_AVAILABLE);
            }
        }
    }

    @MainThread
    public void checkSupport(Context context, final SupportCallback listener) {
        ArCoreApk.Availability availability = ArCoreSessionManager.checkAvailability(context);
        // While ARCore is still checking, a retry is posted 200 ms later on a Handler for the
        // calling thread's looper. supported keeps its old value, so a caller with no earlier
        // result is answered only by a later retry.
        if (availability == ArCoreApk.Availability.UNKNOWN_CHECKING) {
            if (CameraLog.isEnabled()) {
                CameraLog.d("ArCoreCameraManager", "ArCore support request is running,check later");
            }
            // 检查仍在进行中，稍后重试
            Handler handler = new Handler();
            handler.postDelayed(new SupportRetryTask(this, context, listener), 200);
        } else {
            // Not-installed and too-old APKs count as supported because the device itself is
            // capable; installation is handled by requestInstall.
            if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED
                    || availability == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED
                    || availability == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD) {
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", "ar core is support status is " + availability.toString());
                }
                supported = true;
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", "ArCore check is support");
                }
            } else if (availability == ArCoreApk.Availability.UNKNOWN_ERROR || availability == ArCoreApk.Availability.UNKNOWN_TIMED_OUT) {
                if (CameraLog.isEnabled()) {
                    CameraLog.e("ArCoreCameraManager", "get ar core support error : " + availability.toString());
                }
                supported = false;
            } else {
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", "ArCore check is not support");
                }
                supported = false;
            }
        }

        if (supported != null) {
            if (listener != null) {
                listener.onSupportChecked(supported);
            }
        }
    }

    void setListener(ArCoreListener listener) {
        this.listener = listener;
    }

    public void openSession(CameraContainer cameraConfig, ArCoreCamera camera, String facing) {
        String message = "Failed to create AR session";
        Exception exception = null;
        // An already open session is left as it is; switching facing requires closing it first.
        if (session == null) {
            // The install check runs first; if it fails, the listener's onStop is called and no
            // session is created.
            if (!ArCoreSessionManager.requestInstall(cameraConfig.getActivity(), false, !installRequested)) {
                listener.onStop();
                return;
            }

            try {
                listener.onCameraClosed();

                Config config;
                // Front facing requests the FRONT_CAMERA feature and 3D face meshes. Any other
                // value opens the default camera without face mode, and both paths use autofocus.
                if ("FRONT_FACING".equals(facing)) {
                    session = new Session(cameraConfig.getContext(), EnumSet.of(Session.Feature.FRONT_CAMERA));
                    config = new Config(session);
                    config.setAugmentedFaceMode(Config.AugmentedFaceMode.MESH3D);
                    config.setFocusMode(Config.FocusMode.AUTO);
                } else {
                    session = new Session(cameraConfig.getContext());
                    config = new Config(session);
                    config.setFocusMode(Config.FocusMode.AUTO);
                }
                session.configure(config);
                // The listener receives the session only after configure has succeeded.
                listener.onSessionReady(camera, session, null);
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", "create session success");
                }
            message = null;
            } catch (UnavailableArcoreNotInstalledException e) {
                message = "Please install ARCore";
                exception = e;
            } catch (UnavailableApkTooOldException e) {
                message = "Please update ARCore";
                exception = e;
            } catch (UnavailableSdkTooOldException e) {
                message = "Please update this app";
                exception = e;
            } catch (UnavailableDeviceNotCompatibleException e) {
                message = "This device does not support AR";
                exception = e;
            } catch (Exception e) {
                exception = e;
            }

            // Every failure path sets exception, so each one is logged and reported as
            // OPEN_SESSION_ERROR.
            if (exception != null) {
                if (CameraLog.isEnabled()) {
                    CameraLog.d("ArCoreCameraManager", message, exception);
                }
                listener.onArCoreError(ArCoreCamera.ErrorCode.OPEN_SESSION_ERROR);
            }
        }
    }

    void setStopping(boolean stopping) {
        this.stopping = stopping;
    }

    void pauseSession() {
        if (session != null) {
            // The pause is bracketed by onSurfaceChanged and onFrameUpdate.
            listener.onSurfaceChanged();
            session.pause();
            listener.onFrameUpdate();
        }
    }

    void closeSession() {
        if (session != null) {
            listener.onCameraOpened();
            session.close();
            // The reference is cleared so a later openSession creates a fresh session.
            session = null;
            viewWidth = 0;
            viewHeight = 0;
            displayRotation = 0;
            listener.onRelease();
        }
    }

}
