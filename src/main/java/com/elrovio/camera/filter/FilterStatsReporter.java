/*
 * Sends filter analytics events through AnalyticsAgent and keeps the stored favorite count and the
 * colon-separated favorite id list in FilterConfig in step with favorite toggles. Click and
 * favorite-add events carry a recommend tag only when filter recommendation is enabled in
 * BeautyPreferences. When a favorite is removed, updateFavoriteState also scans every filter group
 * loaded from the database and resets the matching filter's recommend type. scheduleRecommendStat
 * hands recommend statistics to a RecommendStatTask run by TaskRunner, passing this reporter
 * along.
 */
package com.elrovio.camera.filter;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.MathUtils;
import app.beauty.pref.BeautyPreferences;
import app.util2.FilterRecommender;
import app.beauty.pref.FilterConfig;
import com.elrovio.camera.filterlist.adapter.RecommendStatTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilterStatsReporter {

    private String sourceTag;
    /**
     * Ids already handled by reportOnce; while this set is null, reportOnce does nothing at all.
     */
    private Set<String> reportedKeys;

    /**
     * 美颜滤镜 点击事件
     */
    public void reportBeautyFilterClick(Context context, Filter filter, FilterGroup filterGroup) {
        // All three arguments must be non-null, otherwise no event is logged.
        if(filterGroup != null && context != null && filter != null) {
            Map<String, String> params = new HashMap<String, String>(4);
            params.put("", FilterStatistics.buildFilterId(filter));

            // The recommend tag depends on the recommend type: 1 means a personal recommendation,
            // 2 a regional one, and any other value gets an empty tag value; with recommendation
            // disabled the key is left out.
            if(BeautyPreferences.isFilterRecommendEnabled(context)){
                if(filter.getRecommendType()==1) {
                    params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if(filter.getRecommendType()==2) {
                    params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                }else {
                    params.put("是否用推荐滤镜", "");
                }
            }

            AnalyticsAgent.logEventWithParams("beauty_filter_click", params);
        }
    }

    public void onStatEvent(String eventKey) {

    }

    public void onFilterSelected(Context context, Filter filter, FilterGroup filterGroup) {

    }

    /**
     * 添加收藏埋点统计
     *
     * @param filter 滤镜
     */
    public void reportFavoriteAdd(Context context , Filter filter) {
        // Only the filter is checked for null; context goes straight to BeautyPreferences.
        if (filter != null) {
            Map<String, String> params = new HashMap<String, String>(4);
            params.put("", "" +filter.getFilterId());
            params.put("", "" +filter.getGroupNumber());

            if(BeautyPreferences.isFilterRecommendEnabled(context)){
                if(filter.getRecommendType()==1) {
                    params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                } else if(filter.getRecommendType()==2) {
                    params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                }else {
                    params.put("是否用推荐滤镜", "");
                }
            }

            AnalyticsAgent.logEventWithParams("filter_favorite", params);
        }
    }

    /**
     * 移除收藏埋点统计
     *
     * @param filter 滤镜
     */
    public void reportFavoriteRemove(Context context, Filter filter) {
        if (filter != null) {
            Map<String, String> params = new HashMap<String, String>(4);
            params.put("", "" + filter.getFilterId());
            params.put("", "" + filter.getGroupNumber());

            AnalyticsAgent.logEventWithParams("filter_favorite_remove", params);
        }
    }

    /**
     * A false removed flag means the filter was just favorited; true means it was unfavorited.
     */
    public void updateFavoriteState(Context context, Filter filter, boolean removed) {
        if (!removed) {
            // The count goes up by one and the id is appended, for example an empty list with id
            // 12 gives "12", then id 7 gives "12:7".
            FilterConfig.setFavoriteCount(BaseApplication.getApplication(), FilterConfig.getFavoriteCount(BaseApplication.getApplication()) + 1);
            int filterId = filter.getFilterId();
            String favoriteList = FilterConfig.getFavoriteFilterIds(BaseApplication.getApplication());
            if (favoriteList.equals("")) {
                favoriteList = Integer.toString(filterId);
            } else {
                favoriteList += (":" + filterId);
            }
            FilterConfig.setFavoriteFilterIds(BaseApplication.getApplication(), favoriteList);
        } else {
            FilterConfig.setFavoriteCount(BaseApplication.getApplication(), FilterConfig.getFavoriteCount(BaseApplication.getApplication()) - 1);
            // Splitting on ":" and keeping only non-empty tokens whose parsed value differs from
            // this id drops every copy of the id, so "12:7:12" with id 12 becomes "7".
            String[] favoriteIdList = FilterConfig.getFavoriteFilterIds(BaseApplication.getApplication()).split(":");
            List<String> favoriteList = new ArrayList<>();
            for (int i = 0; i < favoriteIdList.length; i++) {
                if (favoriteIdList[i] != null && !favoriteIdList[i].isEmpty()) {
                    if (filter.getFilterId() != MathUtils.toInt(favoriteIdList[i])) {
                        favoriteList.add(favoriteIdList[i]);
                    }
                }
            }
            // Rejoins the kept ids with ":" and no trailing separator; an empty list stores an
            // empty string.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < favoriteList.size(); i++) {
                if (i == 0) {
                    builder.append(favoriteList.get(i));
                } else {
                    builder.append(":");
                    builder.append(favoriteList.get(i));
                }
            }
            FilterConfig.setFavoriteFilterIds(BaseApplication.getApplication(), builder.toString());
            int machineRecommendId = FilterConfig.getMachineRecommendId(BaseApplication.getApplication());
            List<FilterGroup> filterGroups = ArDatabaseFactory.getFilterGroupDao(context).loadAll();
            // The first filter of the second group (index 1) counts as the previous
            // recommendation; -1 stands for none when that group is absent or empty.
            List<Filter> preList = filterGroups != null && filterGroups.size() > 1 ? filterGroups.get(1).getFilterList() : null;
            int preRecommendId = -1;
            if (preList != null && !preList.isEmpty()) {
                Filter preRecommendFilter = preList.get(0);
                preRecommendId = preRecommendFilter.getFilterId();
            }
            if (filterGroups != null) {
                for (FilterGroup filterGroup : filterGroups) {
                    List<Filter> filterList = filterGroup.getFilterList();
                    for (Filter filter1 : filterList) {
                        int filterId1 = filter1.getFilterId();
                        if (filterId1 == filter.getFilterId()) {
                            // The removed filter keeps a recommend type only if it is the machine
                            // recommendation or the previous recommendation, in which case the
                            // type is recomputed from machineRecommendId; otherwise it is set to
                            // 0.
                            if (machineRecommendId == filterId1 || preRecommendId == filterId1) {
                                filter1.setRecommendType(FilterRecommender.getRecommendType(BaseApplication.getApplication(), machineRecommendId));
                            } else {
                                filter1.setRecommendType(0);
                            }
                            // Stops at the first match within a group, but later groups are still
                            // scanned.
                            break;
                        }
                    }
                }
            }
        }
    }

    public void reportOnce(String event, String id, Object data) {
        // The id is recorded even when nothing is logged (null event or non-null data), so later
        // calls with the same id are skipped.
        if (reportedKeys != null && !reportedKeys.contains(id)) {
            if(event != null && data == null) {
                AnalyticsAgent.logKeyValueEvent(event, "", id);
            }
            reportedKeys.add(id);
        }
    }

    public void scheduleRecommendStat(final Context context, final Filter filter, final boolean added) {
        TaskRunner.execute(new RecommendStatTask(this, "statiisticCollectReocommend",context, filter, added));
    }
}
