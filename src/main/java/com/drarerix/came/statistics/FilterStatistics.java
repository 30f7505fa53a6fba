/*
 * Builds statistics ids for filters and filter groups from fixed prefixes and reports filter
 * downloads through AnalyticsAgent.logEventWithParams. The id helpers return an empty string for
 * null input.
 */
package com.drarerix.came.statistics;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.HashMap;
import java.util.Map;

public class FilterStatistics {
    public static final String ONLINE_FILTER_PREFIX = "OLF";
    public static final String ONLINE_GROUP_PREFIX = "OL";
    public static final String INTERNAL_GROUP_PREFIX = "NT";

    public static void logFilterDownload(int themeId, String source, boolean isOnline) {
        Map<String, String> event = new HashMap<>(4);
        String key = "filter_theme_id";
        // The theme id is always sent with the "OLF" prefix, e.g. theme 12 gives "OLF12"; position
        // is added only for downloads that are not online.
        String value = ONLINE_FILTER_PREFIX + themeId;

        event.put(key, value);

        if (!isOnline) {
            key = "position";
            value = source;

            event.put(key, value);
        }

        AnalyticsAgent.logEventWithParams("filter_dl", event);
    }

    public static void onFilterEnter(int filterId) {

    }

    public static void onFilterExit(int filterId) {

    }

    public static void onFilterApply(int filterId) {
    }

    public static String buildGroupId(FilterGroup group) {
        if (group == null) {
            return "";
        }
        // Internal groups get "NTF" and others "OLF", followed by the group number: internal group
        // 3 gives "NTF3".
        String key = group.getInternal() ? INTERNAL_GROUP_PREFIX + "F" : ONLINE_FILTER_PREFIX;
        return key + group.getNumber();
    }

    public static String buildFilterId(Filter filter) {
        if (filter == null) {
            return "";
        }
        String groupPrefix = getGroupPrefix(filter.getGroupNumber());
        // Joins the group prefix, "PFI" and the filter id: group 5001 with filter 7 gives
        // "NTPFI7", and group 40 gives "OLPFI7".
        return groupPrefix + SelfieStatistics.PFI_SEPARATOR + filter.getFilterId();
    }

    public static String getGroupPrefix(int groupId) {
        // 5001 与 5002 归为内置分组
        return groupId == 5001 || groupId == 5002 ? INTERNAL_GROUP_PREFIX : ONLINE_GROUP_PREFIX;

    }
}
