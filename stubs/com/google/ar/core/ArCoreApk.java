// Stand-in for the AR session library's ArCoreApk: AR needs a device that this host is not, so the check reports the device unsupported and an install request is refused.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        return requestInstall(activity, userRequestedInstall, InstallBehavior.REQUIRED, UserMessageType.FEATURE);
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall, InstallBehavior installBehavior,
            UserMessageType messageType)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        throw new UnavailableDeviceNotCompatibleException("AR is not supported on this device");
    }

    /** Whether AR can run here. */
    public enum Availability {
        UNKNOWN_ERROR,
        UNKNOWN_CHECKING,
        UNKNOWN_TIMED_OUT,
        UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED,
        SUPPORTED_APK_TOO_OLD,
        SUPPORTED_INSTALLED
    }

    /** The outcome of an install request. */
    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    /** Whether the install may be skipped. */
    public enum InstallBehavior {
        REQUIRED
    }

    /** Which message the install prompt shows. */
    public enum UserMessageType {
        FEATURE,
        USER_ALREADY_INFORMED
    }
}
