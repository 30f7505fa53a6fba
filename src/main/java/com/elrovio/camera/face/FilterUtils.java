/*
 * Lookups and checks over filters and filter groups. EffectManager backs the lookups by filter id
 * and group number, and FilterGroupManager backs purchase state. The finders scan a group list for
 * a filter id and fall back to fixed ids through EffectManager when nothing matches. The group
 * predicates read the paid, download, internal and number fields and return false for a null
 * group. tryDownloadGroup combines those checks with network and version checks before asking
 * EffectManager to download.
 */
package com.elrovio.camera.face;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.FilterGroupManager;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.util.DialogUtils;

import java.util.List;

/**
 * Filter 工具类
 */

public class FilterUtils {

    /**
     * Returns the filter whose id equals filterType, searching every group. When several filters
     * match, the last one scanned wins because the loop never stops early. Without a match it
     * returns id 1191 only if some group lists 1191, and id 0 otherwise.
     */
    public static Filter findFilter(Context context, List<FilterGroup> filterGroupList, int filterType) {
        // Type 0, or no groups at all, goes straight to id 0 without scanning.
        if (filterType == 0) {
            return EffectManager.getFilterById(0);
        } else if (filterGroupList == null || filterGroupList.isEmpty()) {
            return EffectManager.getFilterById(0);
        } else {
            Filter find = null;
            boolean hasPortraitBeautyFilter = false;
            for (FilterGroup group : filterGroupList) {
                List<Filter> filterList = group.getFilterList();
                if (filterList != null && filterList.size() > 0) {
                    for (Filter filter : filterList) {
                        if (filter.getFilterId() == filterType) {
                            find = filter;
                        } else if (filter.getFilterId() == 1191) {
                            hasPortraitBeautyFilter = true;
                        }
                    }
                }
            }
            if (find != null) {
                return find;
            } else if (hasPortraitBeautyFilter) {
                return EffectManager.getFilterById(1191);
            } else {
                return EffectManager.getFilterById(0);
            }
        }

    }

    /**
     * Unlike the list finders, this returns the first match, and null instead of a fallback.
     */
    public static Filter findFilterInGroup(FilterGroup group, int filterType) {
        if (group != null && group.getFilterList() != null){
            for (Filter filter : group.getFilterList()){
                if (filter.getFilterId() == filterType) {
                    return filter;
                }
            }
        }
        return null;
    }

    public static Filter findFilterInGroups(List<FilterGroup> filterGroupList, int filterType) {
        if (filterGroupList == null || filterGroupList.isEmpty()) {
            // A null or empty list gets the EffectManager default filter instead of a fixed id.
            return EffectManager.getInstance(BaseApplication.getApplication()).getDefaultFilter(BaseApplication.getApplication());
        }

        Filter find = null;
        for (FilterGroup group : filterGroupList) {
            List<Filter> filterList = group.getFilterList();
            if (filterList != null && filterList.size() > 0) {
                for (Filter filter : filterList) {
                    if (filter.getFilterId() == filterType) {
                        find = filter;
                    }
                }
            }
        }
        if (find != null) {
            return find;
        } else {
            // Here the fallback is id 1191 whether or not any group contains it, unlike in
            // findFilter.
            return EffectManager.getFilterById(1191);
        }
    }

    public static boolean needsNewMode(Filter filter) {
        // True only for a value equal to YES ignoring case; null or empty gives false.
        return (filter != null && !TextUtils.isEmpty(filter.getNeedNewMode()) &&
                "YES".equalsIgnoreCase(filter.getNeedNewMode()));
    }

    public static boolean isOriginalGroup(FilterGroup filterGroup) {
        return (filterGroup != null && filterGroup.getNumber() == 0);
    }

    public static boolean isRecommendedGroup(FilterGroup filterGroup) {
        return (filterGroup != null && filterGroup.getRecommend() == 1);
    }

    public static boolean isDownloadedGroup(FilterGroup filterGroup) {
        boolean isDownloaded = false;
        if (filterGroup != null) {
            // Decided by purchase state from FilterGroupManager rather than by the group's
            // download flag. Group 6008 never counts, even when purchased.
            if (FilterGroupManager.getInstance().isPurchased(filterGroup.getNumber())) {
                if (filterGroup.getNumber() != 6008) {
                    isDownloaded = true;
                }
            }
        }
        return isDownloaded;
    }

    public static boolean isPaidLocked(FilterGroup filterGroup) {
        // Locked means the paid flag is 1 and FilterGroupManager does not report the group as
        // purchased.
        return (filterGroup != null && filterGroup.getIsPaid() == 1
                && !FilterGroupManager.getInstance().isPurchased(filterGroup.getNumber()));
    }

    public static boolean isPaidGroup(FilterGroup filterGroup) {
        return (filterGroup != null && filterGroup.getIsPaid() == 1);
    }

    public static boolean isDownloadable(FilterGroup filterGroup) {
        // Only groups that are neither internal nor flagged downloaded (1) count as downloadable.
        return (filterGroup != null && filterGroup.getIsDownload() != 1 && !filterGroup.getInternal());
    }

    public static FilterGroup findGroupByNumber(List<FilterGroup> groups, int number) {
        if (groups == null) {
            return null;
        }
        for (FilterGroup group : groups) {
            if (group != null && group.getNumber() == number) {
                return group;
            }
        }
        return null;
    }

    public static boolean isPaidLockedById(Context context, int groupNumber) {
        FilterGroup group = EffectManager.getInstance(context).getFilterGroup(groupNumber);
        return isPaidLocked(group);
    }

