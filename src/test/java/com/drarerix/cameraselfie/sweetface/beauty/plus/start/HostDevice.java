package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.os.Environment;

import app.beauty.pref.SubscribePrefs;

import com.drarerix.came.beautymain.fragment.BaseBeautyModuleFragment;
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
     * zero again while the double-tap guard keeps the last test's tap, so the guard is cleared. The
     * editor pages' guard reads the wall clock, which the host's skipped pauses leave within its
     * 300 ms of the last tap, this test's or the one before; it is cleared too.
     */
    public static void forgetTaps() {
        try {
            for (Field last : new Field[] {ClickFilter.class.getDeclaredField("lastClickTime"),
                    BaseBeautyModuleFragment.class.getDeclaredField("sLastClickTime")}) {
                last.setAccessible(true);
                last.setLong(null, -1000L);
            }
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
        forget(EventBus.class, "defaultInstance");
    }

    /**
     * A new process's subscription settings. The app keeps their store in a singleton, which would
     * still hold the store of an earlier test (one that turned the subscribe switch on, say).
     */
    public static void freshSubscribePrefs() {
        forget(SubscribePrefs.class, "instance");
    }

    /** Drops the singleton that the class keeps in the named static field, as a new process has none yet. */
    private static void forget(Class<?> owner, String field) {
        try {
            Field singleton = owner.getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
