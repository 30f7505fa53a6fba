package com.elrovio.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.application.BaseApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Source-retention markers for the camera's int constants, and the permission check the camera
 * screen runs on start.
 */
public final class CameraAnnotations {

    /** Camera and storage permissions asked for together. */
    public static final int REQUEST_CODE_PERMISSION = 0x100;

    private static final String PREFS_NAME = "camera_annotations";

    private CameraAnnotations() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BeautyTab {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MkingTypeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeDef {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TextColorStyle {
    }

    /**
     * Asks for the camera, microphone and storage permissions that are not granted yet.
     */
    public static void checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * True when values stored by an older version are still present.
     */
    public static boolean needsClear() {
        return !prefs().getAll().isEmpty();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
