/*
 * EffectManager is one shared manager, built on the application context, that reads and writes
 * filter groups through a FilterRepository and tells registered DownloadListeners about each group
 * download. downloadGroup marks the group as busy, then does the transfer and unzip on a
 * TaskRunner background task, and posts every result back to the main-thread handler. The
 * synchronized sets cancelled and failedGroups are shared between callers and that task:
 * cancelDownload, retry and downloadGroup read or change them. bindActivity sets the screen, the
 * source tag and the purchase callback that later calls use. start registers a network receiver
 * that stays until stop unregisters it. Many public methods are plain aliases that delegate to one
 * shared implementation.
 */
package com.drarerix.came.materialmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.parse.FilterData;
import com.renvozo.parse.FilterDataHelper;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.FilterRecommendGroup;
import com.drarerix.came.backend.bean.FilterCenterAd;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.task.BillingManager;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DeviceUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.FileDownloader;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.c.FilterConstants;
import com.drarerix.cameraselfie.sweetface.beauty.plus.task.InternalFilterTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.beauty.pref.AdConfig;
import app.beauty.pref.FilterConfig;
import app.data.dao.FilterGroupDao;
import app.imagecache.FilterRepository;

/**
 * The filter groups and their filters: read from the database, downloaded on demand into the
 * app's files, with the filter center's paging, banners, purchases and restores. Download states
 * go to the listeners: 4 progress, 1 finished, 2 failed, 3 cancelled.
 */
public class EffectManager {

    /**
     * These codes match DownloadListener's numbering and go out as the state argument of
     * onDownloadStateChanged.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_CANCELLED = 3;
    public static final int STATE_PROGRESS = 4;

    /** Groups per page of the filter center. */
    public static final int PAGE_SIZE = 20;

    /** The original (no filter) filter id and its group. */
    public static final int ORIGINAL_FILTER_ID = 0;

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built manager.
     */
    private static volatile EffectManager instance;

    /**
     * Bound to the main looper, so results from the background download task reach the listeners
     * on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final IabManager billingManager;
    final FilterGroupDao filterGroupDao;
    private final Context context;
    private final FilterRepository repository;
    /**
     * A copy-on-write list lets the notify loops iterate while listeners are added or removed from
     * another thread or from inside a callback.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Group numbers whose cancel was asked for while downloading. The task checks it only after
     * transfer and unzip end, so a cancel changes the outcome but does not stop the transfer.
     */
    private final Set<Integer> cancelled = Collections.synchronizedSet(new HashSet<>());
    /**
     * Group numbers whose last download failed; retry reads it, and a new download of that group
     * clears its entry.
     */
    private final Set<Integer> failedGroups = Collections.synchronizedSet(new HashSet<>());

    /**
     * A weak reference, so the manager does not keep a finished activity from being collected.
     */
    WeakReference<Activity> activityRef;
    String productId;
    String materialId;
    int groupId;
    AnnouncementListener resultCallback;
    private String source;
    private BroadcastReceiver networkReceiver;
    /**
     * Set only by load: true when that call found a downloaded group with its folder gone.
     */
    private boolean downAgainTip;

    private EffectManager(Context context) {
        // The application context is kept, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();
        this.repository = new FilterRepository(this.context);
        this.filterGroupDao = ArDatabaseFactory.getFilterGroupDao(this.context);
        this.billingManager = IabManager.getInstance();
    }

