/*
 * Combines per-host statistics into one app-wide total. accumulate is blocked, so mergeStats is
 * the only way to fill the inherited counters: it adds each HostRequestStat's raw totals and
 * counts, logging each host's report and then the combined one. buildReport recomputes averages
 * and ratios from the summed raw fields, so every host weighs in by its request count rather than
 * as one equal average.
 */
package com.renvozo.hubble.model;

import android.util.AndroidRuntimeException;

import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.request.RequestRecord;
import com.renvozo.hubble.util.HubbleLogger;

import java.util.List;

/**
 * App 整体化的请求数据统计.只能使用合并
 * OkHttpClient A URL A
 * OkHttpClient A URL B
 * OkHttpClient B URL A
 * OkHttpClient B URL B
 */
public class AppRequestStat extends RequestStatBase {

    /**
     * Throws on every call, so this class never takes single requests and its totals come only
     * from mergeStats.
     */
    @Override
    public void accumulate(RequestMetrics metrics, RequestRecord record) {
        throw new AndroidRuntimeException("forbidden!");
    }

    @Override
    public String buildReport() {
        return "app all request stat :\n" + super.buildReport();
    }

    /**
     * Adds onto the current totals without clearing them, so merging the same list twice counts
     * every host twice; a null or empty list only logs and leaves the totals as they are.
     */
    public void mergeStats(List<HostRequestStat> hostStats) {
        if (hostStats == null || hostStats.size() == 0) {
            HubbleLogger.getLogger().log("allRequestStat return. empty.");
            return;
        }
        for (HostRequestStat hostStat : hostStats) {
            // The host's buildReport also recomputes that host's averages before its raw fields
            // are summed below.
            String hostReport = hostStat.buildReport();
            HubbleLogger.getLogger().log(hostReport);
            // all
            awaitTotal += hostStat.awaitTotal;
            waitTotal += hostStat.waitTotal;
            // try
            tryTotal += hostStat.tryTotal;
            dnsTotal += hostStat.dnsTotal;
            tcpTotal += hostStat.tcpTotal;
            sslTotal += hostStat.sslTotal;
            sendTotal += hostStat.sendTotal;
            firstPacketTotal += hostStat.firstPacketTotal;
            remainTotal += hostStat.remainTotal;
            // count
            tryCount += hostStat.tryCount;
            dnsCount += hostStat.dnsCount;
            tcpCount += hostStat.tcpCount;
            sslCount += hostStat.sslCount;
            sendCount += hostStat.sendCount;
            firstPacketCount += hostStat.firstPacketCount;
            remainCount += hostStat.remainCount;
            // new
            defaultConnCount += hostStat.defaultConnCount;
            hubbleConnCount += hostStat.hubbleConnCount;
            changedConnCount += hostStat.changedConnCount;
            tryNum += hostStat.tryNum;
            reuseCount += hostStat.reuseCount;
            allCount += hostStat.allCount;
            netErrorCount += hostStat.netErrorCount;
            httpErrorCount += hostStat.httpErrorCount;
            httpUrlCount += hostStat.httpUrlCount;
        }
        // With two hosts of 4 and 6 requests, allCount becomes 10 and each average here is taken
        // over all 10.
        String allHostReport = buildReport();
        HubbleLogger.getLogger().log(allHostReport);
    }

}
