/*
 * Keeps the state for online mosaic materials: a lazily built preference store holding the last
 * server update value, process-wide sets of pending and selected ids, two in-memory done flags,
 * and the local folder where materials live. refresh starts a MosaicListLoader task, which fetches
 * the list from the URL that buildUrl makes. On success with a non-empty list, store copies the
 * pen mask asset into the folder and merges the server items into MosaicDataManager, and then the
 * caller's callback runs. The sets and flags are static and not persisted, so each process starts
 * with empty sets and false flags.
 */
package app.beauty.pref;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.elrovio.camera.ardata.ArBaseTask;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.MosaicDataManager;
import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.beautymain.data.MosaicJsonBean;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.common.AssetUtil;
import com.drarerix.came.util.common.PreferenceUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MosaicMaterialManager extends PreferenceUtil {

    private static final String UPDATE_MD5_KEY = "MOSAIC_UPDATE_MD5";

    private static final String BETA_URL = "https://api-beta.mosaic.example/v1/material_mosaic";
    private static final String INTL_URL = "https://api-intl.mosaic.example/v1/material_mosaic";

    /**
     * Cached absolute folder path, filled on the first getMosaicDir call; it ends with a slash so
     * file names can be appended directly.
     */
    private static String mosaicDir;
    private static boolean downloadDone;
    private static boolean updateDone;

    /**
     * Shared mutable sets; the getters hand out these same objects, so changes made by callers are
     * seen everywhere, and the clear methods empty them in place.
     */
    private static HashSet<String> pendingIds = new HashSet<>();
    private static HashSet<String> selectedIds = new HashSet<>();
    private static MosaicMaterialManager instance;

    public MosaicMaterialManager(Context context, String preferencesName) {
        super(context, preferencesName);
    }

    /**
     * Lazily creates the single store under the class lock, backed by the "SCRAWL_INFO" preference
     * file; the context is used only on the first call and ignored afterwards.
     */
    private synchronized static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MosaicMaterialManager(context, "SCRAWL_INFO");
        }
        return instance;
    }

    static String getUrl(){
        return buildUrl();
    }

    public static void clearPendingIds() {
        pendingIds.clear();
    }

    public static void clearSelectedIds() {
        selectedIds.clear();
    }

    public static String getMosaicDir() {
        // The path is computed once per process; the folder is created when missing, and the same
        // path is returned whether or not mkdirs succeeds.
        if (TextUtils.isEmpty(mosaicDir)) {
            mosaicDir =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/mosaic/online/";
        }
        File file = new File(mosaicDir);
        if (file.exists()) {
            return mosaicDir;
        }
        file.mkdirs();
        return mosaicDir;
    }

    public static String getUpdateMd5() {
        // Returns the empty string when nothing has been stored yet; store relies on this to
        // detect the first load.
        return getInstance(BaseApplication.getApplication()).getString(UPDATE_MD5_KEY, "");
    }

    public static HashSet<String> getPendingIds() {
        return pendingIds;
    }

    public static HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    public static boolean isDownloadDone() {
        return downloadDone;
    }

    public static boolean isUpdateDone() {
        return updateDone;
    }

    /** Asks the server for the mosaic list; stored runs once the answer is stored. */
    public static void refresh(Runnable stored) {
        MosaicListLoader loader = new MosaicListLoader(BaseApplication.getApplication());
        loader.stored = stored;
        loader.execute();
    }

    /**
     * Copies the bundled pen mask asset into the mosaic folder; store goes on to the merge only
     * when this returns true.
     */
    private static boolean copyPenMask(){
        String text = "mosaic/"+ "penMask.png";
        String filepath = MosaicMaterialManager.getMosaicDir() +  "penMask.png";
        return AssetUtil.copyAssetToFile(BaseApplication.getApplication(), text, filepath);
    }

    /**
     * Starts from the beta endpoint and swaps in the international one unless DebugSwitch reports
     * the beta server. It then appends the query in this order: app id, app version name, device
     * country code, api key and api secret. The finished string goes through DebugSwitch.serverUrl
     * before it is returned.
     */
    private static String buildUrl() {
        Context application = BaseApplication.getApplication();
        String country_code = DeviceUtil.getLocationInfo(application).getCountry_code();
        StringBuilder builder = new StringBuilder(BETA_URL);
        if (!DebugSwitch.isBetaServer()) {
            builder.setLength(0);
            builder.append(INTL_URL);
        }
        builder.append("?");
        builder.append("app_id=APP_ID_PLACEHOLDER");
        builder.append("&version=");
        builder.append(com.renvozo.library.h.app.AppUtils.getVersionName());
        builder.append("&country_code=");
        builder.append(country_code);
        builder.append("&api_key=");
        builder.append("API_KEY_PLACEHOLDER");
        builder.append("&api_secret=API_SECRET_PLACEHOLDER");
        return DebugSwitch.serverUrl(builder.toString());
    }

    public static void setDownloadDone(boolean downloadDone) {
        MosaicMaterialManager.downloadDone = downloadDone;
    }

    public static void setUpdateDone(boolean updateDone) {
        MosaicMaterialManager.updateDone = updateDone;
    }

    public static void setUpdateMd5(String md5) {
        getInstance(BaseApplication.getApplication()).putString(UPDATE_MD5_KEY, md5);
    }

    public static void addPendingIds(HashSet<String> hashSet) {
        // Null or empty input is ignored; otherwise the ids are merged in, so duplicates collapse.
        if (hashSet != null && hashSet.size() > 0) {
            pendingIds.addAll(hashSet);
        }
    }

    public static void addSelectedIds(HashSet<String> hashSet) {
        if (hashSet != null && hashSet.size() > 0) {
            selectedIds.addAll(hashSet);
        }
    }

    static class MosaicListLoader extends ArBaseTask<MosaicJsonBean> {
        Runnable stored;

        public MosaicListLoader(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(Context context, @Nullable MosaicJsonBean mosaicJsonBean) {
            // The callback runs after store returns, whether store merged anything or skipped
            // because the data was empty or the mask copy failed.
            store(mosaicJsonBean);
            stored.run();
        }

        private void store(@Nullable MosaicJsonBean mosaicJsonBean) {
            // Does nothing for a null bean, null data or an empty list.
            if (mosaicJsonBean != null && mosaicJsonBean.getData() != null && mosaicJsonBean.getData().size() > 0) {
                boolean isSuccess = copyPenMask();
                if (isSuccess) {
                    // hashSet collects the server ids inserted during this merge. ids is read
                    // once, before any insert, so it does not include them, and without the set a
                    // new item would be inserted once per local entity.
                    HashSet<String> hashSet = new HashSet<>();
                    MosaicDataManager instance = MosaicDataManager.getInstance();
                    List<String> ids = instance.getIds();
                    List<MosaicJsonBean.MosaicItem> data = mosaicJsonBean.getData();
                    // First load: with no stored update value, every server item is inserted as is
                    // and no merge takes place.
                    if (TextUtils.isEmpty(MosaicMaterialManager.getUpdateMd5())) {
                        MosaicMaterialManager.setUpdateMd5(mosaicJsonBean.getUpdate());
                        instance.insertAll(data);
                        return;
                    }
                    // The new update value is saved before merging; it is not compared with the
                    // old one, so an unchanged list is merged again.
                    MosaicMaterialManager.setUpdateMd5(mosaicJsonBean.getUpdate());
                    // Each local entity scans the whole server list. Server items unknown locally
                    // are inserted on the first pass, and the item matching this entity is
                    // updated. New items are inserted only inside this loop, so when there are no
                    // local entities none are added.
                    for (MosaicEntity localEntity : instance.getEntities()) {
                        boolean missingOnServer = true;
                        Iterator<MosaicJsonBean.MosaicItem> it = data.iterator();
                        while (it.hasNext()) {
                            MosaicJsonBean.MosaicItem serverItem = it.next();
                            if (!ids.contains(serverItem.getMId())) {
                                if (!hashSet.contains(serverItem.getMId())) {
                                    hashSet.add(serverItem.getMId());
                                    instance.insert(serverItem);
                                }
                            } else if (localEntity.getId().equals(serverItem.getMId())) {
                                // A selected local entry forces the server copy to status 1 and
                                // download type 1 before the update, so the selection survives the
                                // refresh.
                                if (localEntity.isSelected()) {
                                    serverItem.setStatus(1);
                                    serverItem.setDownloadType(1);
                                }
                                instance.update(serverItem);
                                missingOnServer = false;
                            }
                        }
                        // local entry no longer returned by the server and not selected: reset it
                        if (missingOnServer && !localEntity.isSelected()) {
                            localEntity.setOrder(0);
                            localEntity.setState(0);
                            instance.insertEntity(localEntity);
                        }
                    }
                }
            }
        }

        @Override
        @NonNull
        protected String getTaskKey() {
            // Every loader instance uses the same key, the simple class name.
            return MosaicListLoader.class.getSimpleName();
        }

        @Override
        protected String buildUrl(Context context) {
            // Delegates to buildUrl, so the URL is rebuilt with the current country code and
            // server choice each time a task asks for it.
            return  MosaicMaterialManager.getUrl();
        }
    }
}
