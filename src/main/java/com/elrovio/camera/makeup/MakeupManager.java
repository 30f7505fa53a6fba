/*
 * Keeps the app's makeups in one shared instance. init loads the built-in and stored makeups in a
 * background task and posts them, grouped by type, through groupsLiveData. downloadMakeup fetches
 * a makeup's zip, unpacks it into the makeup's folder and records the makeup as downloaded. When a
 * download ends, whether it worked or not, the entity is posted through selectedLiveData. A locked
 * list of makeup ids keeps one makeup from being downloaded twice at the same time.
 */
package com.elrovio.camera.makeup;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.FileDownloadCallback;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.io.zip.ZipUtils;

/**
 * The makeups the app knows: the built-in ones and those in the database, grouped by makeup type,
 * and the download of a makeup's files. A makeup whose download ends is posted as the selected
 * one, so the lists can show its new state.
 */
public class MakeupManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MakeupManager instance;

    private final MutableLiveData<SparseArray<List<MakeupEntity>>> groupsLiveData = new MutableLiveData<>();
    private final MutableLiveData<MakeupEntity> selectedLiveData = new MutableLiveData<>();
    /**
     * Ids of makeups whose download is running; every access locks on the list itself.
     */
    private final List<Integer> downloading = new ArrayList<>();

    private MakeupManager() {
    }

    public static MakeupManager getInstance() {
        if (instance == null) {
            synchronized (MakeupManager.class) {
                if (instance == null) {
                    instance = new MakeupManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<SparseArray<List<MakeupEntity>>> getGroupsLiveData() {
        return groupsLiveData;
    }

    public MutableLiveData<MakeupEntity> getSelectedLiveData() {
        return selectedLiveData;
    }

    /** Loads the makeups off the main thread and posts them grouped by type. */
    public void init() {
        TaskRunner.execute(new NamedTask("MakeupLoadTask") {
            @Override
            public void execute() {
                Context context = BaseApplication.getApplication();
                List<MakeupEntity> stored = ArDatabaseFactory.queryAll(context, MakeupEntity.class);
                // How the two lists merge is up to MakeupUtils.mergeMakeupList; a null query
                // result counts as no stored makeups.
                List<MakeupEntity> all = MakeupUtils.mergeMakeupList(MakeupUtils.getDefaultMakeups(),
                        stored != null ? stored : new ArrayList<>());
                SparseArray<List<MakeupEntity>> groups = new SparseArray<>();
                // Each type's list keeps the order of the merged list.
                for (MakeupEntity entity : all) {
                    List<MakeupEntity> list = groups.get(entity.getType());
                    if (list == null) {
                        list = new ArrayList<>();
                        groups.put(entity.getType(), list);
                    }
                    list.add(entity);
                }
                // Uses postValue because this runs off the main thread.
                groupsLiveData.postValue(groups);
            }
        });
    }

    /** Downloads and unpacks a makeup's files; a makeup that is loading already is left alone. */
    public void downloadMakeup(MakeupEntity entity) {
        // A makeup without a file address is not downloaded.
        if (entity == null || TextUtils.isEmpty(entity.getFile())) {
            return;
        }
        synchronized (downloading) {
            // An id already in the list means a download is running, so the call returns at once.
            if (downloading.contains(entity.getMakeupId())) {
                return;
            }
            downloading.add(entity.getMakeupId());
        }
        String zipPath = MakeupUtils.getZipPath(entity);
        File dir = new File(zipPath).getParentFile();
        // Creates the zip's folder so the download has somewhere to write.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        HttpClientManager.getInstance().enqueue(new HttpRequest("GET", entity.getFile()), new FileDownloadCallback(zipPath) {
            @Override
            public void onStart(long httpFileSize, long httpContentLength) {
            }

            @Override
            public void onProgress(long httpFileSize, long httpContentLength, long downloadFileSize) {
            }

            @Override
            public void onFailure(HttpRequest task, int statusCode, Exception e) {
                // Deletes any partly written zip; the makeup stays marked as not downloaded.
                new File(zipPath).delete();
                finish(entity);
            }

            @Override
            public void onComplete(long httpFileSize, long httpContentLength, long downloadFileSize) {
                // Only a successful unzip marks the makeup downloaded and stores that in the
                // database; the zip is deleted either way.
                if (ZipUtils.unzip(zipPath, MakeupUtils.getMakeupDir(entity))) {
                    entity.setDownloaded(true);
                    ArDatabaseFactory.update(BaseApplication.getApplication(), MakeupEntity.class, entity);
                }
                new File(zipPath).delete();
                finish(entity);
            }
        });
    }

    private void finish(MakeupEntity entity) {
        synchronized (downloading) {
            // Integer.valueOf selects List.remove(Object), which removes the id itself. With a
            // plain int, remove(int) would remove the element at that index instead.
            downloading.remove(Integer.valueOf(entity.getMakeupId()));
        }
        // Posted after success and failure alike; only a success has set the entity's downloaded
        // flag.
        selectedLiveData.postValue(entity);
    }
}
