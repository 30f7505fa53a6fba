/*
 * Handles runtime permissions for one Activity: a static check for missing storage, camera or
 * audio grants, an explanatory dialog of four items, and a request whose result goes to a
 * listener. requestPermissions answers at once when everything is already granted; otherwise it
 * asks the system and keeps the listener. The Activity must then forward its own
 * onRequestPermissionsResult here for that listener to be called.
 */
package com.drarerix.came.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.drarerix.came.util.PermissionChecker;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionBean;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.PermissionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    private Activity activity;
    /**
     * Listener from the most recent requestPermissions call that actually asked the system; it is
     * not cleared after use.
     */
    private PermissionResultListener resultListener;

    public interface PermissionResultListener {
        void onPermissionResult(int req, String[] perms, int[] grantResults);
    }

    public PermissionHelper(Activity act) {
        activity = act;
    }

    // Returns true if any of storage, camera or audio permission is still missing.
    public static boolean hasMediaPermissions(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }

    private PermissionDialog dialog;

    /**
     * Builds a fresh dialog on every call, with four items that each take an icon, a title and a
     * message from resources.
     */
    public void showPermissionDialog(DialogInterface.OnDismissListener l) {
        List<PermissionBean> permissions = new ArrayList<>();
        permissions.add(new PermissionBean(R.drawable.permission_sdcard_ic,
                activity.getString(R.string.permission_item1_title),
                activity.getString(R.string.permission_item1_msg)));

        permissions.add(new PermissionBean(R.drawable.permission_read_ic,
                activity.getString(R.string.permission_item2_title),
                activity.getString(R.string.permission_item2_msg)));

        permissions.add(new PermissionBean(R.drawable.permission_camera_ic,
                activity.getString(R.string.permission_item3_title),
                activity.getString(R.string.permission_item3_msg)));

        permissions.add(new PermissionBean(R.drawable.permission_audio_ic,
                activity.getString(R.string.permission_item4_title),
                activity.getString(R.string.permission_item4_msg)));
        PermissionDialog.Builder builder = new PermissionDialog.Builder(activity);
        builder.setTitle(R.string.tips);
        builder.setSubtitle(R.string.permission_alert_subtitle);
        // Touching outside does not close the dialog, though the dialog stays cancelable.
        builder.setCanceledOnTouchOutside(false);
        builder.setPermissions(permissions);
        builder.setCancelable(true);
        builder.setOnDismissListener(l);
        builder.setPositiveButton(R.string.permission_btn_text, null);
        // Kept in a field so isDialogShowing can report on the last dialog shown.
        dialog = builder.create();
        dialog.show();
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void requestPermissions(int requestCode,
                                   @NonNull String[] permissions, @Nullable PermissionResultListener listener) {
        // Stops at the first permission not granted; one missing permission is enough to send the
        // whole array to the system.
        boolean hasPermission = true;
        for (String per : permissions) {
            int permissionCheck = PermissionChecker.checkSelfPermission(activity, per);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }
        if (!hasPermission) {
            // The listener is replaced only on this path, so a later onRequestPermissionsResult
            // reaches whoever made the last real request.
            resultListener = listener;
            ActivityCompat.requestPermissions(activity,
                    permissions,
                    requestCode);
        } else if (listener != null) {
            // Every permission is already granted, so the listener gets an all-granted array of
            // the same length straight away, without a system request; an empty permissions array
            // also lands here, with two empty arrays.
            int[] perResult = new int[permissions.length];
            Arrays.fill(perResult, PackageManager.PERMISSION_GRANTED);
            listener.onPermissionResult(requestCode, permissions, perResult);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards without checking requestCode, so the stored listener receives results for any
        // request the Activity passes in.
        if (resultListener != null) {
            resultListener.onPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
