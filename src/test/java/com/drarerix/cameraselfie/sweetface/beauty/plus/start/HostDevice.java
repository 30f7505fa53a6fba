package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.os.Environment;

import com.drarerix.came.util.common.ClickFilter;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

/** The host device's state as on a phone, which Robolectric does not start with. */
public final class HostDevice {

    private HostDevice() {
    }

    /** Shared storage mounted, with room to save. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
    }

    /**
     * A phone's clock has run long before the first tap; Robolectric starts each test's clock near
     * zero again while the double-tap guard keeps the last test's tap, so the guard is cleared.
     */
    public static void forgetTaps() {
        try {
            Field last = ClickFilter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new process's event bus. The one that earlier tests used may wait forever on a main-thread
     * delivery that the host dropped when it cleared the looper between tests, and then delivers no
     * event from a background thread again.
     */
    public static void freshEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
