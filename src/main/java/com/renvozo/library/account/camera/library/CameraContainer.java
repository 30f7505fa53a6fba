package com.renvozo.library.account.camera.library;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Wrap activity, fragment or support fragment as a unify container.
 * To provide some basic features like check permissions.
 *
 * @see CameraComponent
 * @see MTCamera
 */
public class CameraContainer {
    private Object container;

    /**
     * Create camera container.
     *
     * @param container {@link Activity}, {@link Fragment} or {@link android.support.v4.app.Fragment}.
     */
    public CameraContainer(Object container) {
        // Any other type is rejected here, so the else branches further down can only run if the
        // field changes after construction.
        if (container instanceof Activity
                || container instanceof Fragment
                || container instanceof android.support.v4.app.Fragment) {
            this.container = container;
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }

    /**
     * Find view by id, if the container is a {@link android.support.v4.app.Fragment}, it will finds
     * view from the {@link android.support.v4.app.Fragment#getView()} other than
     * {@link android.support.v4.app.Fragment}.
     *
     * @param viewId The view's id.
     * @return The view.
     */
    public View findViewById(int viewId) {
        // Activities search their whole window. Fragments search only their root view, and the
        // result is null before that view exists or after it is destroyed.
        if (container instanceof Activity) {
            return ((Activity) container).findViewById(viewId);
        } else {
            View root = null;
            if (container instanceof Fragment) {
                root = ((Fragment) container).getView();
            } else if (container instanceof android.support.v4.app.Fragment) {
                root = ((android.support.v4.app.Fragment) container).getView();
            }
            return root != null ? root.findViewById(viewId) : null;
        }
    }

    /**
     * Get the host activity's context.
     */
    @Nullable
    public Context getContext() {
        if (container instanceof Activity) {
            return (Activity) container;
        } else if (container instanceof Fragment) {
            // The platform fragment returns its activity and the support fragment its context;
            // either can be null while detached.
            return ((Fragment) container).getActivity();
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getContext();
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }

    /**
     * Whether the container's views exist: an activity's content view, or a fragment's view.
     */
    public boolean isViewCreated() {
        if (container instanceof Activity) {
            return ((Activity) container).findViewById(android.R.id.content) != null;
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getView() != null;
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getView() != null;
        }
        return false;
    }

    public boolean isActivityContainer() {
        return container instanceof Activity;
    }

    /**
     * Judge if the host activity or fragment is finishing.
     */
    public boolean isContainerFinishing() {
        if (container instanceof Activity) {
            return ((Activity) container).isFinishing();
        } else if (container instanceof Fragment) {
            // A fragment counts as finishing only while it is being removed, not when its host
            // activity finishes.
            return ((Fragment) container).isRemoving();
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).isRemoving();
        } else {
            return false;
        }
    }

    /**
     * Return activity by the object setup in the container.
     *
     * @return {@link Activity}.
     */
    @Nullable
    public Activity getActivity() {
        if (container instanceof Activity) {
            return (Activity) container;
        } else if (container instanceof Fragment) {
            return ((Fragment) container).getActivity();
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getActivity();
        } else {
            throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
        }
    }

    /**
     * Gets whether you should show UI with rationale for requesting a permission.
     *
     * @param permission A permission your app wants to request.
     * @return Whether you can show permission rationale UI.
     * @see Activity#shouldShowRequestPermissionRationale(String)
     * @see Fragment#shouldShowRequestPermissionRationale(String)
     * @see android.support.v4.app.Fragment#shouldShowRequestPermissionRationale(String)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean shouldShowPermissionRationale(@NonNull String permission) {
        if (container instanceof Activity) {
            return ((Activity) container).shouldShowRequestPermissionRationale(permission);
        } else if (container instanceof Fragment) {
            // getActivity() can be null when the fragment is detached, which fails here.
            return ((Fragment) container).getActivity().shouldShowRequestPermissionRationale(permission);
        } else if (container instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) container).getActivity().shouldShowRequestPermissionRationale(permission);
        }
        throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
    }

    /**
     * Request permissions.
     *
     * @param permissions An array of permissions to request.
     * @param requestCode An application specific requestCode that will be returned in {@link Fragment#onRequestPermissionsResult(int, String[], int[])}.
     * @see Activity#requestPermissions(String[], int)
     * @see Fragment#requestPermissions(String[], int)
     * @see android.support.v4.app.Fragment#requestPermissions(String[], int)
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        // For fragments the request goes through the fragment itself, so the result is delivered
        // to that fragment's onRequestPermissionsResult with the same requestCode.
        if (container instanceof Activity) {
            ((Activity) container).requestPermissions(permissions, requestCode);
            return;
        } else if (container instanceof Fragment) {
            ((Fragment) container).requestPermissions(permissions, requestCode);
            return;
        } else if (container instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) container).requestPermissions(permissions, requestCode);
            return;
        }
        throw new IllegalArgumentException("Only [android.app.Activity], [android.app.Fragment] or [android.support.v4.app.Fragment] can be set as camera container.");
    }

}
