/*
 * Keeps request statistics per URL in a table of at most 80 entries and queues URLs waiting for an
 * early connection. record counts a request and creates its entry if needed; once the table passes
 * the cap, it evicts the entry with the lowest total count. addPendingUrl queues a URL once, and
 * flushPending empties the queue and connects only URLs ranked among the 17 most requested whose
 * client is still available. dump reports all entries or one.
 */
package com.renvozo.hubble.core;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renvozo.hubble.HubbleCore;
import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.model.AppRequestStat;
import com.renvozo.hubble.model.HostRequestStat;
import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.request.RequestRecord;
import com.renvozo.hubble.util.HubbleLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 统计所有请求连接池的使用分布情况.
 * <p/>
 * ###1.记录请求数据###
 * ###2.记录建池请求###
 */

public class RequestStatBox implements Comparator<HostRequestStat> {

    public static final int MAX_STAT_COUNT = 80;
    public static final int SMALL_LIMIT = 3;
    private List<String> pendingUrls = new LinkedList<String>();
    /**
     * Keyed by the string from safeUrl, which is also the URL given to each new HostRequestStat.
     */
    private Hashtable<String, HostRequestStat> statsByUrl = new Hashtable<String, HostRequestStat>();

    /**
     * 统计表最多达到{@link #MAX_STAT_COUNT} 个
     */
    private void trimToLimit() {
        // Removes at most one entry per call; because record calls this after each insertion, the
        // 81st distinct URL drops the entry ranked last by count and the table returns to 80.
        if (statsByUrl.size() <= MAX_STAT_COUNT) {
            return;
        }
        LinkedList<HostRequestStat> temp = sortedStats();
        // Sorting is stable, so among entries with equal counts the one removed is the last in the
        // table's enumeration order.
        HostRequestStat lastStat = temp.getLast();
        String remove = lastStat.getLabel();
        HostRequestStat localStat = statsByUrl.remove(remove);
        // The log shows whether the entry removed by label is the same object that was ranked
        // last.
        HubbleLogger.logger.log("connectionCounter.check2clear remove=" + remove + " " + (lastStat == localStat));
    }

    private LinkedList<HostRequestStat> sortedStats() {
        LinkedList<HostRequestStat> temp = new LinkedList<HostRequestStat>();
        Enumeration<HostRequestStat> en = statsByUrl.elements();
        while (en.hasMoreElements()) {
            temp.add(en.nextElement());
        }
        Collections.sort(temp, this);

        return temp;
    }

    public void record(RequestMetrics requestMetrics, RequestRecord record) {
        //1. 先判断URL是否需要记录
        //2. 如果进行记录，进行“URL分组（同站点）”；
        //3. 如果分组不存在新建；
        //4. 进行记录；
        String url = requestMetrics.safeUrl();
        // Metrics with retryCount -1 and URLs that are not http or https are not counted.
        if (requestMetrics.retryCount == -1 || !URLUtil.isNetworkUrl(url)) {
            return;
        }
        String reference = requestMetrics.stackTrace;

        HostRequestStat hostStat = statsByUrl.get(url);
        if (hostStat == null) {
            hostStat = new HostRequestStat(reference, url);
            statsByUrl.put(url, hostStat);
            trimToLimit();
        }
        hostStat.recordRequest(requestMetrics, record);
    }

    /**
     * 统计所有待建连接的url；
     */
    public void addPendingUrl(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        // Each URL is queued once; the queue grows until flushPending takes it.
        if (!pendingUrls.contains(url)) {
            pendingUrls.add(url);
        }
    }

    /**
     * 在前17名内寻找给定URL的HostStat
     */
    public static HostRequestStat findTopN(List<HostRequestStat> stats, String url) {
        HostRequestStat hostStat = null;
        if (stats == null || stats.size() == 0) {
            return hostStat;
        }

        if (!URLUtil.isNetworkUrl(url)) {
            return hostStat;
        }

        // Expects stats sorted by descending count, as sortedStats returns them. With 30 entries
        // only indexes 0 to 16 are checked, and with 5 entries all 5 are; labels are matched
        // ignoring case.
        int needCheck = Math.min(stats.size(), 17);
        for (int ix = 0; ix < needCheck; ix++) {
            HostRequestStat temp = stats.get(ix);
            if (temp.getLabel().equalsIgnoreCase(url)) {
                hostStat = temp;
                HubbleLogger.logger.log(temp.getLabel() + " is topN:" + ix);
                break;
            }
        }

        return hostStat;
    }

    @Override
    public int compare(HostRequestStat lhs, HostRequestStat rhs) {
        //反向排序
        int l = lhs.getTotalCount();
        int r = rhs.getTotalCount();
        // Descending order: counts 5 and 3 give -1, which places the larger first. Comparisons
        // avoid the overflow a subtraction could cause.
        return (l == r) ? 0 : (l > r) ? -1 : 1;
    }


    public void flushPending() {
        if (pendingUrls.size() == 0) {
            return;
        }

        List<String> needConnect = new LinkedList<String>();
        needConnect.addAll(this.pendingUrls);
        // The queue is cleared before the enabled check, so when building is disabled the pending
        // URLs are dropped rather than kept for later.
        this.pendingUrls.clear();

        if (!HubbleOptions.isBuildConnectionEnabled()) {
            HubbleLogger.getLogger().log("RequestStatBox buildConnection return. enable=false.");
            return;
        }

        // Ranked once per flush, so every queued URL is judged against the same ordering.
        LinkedList<HostRequestStat> check = sortedStats();

        for (String url : needConnect) {
            /**
             * 策略1：如果站点在建池请求列表中，
             * 在出现频率前17名，进行建池；
             */
            HostRequestStat hostStat = findTopN(check, url);
            if (hostStat == null) {
                HubbleLogger.getLogger().log("buildConnection skip, because isn't TopN or doesn't exist request ever. " + url);
                continue;
            }

            /**
             * 策略2：取站点记录的{@link OkHttpClient}，已被回收则跳过
             */
            OkHttpClient client = hostStat.getClient();
            if (client == null) {
                HubbleLogger.getLogger().log("buildConnection skip, okHttpClient had been GC. " + url);
                continue;
            }

            // Passes one URL per call to HubbleCore.connect, each with the client recorded in that
            // URL's entry.
            HubbleCore.connect(client, new String[]{url});
        }
    }


    /**
     * 收集、分析所有数据
     * <p/>
     * 如果url为空，进行全量数据统计
     * <p/>
     * 如果url不为空，进行单Host统计
     */
    public void dump(String url) {
        // A null or empty url selects the full merge; otherwise the exact key is looked up.
        if (TextUtils.isEmpty(url)) {
            List<HostRequestStat> infos = sortedStats();
            if (infos != null && infos.size() > 0) {
                new AppRequestStat().mergeStats(infos);
            } else {
                HubbleLogger.getLogger().log("can't find any statInfos");
            }
        } else {
            HostRequestStat stat = statsByUrl.get(url);
            if (stat == null) {
                HubbleLogger.getLogger().log("can't find statInfo of " + url);
            } else {
                stat.computeAverages();
                String temp = stat.buildReport();
                HubbleLogger.getLogger().log(temp);
            }
        }
    }

}
