/*
 * Hosts an MTCamera inside a fragment: onCreate builds the camera with callback objects that each
 * keep a reference to this fragment, and the fragment passes its lifecycle, view and permission
 * events on to that camera. The callbacks write cameraSession and previewing, and relay camera
 * events to the host activity through CameraFragmentListener, which onAttach requires and onDetach
 * clears. Subclasses decide what a captured picture becomes by implementing processPhoto. They
 * must set cameraType before calling super.onCreate, because buildCamera reads it there.
 */
package com.renvozo.library.account.camera.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.account.R;
import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.focusmanager.MTCameraFocusManager;
import com.renvozo.library.account.camera.library.preview.PinchZoomCamera;
import com.renvozo.library.account.camera.library.preview.SurfaceCamera;
import com.renvozo.library.account.common.camera.CameraFacingStrategy;
import com.renvozo.library.account.fragment.AccountSdkBaseFragment;
import com.renvozo.library.device.DeviceUtils;

import java.util.List;

public abstract class AccountSdkBaseCameraFragment extends AccountSdkBaseFragment {

    public static final String className = "com.renvozo.library.account.camera.fragment.AccountSdkBaseCameraFragment";

    /**
     * Set in onAttach and cleared in onDetach, so every caller checks it for null first, including
     * the callback classes that read it through package access.
     */
    CameraFragmentListener listener;

    private MTCamera camera;
    /**
     * Filled in by CameraStateCallback.onFocusStart and null until then, which makes toggleTorch
     * do nothing.
     */
    MTCamera.CameraInfo cameraSession;
    /**
     * Set true by CameraStateCallback.onFocusStart; while it is false, capture reports null to the
     * listener instead of shooting, and toggleTorch returns false.
     */
    boolean previewing = false;

    /**
     * Passed to CameraFacingStrategy in buildCamera, so a change only takes effect if it is made
     * before onCreate runs; AccountSdkCameraFragment sets it to 0 for action 5.
     */
    public int cameraType = 1;

    public MTCamera.CameraInfo getCameraSession() {
        return cameraSession;
    }

    /**
     * The callback objects are built with this fragment instance so they can read and write its
     * package-private fields.
     */
    private MTCamera.CameraListener stateCallback = new CameraStateCallback(this);
    private PinchZoomCamera.ZoomListener surfaceListener = new PreviewCallbackAdapter(this);
    private MTCamera.PreviewCallback sessionCallback = new CameraSessionCallback(this);
    private MTCamera.PictureCallback pictureCallback = new PictureDataCallback(this);
    private MTCamera.TouchHandler gestureCallback = new GestureCallback(this);
    private MTCamera.ProgramCallback focusCallback = new FocusCallback(this);


    public void turnOnTorch() {
        camera.setFlashMode(MTCamera.FlashMode.TORCH);
    }

    private void turnOffFlash() {
        camera.setFlashMode(MTCamera.FlashMode.OFF);
    }


    /**
     * Returns the new torch state: true after switching to TORCH and false after switching it off.
     * It also returns false without touching the flash when there is no session, when the
     * session's isMirrored is false, or when preview has not started. Example: a ready session in
     * TORCH mode goes to OFF and the method returns false.
     */
    public boolean toggleTorch() {
        if (cameraSession != null && cameraSession.isMirrored() && previewing) {
            MTCamera.FlashMode flashMode = cameraSession.getFlashMode();
            if (MTCamera.FlashMode.TORCH.equals(flashMode)) {
                turnOffFlash();
                return false;
            }
            turnOnTorch();
            return true;
        }
        return false;
    }

    /**
     * Does nothing while a picture is already being taken, and before preview starts it notifies
     * the listener with null instead; otherwise fromUser is passed straight to the camera.
     */
    public void capture(boolean fromUser) {
        if (camera.isTakingPicture()) {
            return;
        }
        if (!previewing) {
            if (listener != null) {
                listener.onSecurityProgramsChanged(null);
            }
            return;
        }
        camera.setMeteringEnabledRestart(fromUser);
    }

    abstract void processPhoto(@NonNull MTCamera.CameraInfo session, @NonNull MTCamera.PictureInfo photoSource);

    /**
     * Wires the callbacks into a builder that targets the account_camera_layout container, and
     * chooses the lens from cameraType. It adds a surface preview and a focus manager with an 80dp
     * square focus view, which only focuses on preview and focuses plus meters on touch.
     */
    private MTCamera buildCamera() {
        MTCamera.Builder builder = new MTCamera.Builder(this,
                SurfaceHolder.class, R.id.account_camera_layout);
        builder.setCameraListener(stateCallback);
        builder.setPreviewCallback(sessionCallback);
        builder.setPictureCallback(pictureCallback);
        builder.setTouchHandler(gestureCallback);
        builder.setProgramCallback(focusCallback);
        builder.setCameraStrategy(new CameraFacingStrategy(cameraType));
        builder.setLogDisabled(false);
        builder.addComponent(new SurfaceCamera());
        final int focusSize = DeviceUtils.dpToPxInt(80.0F);
        builder.addComponent(
                new MTCameraFocusManager.Builder(focusSize, focusSize)
                        .setFocusViewId(R.id.account_camera_focus_view)
                        .setPreviewAction(
                                MTCameraFocusManager.Action.FOCUS_ONLY, false)
                        .setTouchAction(
                                MTCameraFocusManager.Action.FOCUS_AND_METERING, true)
                        .build()
        );

        return builder.build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement
        // CameraFragmentListener, so the listener is non-null between onAttach and onDetach.
        if (context instanceof CameraFragmentListener) {
            listener = (CameraFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is created here rather than in a field initializer so that subclasses can
        // adjust cameraType first; every later lifecycle method uses it and assumes onCreate has
        // run.
        camera = buildCamera();
        camera.onCreate(savedInstanceState);
        // Asks for the camera permission with request code 1, but only when it is denied and the
        // device has runtime permissions (API 23 and up); the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.accountsdk_camera_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        camera.takePicture();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.startPreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as for a cancelled request, does not notify. A denial of the
        // first permission reports null to the listener, and the result is forwarded to the camera
        // in every case.
        if (grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onSecurityProgramsChanged(null);
            }
        }
        camera.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.startFaceDetection();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        camera.onRestoreState(bundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        camera.stopFaceDetection();
    }


    @Override
    public void onStop() {
        super.onStop();
        camera.autoFocus();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        camera.onViewCreated(view, savedInstanceState);
    }

    /**
     * Implemented by the host activity and reached through the callback classes: onCaptureStarted
     * on preview start, onPreviewReady on focus start, and onCameraOpened and onCameraClosed from
     * the session callback.
     */
    public interface CameraFragmentListener {
        void onCaptureStarted();

        /**
         * Called once the camera is previewing.
         * @param session the {@link MTCamera.CameraInfo} of the current session
         */
        void onPreviewReady(@NonNull MTCamera.CameraInfo session);

        void onCameraClosed();

        void onCameraOpened();

        /**
         * Called with {@code null} when the camera cannot be used, e.g. the camera permission is denied.
         */
        void onSecurityProgramsChanged(List<MTCamera.SecurityProgram> programs);
    }

}