    public static boolean isSpecialGroup(FilterGroup group) {
        return group != null && group.getNumber() == -100;
    }

    public static boolean isGroup5025Filter(Filter filter){
        return filter!=null&&filter.getGroupNumber()==5025;
    }

    public static boolean isPaidById(Context context, int groupNumber) {
        FilterGroup group = EffectManager.getInstance(context).getFilterGroup(groupNumber);
        return isPaidGroup(group);
    }

    /**
     * 分组是否为内置或已下载
     */
    public static boolean isInternalOrDownloaded(Context context, FilterGroup group) {
        return context != null && group != null && (group.getInternal() || group.getIsDownload() == 1);
    }

    /**
     * 分组是否为付费分组
     */
    public static boolean isPaidFlagged(FilterGroup group) {
        return group != null && group.getIsPaid() == 1;
    }

    /**
     * true 表示是特殊滤镜
     */
    public static boolean isSpecialFilter(Filter filter) {
        // getFilterId is compared with null first, since it returns an object that can be absent.
        // A filter counts when its id is 894 or its group number is 5026.
        return filter != null
                && ((filter.getFilterId() != null && filter.getFilterId() == 894)
                || (filter.getGroupNumber() == 5026)
        );
    }

    public static boolean isLocalFilterById(Context context, int filterId) {
        Filter filter = EffectManager.getFilterById(filterId);
        // True when the filter exists and its group is paid but not purchased, as isPaidLocked
        // decides.
        return filter != null && isPaidLockedById(context, filter.getGroupNumber());
    }

    public static boolean isLocalFilter(Context context, Filter filter) {
        if(filter==null){
            return false;
        }

        EffectManager manager = EffectManager.getInstance(context);
        FilterGroup group = manager.getFilterGroup(filter.getGroupNumber());

        // Same test as isInternalOrDownloaded, applied to the group EffectManager holds for the
        // filter's group number. An unknown group gives false.
        return group != null && (group.getInternal() || group.getIsDownload() == 1);
    }

    public static boolean isCollected(Filter filter) {
        return filter != null && filter.getIsCollection() == 1;
    }

    public static void collectFilters(List<Filter> target, FilterGroup filterGroup, int filterId) {
        if (filterGroup == null) {
            return;
        }
        // Reads getFilterlists, not the getFilterList used by the finders, and appends every
        // match, so all duplicates in the group are added.
        List<Filter> lists = filterGroup.getFilterlists();
        if (lists != null) {
            for (Filter filter : lists) {
                if (filter != null && filter.getFilterId() == filterId) {
                    target.add(filter);
                }
            }
        }
    }

    public static void addFilterById(List<Filter> result, int filterId) {
        Filter filter = EffectManager.getFilterById(filterId);
        if (filter != null) {
            result.add(filter);
        }
    }

    public static String toAssetPath(String fileLocalPath) {
        String finalPath = fileLocalPath;
        // Only paths starting with filter_internal/ get the Android asset URI prefix. Any other
        // path, including null or empty, is returned unchanged.
        if (!TextUtils.isEmpty(finalPath) && finalPath.startsWith("filter_internal/")) {
            finalPath = "file:///android_asset/" + finalPath;
        }
        return finalPath;
    }

    /**
     * Returns false when there is nothing to do: a null group, group 0, or a group already
     * internal or downloaded. Returns true once it has handled the group, by showing a dialog or
     * by starting or awaiting a download.
     */
    public static boolean tryDownloadGroup(Context context, @NonNull FilterGroup group, String source) {
        if (group == null || group.getNumber() == 0) {
            return false;
        }
        if (isInternalOrDownloaded(context, group)) {
            return false;
        }
        if (group.getInternal() || group.getIsDownload() != 0) {
            return false;
        }
        // Any network state other than 1 shows the network error dialog. Next, when versionControl
        // is 1 and the app's version code is below minVersion, the update dialog is shown instead.
        // minVersion must be numeric text, since Integer.parseInt throws on anything else.
        if (ContextChecker.getNetworkState(BaseApplication.getApplication()) != 1) {
            //网络不可用
            DialogUtils.showNetworkErrorDialog(context);
            return true;
        } else if (!TextUtils.isEmpty(group.getMinVersion()) && AppUtils.getVersionCode() < Integer.parseInt(group.getMinVersion()) && group.getVersionControl() == 1) {
            // 版本控制，某个版本号以前不能下载
            DialogUtils.showUpdateDialog(context);
            return true;
        } else {
            // A group already downloading is neither logged nor requested again, yet the call
            // still returns true.
            if (!group.getDownloading()) {
                FilterStatistics.logFilterDownload(group.getNumber(), source, false);
                EffectManager.getInstance(context).downloadGroup(group, source);
            }
            return true;
        }
    }

    public static boolean isCollectGroup(FilterGroup group) {
        return group != null && group.getNumber() == -3;
    }

    public static boolean isStyleCode(int code) {
        return code == 1719 || code == 1720 || code == 1721;
    }

    /**
     * 1719 gives 3 and 1720 gives 4, and every other code gives 5, so the result only means
     * something where isStyleCode holds.
     */
    public static int getStyleTypeForCode(int code) {
        if (code == 1719) {
            return 3;
        }
        if (code == 1720) {
            return 4;
        }

        return 5;
    }

    public static int passThrough(FilterGroup group, int fallback) {
        return fallback;
    }

    /**
     * 版本标记
     *
     * @return 版本标记 "B"
     */
    public static String getVersionTag() {
        return "B";
    }

}
