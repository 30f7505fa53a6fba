// Stand-in for the AR session library's Session: AR needs a device that this host is not, so no session can be opened and the app's non-AR path runs.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Both constructors end in UnavailableDeviceNotCompatibleException, so no Session object can ever
 * exist. Even a subclass must call one of them, which means the IllegalStateException from
 * closed() in every other method is never reached.
 */
public class Session {
    public Session(Context context) throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
        this(context, null);
    }

    public Session(Context context, Set<Feature> features) throws UnavailableArcoreNotInstalledException,
            UnavailableApkTooOldException, UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
        // The features set is ignored, so any value, null included, gets the same exception.
        throw new UnavailableDeviceNotCompatibleException("AR is not supported on this device");
    }

    private static IllegalStateException closed() {
        return new IllegalStateException("No AR session is open");
    }

    public void configure(Config config) {
        throw closed();
    }

    public void resume() throws CameraNotAvailableException {
        throw closed();
    }

    public void pause() {
        throw closed();
    }

    public void close() {
        throw closed();
    }

    public Frame update() throws CameraNotAvailableException {
        throw closed();
    }

    public void setCameraTextureName(int textureId) {
        throw closed();
    }

    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        throw closed();
    }

    public CameraConfig getCameraConfig() {
        throw closed();
    }

    public List<CameraConfig> getSupportedCameraConfigs() {
        throw closed();
    }

    public void setCameraConfig(CameraConfig cameraConfig) {
        throw closed();
    }

    public <T> Collection<T> getAllTrackables(Class<T> filterType) {
        throw closed();
    }

    /** Features a session may be asked for. */
    public enum Feature {
        FRONT_CAMERA
    }
}
