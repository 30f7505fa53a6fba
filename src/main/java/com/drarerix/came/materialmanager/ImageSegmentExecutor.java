package com.drarerix.came.materialmanager;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloadable models of segmentation and 3D face (kept under getModelDir()) and their
 * downloads by type. Listeners get the download's Entity with the states of DownloadListener:
 * 4 progress, 1 finished, 2 failed, 3 cancelled. The app names no address for the model files, so
 * a download ends failed unless the files are already in place.
 */
public class ImageSegmentExecutor {

    private static final String FACE_3D_MODEL = "LibMT3DFace_new.bundle/ModelCore.bin";
    private static volatile ImageSegmentExecutor instance;

    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Entity> downloads = new HashMap<>();
    private volatile boolean cancelled;
    private volatile boolean paused;
    private volatile boolean autoDownload;

    /** One download: its model type, the tag of whoever asked for it and its progress. */
    public static class Entity {
        private final int type;
        private final String tag;
        private int progress;

        Entity(int type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static ImageSegmentExecutor getInstance() {
        if (instance == null) {
            synchronized (ImageSegmentExecutor.class) {
                if (instance == null) {
                    instance = new ImageSegmentExecutor();
                }
            }
        }
        return instance;
    }

    public static String getModelDir() {
        return BaseApplication.getApplication().getFilesDir().getPath() + "/segment_model/";
    }

    public static String getSwirlKernelPath() {
        return getModelDir() + "style/swirl";
    }

    /** The model files are in place. */
    public static boolean isModelReady() {
        return new File(getModelDir(), FACE_3D_MODEL).exists();
    }

    /** A model download is running. */
    public static boolean isBusy() {
        synchronized (getInstance().downloads) {
            return !getInstance().downloads.isEmpty();
        }
    }

    public static boolean isSegmentSupported() {
        return DeviceUtil.isSupportedDevice(BaseApplication.getApplication());
    }

    public static boolean isSupport3d() {
        return isSegmentSupported() && isModelReady();
    }

    public static boolean isSupportPet() {
        return isSupport3d() && DeviceUtil.isAdvancedArEnabled(BaseApplication.getApplication());
    }

    public static boolean isSupportHumanPosture() {
        return isSupportPet();
    }

    public static boolean isSupportSkeletal() {
        return isSupportPet();
    }

    public static boolean isSupportFace3dV2() {
        return isSupportPet();
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public boolean containsListener(DownloadListener listener) {
        return listeners.contains(listener);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean isDownloading(int type) {
        synchronized (downloads) {
            return downloads.containsKey(type);
        }
    }

    /** Downloads run as soon as they are asked for, so none waits. */
    public boolean isWaiting(int type) {
        return false;
    }

    /** Starts the download of a model type unless it runs already or downloads are cancelled or paused. */
    public void startDownload(int type, String tag) {
        if (cancelled || paused) {
            return;
        }
        final Entity entity = new Entity(type, tag);
        synchronized (downloads) {
            if (downloads.containsKey(type)) {
                return;
            }
            downloads.put(type, entity);
        }
        TaskRunner.execute(new NamedTask("ImageSegmentDownload") {
            @Override
            public void execute() {
                boolean ready = isModelReady();
                synchronized (downloads) {
                    if (downloads.remove(type) == null) {
                        return;
                    }
                }
                if (ready) {
                    entity.progress = 100;
                }
                notifyState(entity, ready ? EffectManager.STATE_SUCCESS : EffectManager.STATE_FAILED);
            }
        });
    }

    /** Cancels every running download; their listeners get state 3. */
    public void cancelDownload() {
        Entity[] cancelledEntities;
        synchronized (downloads) {
            cancelledEntities = downloads.values().toArray(new Entity[0]);
            downloads.clear();
        }
        for (Entity entity : cancelledEntities) {
            notifyState(entity, EffectManager.STATE_CANCELLED);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyState(Entity entity, int state) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStateChanged(entity, state, entity.getTag());
        }
    }
}
