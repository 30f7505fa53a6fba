package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Environment;

import app.beauty.pref.SubscribePrefs;

import com.drarerix.came.beautymain.fragment.BaseBeautyModuleFragment;
import com.drarerix.came.mypage.SystemBucketInfoLiveData;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Comparator;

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
     * Shared storage mounted where the program keeps its folders, with no pictures on it. A phone's
     * storage stays in one place for the life of the process; the host gives each test a new one,
     * while the program's folders (AppPaths) keep those of its first start.
     */
    public static void storageOfTheProgram() throws IOException {
        File publicFolders = new File(AppPaths.DCIM_CAMERA_DIR).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStoragePublicDirectory(publicFolders.toPath());
        ShadowEnvironment.setExternalStorageDirectory(new File(AppPaths.EXTERNAL_FILES_DIR).getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File media = new File(publicFolders, folder);
            if (media.exists()) {
                try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(media.toPath())) {
                    files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
                }
            }
        }
        mountStorage();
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

    /**
     * A new process's view-model factory. Android's keeps the first application that it is given,
     * an earlier test's here, and its view models would read that test's settings.
     */
    public static void freshViewModelFactory() {
        forget(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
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

    /**
     * A new process's holder of the phone's album folders. The one that earlier tests used stays
     * held by their screens, which the host never closes, so a new screen would not load it again
     * within its load interval.
     */
    public static void freshAlbumData() {
        forget(SystemBucketInfoLiveData.class, "instance");
    }
}