    /**
     * Only the first call's context builds the manager; later contexts are ignored. A null context
     * falls back to BaseApplication's application.
     */
    public static EffectManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EffectManager.class) {
                if (instance == null) {
                    instance = new EffectManager(context == null ? BaseApplication.getApplication() : context);
                }
            }
        }
        return instance;
    }

    public static EffectManager from(Context context) {
        return getInstance(context);
    }

    // ---- filters ----

    public static Filter findFilter(int filterId) {
        // Passes a null context, so this works whenever the application object exists, even before
        // any caller built the manager.
        return getInstance(null).repository.getFilter(filterId);
    }

    public static Filter getFilterById(int filterId) {
        return findFilter(filterId);
    }

    /** The effects of a saved preset: the filter ids it lists, separated by commas; none for an empty preset. */
    public static List<Filter> loadEffects(String preset) {
        List<Filter> effects = new ArrayList<>();
        if (TextUtils.isEmpty(preset)) {
            return effects;
        }
        // For example, "3, 12,x,,7" gives ids 3, 12 and 7: entries are trimmed, blank or non-digit
        // entries are skipped, and ids the repository doesn't know are dropped.
        for (String id : preset.split(",")) {
            String number = id.trim();
            Filter effect = !number.isEmpty() && TextUtils.isDigitsOnly(number) ? findFilter(Integer.parseInt(number)) : null;
            if (effect != null) {
                effects.add(effect);
            }
        }
        return effects;
    }

    /** Parses the filter's plist description (drawn by the filter engine) from its folder. */
    public static FilterData loadFilterData(String filterDir, String configPath, int filterId, int version) {
        // Parsing uses only configPath and the folder.
        return FilterDataHelper.parserFilterData(configPath, filterDir);
    }

    public Filter getOriginalFilter(Context context) {
        // With no stored filter for id 0, a bare Filter with that id is returned, so callers never
        // get null.
        Filter filter = findFilter(ORIGINAL_FILTER_ID);
        if (filter == null) {
            filter = new Filter();
            filter.setFilterId(ORIGINAL_FILTER_ID);
        }
        return filter;
    }

    public Filter getDefaultFilter(Context context) {
        return getOriginalFilter(context);
    }

    public Filter getDefaultEffect(Context context) {
        return getDefaultFilter(context);
    }

    // ---- groups ----

    public FilterGroup getFilterGroup(int number) {
        return repository.getFilterGroup(number);
    }

    public FilterGroup findGroup(int number) {
        return getFilterGroup(number);
    }

    public FilterGroup getGroupById(int number) {
        return getFilterGroup(number);
    }

    public FilterGroup getMaterialByNumber(int number) {
        return getFilterGroup(number);
    }

    public List<FilterGroup> getGroups() {
        List<FilterGroup> groups = repository.getFilterGroups();
        // A null from the repository becomes an empty list, so callers can loop without a check.
        return groups == null ? new ArrayList<>() : groups;
    }

    public List<FilterGroup> getFilterGroups() {
        return getGroups();
    }

    public List<FilterGroup> queryGroups(Set<Integer> numbers) {
        return new ArrayList<>(repository.queryFilterGroups(numbers));
    }

    /**
     * Groups of pages fromPage to toPage of the filter center, in their sort order; from the
     * store only the paid groups are listed. Null when the range holds none.
     */
    public List<FilterGroup> getFilterGroups(int fromPage, int toPage, boolean fromStore) {
        List<FilterGroup> all = new ArrayList<>();
        for (FilterGroup group : getGroups()) {
            // Built-in groups are never paged. With fromStore, groups whose paid flag is 0 are
            // left out too.
            if (!group.getInternal() && (!fromStore || group.getIsPaid() != 0)) {
                all.add(group);
            }
        }
        Collections.sort(all, (a, b) -> Integer.compare(a.getSort(), b.getSort()));
        // Example: 45 groups, pages 2 to 3 gives from 20 and to min(45, 60) = 45, so 25 groups. A
        // page 0 or below is clamped to 0. A range past the end, or toPage below fromPage, gives
        // null.
        int from = Math.max(0, (fromPage - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), toPage * PAGE_SIZE);
        // The sublist is copied, so the caller's list no longer depends on the sorted local list.
        return from < to ? new ArrayList<>(all.subList(from, to)) : null;
    }

    /** The groups on the device: built in or downloaded. */
    /** The movie camera's effects as last stored; empty when none are. */
    public List<Filter> getMovieEffects(Context context) {
        // A null from FilterConfig becomes an empty list.
        List<Filter> effects = FilterConfig.getMovieFilters(context);
        return effects == null ? new ArrayList<>() : effects;
    }

    public List<FilterGroup> getLocalGroups() {
        List<FilterGroup> result = new ArrayList<>();
        for (FilterGroup group : getGroups()) {
            if (isDownloaded(group)) {
                result.add(group);
            }
        }
        return result;
    }

    /** The local groups that carry recommended (beauty) filters. */
    public List<FilterGroup> getLocalBeautyGroups() {
        List<FilterGroup> result = new ArrayList<>();
        for (FilterGroup group : getLocalGroups()) {
            // Only a recommend flag of exactly 1 counts.
            if (group.getIsRecommend() == 1) {
                result.add(group);
            }
        }
        return result;
    }

    /** The first recommended group, or null. */
    public FilterRecommendGroup getRecommendGroup() {
        for (FilterGroup group : getGroups()) {
            if (group.getIsRecommend() == 1) {
                Gson gson = new Gson();
                // A JSON round trip converts the group: fields with the same names in
                // FilterRecommendGroup are filled, and the rest stay at their defaults.
                return gson.fromJson(gson.toJson(group), FilterRecommendGroup.class);
            }
        }
        return null;
    }

    public boolean isDownloaded(FilterGroup group) {
        // Built-in groups count as downloaded whatever their download flag says.
        return group != null && (group.getInternal() || group.getIsDownload() == 1);
    }

    /** Where a downloaded group goes in a list kept in sort order. */
    public int getInsertPosition(List<FilterGroup> groups, FilterGroup group) {
        int i = 0;
        // Using <= puts the group after any with an equal sort. Example: sorts [1, 3, 3, 5] and a
        // new sort 3 give index 3.
        while (i < groups.size() && groups.get(i).getSort() <= group.getSort()) {
            i++;
        }
        return i;
    }

    public void saveGroup(FilterGroup group) {
        repository.saveFilterGroup(group);
    }

    public void updateGroup(FilterGroup group) {
        saveGroup(group);
    }

    /** The store ids of the paid groups. */
    public List<String> collectProductIds(List<FilterGroup> groups) {
        List<String> ids = new ArrayList<>();
        for (FilterGroup group : groups) {
            // The paid info serves as the product id. Empty values are skipped and duplicates kept
            // once, in first-seen order.
            if (!TextUtils.isEmpty(group.getPaidInfo()) && !ids.contains(group.getPaidInfo())) {
                ids.add(group.getPaidInfo());
            }
        }
        return ids;
    }

    public List<FilterCenterAd> getFilterCenterAds() {
        return AdConfig.getFilterCenterAds();
    }

    /** Whether the "download again" tip shows: a downloaded group's files were lost. */
    public boolean shouldShowDownAgainTip() {
        return downAgainTip;
    }

    // ---- loading ----

    /** Checks the downloaded groups' folders; a group whose files are gone must be downloaded again. */
    public void load(Context context) {
        boolean lost = false;
        for (FilterGroup group : getGroups()) {
            // Only non-built-in groups flagged as downloaded are checked. A missing folder resets
            // the flag and saves it, so a second call finds nothing and clears the tip.
            if (!group.getInternal() && group.getIsDownload() == 1 && !getGroupDir(group).exists()) {
                group.setIsDownload(0);
                saveGroup(group);
                lost = true;
            }
        }
        downAgainTip = lost;
    }

    public void reload(Context context) {
        // Purchase state is read again first, then the folders are checked.
        FilterGroupManager.getInstance().refresh(context);
        load(context);
    }

    public void checkUpdate(Context context) {
        load(context);
    }

    /** Readies the filters that ship with the app (then the groups' purchase state), in the background. */
    public void startPreload(Context context) {
        TaskRunner.execute(new InternalFilterTask(context));
    }

    /** Forgets the filter center's bound screen and purchase request. */
    public void reset() {
        activityRef = null;
        resultCallback = null;
        productId = null;
    }

    // ---- listeners and the filter center ----

    public void addDownloadListener(DownloadListener listener) {
        // The contains check keeps each listener in the list once, so it hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        addDownloadListener(listener);
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(DownloadListener listener) {
        removeDownloadListener(listener);
    }

    public void bindActivity(Activity activity, String source) {
        this.activityRef = new WeakReference<>(activity);
        this.source = source;
        // The activity becomes the purchase callback only when it implements AnnouncementListener;
        // otherwise the earlier callback stays.
        if (activity instanceof AnnouncementListener) {
            resultCallback = (AnnouncementListener) activity;
        }
    }

    /** Follows the network state for the filter center until stop. */
    public void start() {
        // Returning early keeps the receiver registered at most once until stop clears it.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // State 1 means a network is available and 2 means none. Only listeners that also
                // implement AnnouncementListener hear it.
                int state = DeviceUtil.isNetworkAvailable(c) ? 1 : 2;
                for (DownloadListener listener : listeners) {
                    if (listener instanceof AnnouncementListener) {
                        ((AnnouncementListener) listener).onNetworkStateChanged(state);
                    }
                }
            }
        };
        // Registered on the application context, the same one stop unregisters from.
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /** Tries the downloads that failed again. */
    public void retry(Activity activity) {
        for (FilterGroup group : getGroups()) {
            // Only groups still not downloaded whose last attempt failed are retried, under the
            // source set by bindActivity.
            if (!isDownloaded(group) && failedGroups.contains(group.getNumber())) {
                downloadGroup(group, source);
            }
        }
    }

    public void restorePurchases(Activity activity) {
        if (activity instanceof AnnouncementListener) {
            resultCallback = (AnnouncementListener) activity;
        }
        // The callback gets this manager, and resultCallback is set before it, so the restore
        // result can reach the activity.
        BillingManager.restore(new BillingQueryCallback(this));
    }

    public void syncPurchases(Context context) {
        FilterGroupManager.getInstance().refresh(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        billingManager.onActivityResult(requestCode, resultCode, data);
    }

    void notifyResult(int code, AnnouncementListener callback) {
        if (callback != null) {
            // The purchase result carries only the code; its second argument is null.
            callback.onPurchaseResult(code, null);
        }
    }

    // ---- downloads ----

    public File getGroupDir(FilterGroup group) {
        // For group 12, this gives the app's files folder, then filter/12.
        return new File(context.getFilesDir(), "filter" + File.separator + group.getNumber());
    }

    public void download(FilterGroup group, String source) {
        downloadGroup(group, source);
    }

    /**
     * Downloads the group's package into its folder and unpacks it there; each filter's
     * configuration is then its folder's filterConfig.plist.
     */
    public void downloadGroup(final FilterGroup group, String source) {
        // A group already downloading is ignored, so one group never has two tasks at once.
        if (group == null || group.getDownloading()) {
            return;
        }
        group.setDownloading(true);
        group.downloadProgress = 0;
        // Leftover cancel or failure marks from an earlier run are cleared, so they don't decide
        // this run.
        cancelled.remove(group.getNumber());
        failedGroups.remove(group.getNumber());
        // The progress state is sent right away on the caller's thread, before the task starts.
        notifyState(group, STATE_PROGRESS);
        TaskRunner.execute(new NamedTask("FilterGroupDownload") {
            @Override
            public void execute() {
                File dir = getGroupDir(group);
                String zip = FileDownloader.download(DebugSwitch.serverUrl(group.getFile()), dir.getAbsolutePath());
                // Unzipping is tried only when the download gave back a file path.
                boolean ok = zip != null && FileUtils.unzip(zip);
                if (zip != null) {
                    // The package file is deleted whether or not unzipping worked.
                    new File(zip).delete();
                }
                // The busy flag is cleared before the cancel check, so a cancelled group can be
                // downloaded again.
                group.setDownloading(false);
                // remove returns true only if a cancel came in while the task ran. Unpacked files
                // stay, but the group is not marked downloaded, and listeners get state 3 without
                // onDownloadFinished.
                if (cancelled.remove(group.getNumber())) {
                    handler.post(() -> notifyState(group, STATE_CANCELLED));
                    return;
                }
                if (ok) {
                    for (Filter filter : group.getFilterList()) {
                        // Each filter's path is group folder, then the filter id, then
                        // FILTER_CONFIG_FILE_NAME, e.g. filter/12/5/ plus that name.
                        filter.setFilterPath(new File(dir, filter.getFilterId() + File.separator + FilterConstants.FILTER_CONFIG_FILE_NAME).getPath());
                        repository.saveFilter(filter);
                    }
                    group.downloadProgress = 100;
                    group.setIsDownload(1);
                    saveGroup(group);
                    // Progress 100 is posted before the success state, so listeners see it first.
                    handler.post(() -> notifyProgress(group, 100));
                } else {
                    // The failure is recorded so retry can pick this group up.
                    failedGroups.add(group.getNumber());
                }
                handler.post(() -> notifyState(group, ok ? STATE_SUCCESS : STATE_FAILED));
                // Posted after each download that ends without a cancel, whether it succeeded or
                // failed.
                handler.post(() -> {
                    for (DownloadListener listener : listeners) {
                        listener.onDownloadFinished();
                    }
                });
            }
        });
    }

    /**
     * Deletes the group's downloaded files; the group stays listed, with its paid state, to be
     * downloaded again. The listeners hear it as removed (state 3).
     */
    public void deleteFilterGroup(Context context, FilterGroup group) {
        // The whole group folder is removed, but the group's record, including its paid state, is
        // saved.
        FileUtils.deleteDirectory(getGroupDir(group), true);
        group.setIsDownload(0);
        group.downloadProgress = 0;
        saveGroup(group);
        // Sent at once on the caller's thread, with the same code as a cancel.
        notifyState(group, STATE_CANCELLED);
    }

    public void cancelDownload(FilterGroup group) {
        if (group != null && group.getDownloading()) {
            // This only marks the group; the running task acts on it when it finishes.
            cancelled.add(group.getNumber());
        }
    }

    private void notifyState(FilterGroup group, int state) {
        for (DownloadListener listener : listeners) {
            // The message is the source field set by bindActivity.
            listener.onDownloadStateChanged(group, state, source);
        }
    }

    private void notifyProgress(FilterGroup group, int progress) {
        for (DownloadListener listener : listeners) {
            listener.onProgress(group, progress);
        }
    }
}
