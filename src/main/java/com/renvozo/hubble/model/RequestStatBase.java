/*
 * Base for request timing statistics. accumulate adds one request's phase durations and flags to
 * raw totals and counters; computeAverages turns these into averages and ratios; buildReport calls
 * computeAverages first and then formats a fixed-width text table. The fields are package-private
 * so AppRequestStat can sum them across hosts. No shown method resets them, so they grow for the
 * life of the object.
 */
package com.renvozo.hubble.model;

import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.request.RequestRecord;
import com.renvozo.hubble.util.HubbleLogger;
import com.renvozo.hubble.util.HubbleUtils;

public abstract class RequestStatBase {
    // 累计总耗时
    long awaitTotal = 0;
    long waitTotal = 0;
    /**
     * Phase totals take only positive durations, and each phase count records how many requests
     * added to that total.
     */
    long tryTotal = 0;
    long dnsTotal = 0;
    long tcpTotal = 0;
    long sslTotal = 0;
    long sendTotal = 0;
    long firstPacketTotal = 0;
    long remainTotal = 0;
    // 请求数量
    int tryCount = 0;
    int dnsCount = 0;
    int tcpCount = 0;
    int sslCount = 0;
    int sendCount = 0;
    int firstPacketCount = 0;
    int remainCount = 0;
    int defaultConnCount = 0;
    int hubbleConnCount = 0;
    int changedConnCount = 0;
    /**
     * Sum of record.tryNum over every request, not a count of requests.
     */
    int tryNum = 0;
    int reuseCount = 0;
    int netErrorCount = 0;
    int httpErrorCount = 0;
    int httpUrlCount = 0;
    int allCount = 0;
    // 平均耗时
    double allAwaitAvgMs = 0;
    double awaitAvgMs = 0;
    double tryAvgMs = 0;
    double tryAllAvgMs = 0;
    double dnsAvgMs = 0;
    double dnsAllAvgMs = 0;
    double tcpAvgMs = 0;
    double tcpAllAvgMs = 0;
    double sslAvgMs = 0;
    double sslAllAvgMs = 0;
    double sendAvgMs = 0;
    double sendAllAvgMs = 0;
    double firstPacketAvgMs = 0;
    double firstPacketAllAvgMs = 0;
    double remainAvgMs = 0;
    double remainAllAvgMs = 0;
    // 其它比率
    double defaultConnRatio = 0;
    double hubbleConnRatio = 0;
    double changedConnRatio = 0;
    double tryNumAvg = 0;
    double reuseRatio = 0;
    double netErrorRatio = 0;
    double httpErrorRatio = 0;

    public int getTotalCount() {
        return allCount;
    }

    /**
     * Each phase gets two values: one over allCount and one over that phase's own count. For dns
     * with a total of 300 ms from 2 of 5 requests, dnsAllAvgMs is taken over 5 and dnsAvgMs over
     * 2.
     */
    public void computeAverages() {
        // allAwaitAvgMs comes from requestTime totals and awaitAvgMs from awaitTime totals;
        // buildReport prints the latter as "await" and the former as "all(ms)".
        allAwaitAvgMs = HubbleUtils.getRatio(awaitTotal, allCount);
        awaitAvgMs = HubbleUtils.getRatio(waitTotal, allCount);
        tryAllAvgMs = HubbleUtils.getRatio(tryTotal, allCount);
        tryAvgMs = HubbleUtils.getRatio(tryTotal, tryCount);
        dnsAllAvgMs = HubbleUtils.getRatio(dnsTotal, allCount);
        dnsAvgMs = HubbleUtils.getRatio(dnsTotal, dnsCount);
        tcpAllAvgMs = HubbleUtils.getRatio(tcpTotal, allCount);
        tcpAvgMs = HubbleUtils.getRatio(tcpTotal, tcpCount);
        sslAllAvgMs = HubbleUtils.getRatio(sslTotal, allCount);
        sslAvgMs = HubbleUtils.getRatio(sslTotal, sslCount);
        sendAllAvgMs = HubbleUtils.getRatio(sendTotal, allCount);
        sendAvgMs = HubbleUtils.getRatio(sendTotal, sendCount);
        firstPacketAllAvgMs = HubbleUtils.getRatio(firstPacketTotal, allCount);
        firstPacketAvgMs = HubbleUtils.getRatio(firstPacketTotal, firstPacketCount);
        remainAllAvgMs = HubbleUtils.getRatio(remainTotal, allCount);
        remainAvgMs = HubbleUtils.getRatio(remainTotal, remainCount);
        // 比率
        defaultConnRatio = HubbleUtils.getRatio(defaultConnCount, allCount);  // 🚧 defaultConnCount+hubbleConnCount+changedConnCount != allCount
        hubbleConnRatio = HubbleUtils.getRatio(hubbleConnCount, allCount);
        changedConnRatio = HubbleUtils.getRatio(changedConnCount, allCount);
        tryNumAvg = HubbleUtils.getRatio(tryNum, allCount);
        reuseRatio = HubbleUtils.getRatio(reuseCount, allCount);
        netErrorRatio = HubbleUtils.getRatio(netErrorCount, allCount);
        httpErrorRatio = HubbleUtils.getRatio(httpErrorCount, allCount);
    }

    public String buildReport() {
        computeAverages();
        StringBuilder reportBuilder = new StringBuilder();
        // Each row has the label right-aligned to 21 characters, the all-requests average padded
        // to 10, then the per-phase average.
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "await", String.format("%1.2f", awaitAvgMs), ""));
        // The try row appears only when some request recorded positive try time.
        if (tryAllAvgMs > 0) {
            reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "try", String.format("%1.2f", tryAllAvgMs), String.format("%1.2f", tryAvgMs)));
        }
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "dns", String.format("%1.2f", dnsAllAvgMs), String.format("%1.2f", dnsAvgMs)));
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "tcp", String.format("%1.2f", tcpAllAvgMs), String.format("%1.2f", tcpAvgMs)));
        // ssl shows "---" where an average is zero, e.g. when no request reported positive ssl
        // time.
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "ssl", sslAllAvgMs == 0 ? "---" : String.format("%1.2f", sslAllAvgMs), sslAvgMs == 0 ? "---" : String.format("%1.2f", sslAvgMs)));
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "send", String.format("%1.2f", sendAllAvgMs), String.format("%1.2f", sendAvgMs)));
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "firstPacket", String.format("%1.2f", firstPacketAllAvgMs), String.format("%1.2f", firstPacketAvgMs)));
        reportBuilder.append(String.format("%21s(ms) %-10s %s %n", "remain", String.format("%1.2f", remainAllAvgMs), String.format("%1.2f", remainAvgMs)));
        reportBuilder.append(String.format("%25s %s %n", "all(ms)", String.format("%1.2f", allAwaitAvgMs)));
        reportBuilder.append(String.format("%25s %s %n", "tryNum", String.format("%1.2f", tryNumAvg)));
        reportBuilder.append(String.format("%25s %s %n", "reuse", String.format("%1.2f%%", reuseRatio * 100)));
        // Tries beyond the request count; with allCount 10 and tryNum 13 it prints +3, shown as a
        // share of the 13 tries rather than the 10 requests.
        int newTry = tryNum - allCount;
        reportBuilder.append("    ").append("number all=").append(allCount).append(" reuse=").append(reuseCount).append(" try=").append(tryNum);
        if (newTry > 0) {
            reportBuilder.append("->").append("+").append(newTry).append("->").append(String.format("%1.2f%%", HubbleUtils.getRatio(newTry, tryNum) * 100));
        }
        if (netErrorCount > 0) {
            reportBuilder.append(" netError:").append(netErrorCount).append("->").append(String.format("%1.2f%%", netErrorRatio * 100));
        }
        if (httpErrorCount > 0) {
            reportBuilder.append(" httpError:").append(httpErrorCount).append("->").append(String.format("%1.2f%%", httpErrorRatio * 100));
        }
        reportBuilder.append("\n");
        reportBuilder.append("    ").append(String.format("connection type def=%d->%s; hubble=%d->%s; change=%d->%s", defaultConnCount, String.format("%1.2f%%", defaultConnRatio * 100), hubbleConnCount, String.format("%1.2f%%", hubbleConnRatio * 100), changedConnCount, String.format("%1.2f%%", changedConnRatio * 100)));
        reportBuilder.append("\n");
        if (httpUrlCount > 0) {
            // Divides directly. httpUrlCount and allCount rise together in accumulate, so a
            // positive httpUrlCount means allCount is above zero.
            reportBuilder.append("    ").append(String.format("isHttpUrlConnection:%d->%s", httpUrlCount, String.format("%1.2f%%", ((httpUrlCount) * 100.0D / allCount))));
            reportBuilder.append("\n");
        }
        return reportBuilder.toString();
    }

    public void accumulate(RequestMetrics metrics, RequestRecord record) {
        // all
        awaitTotal += Math.max(0, record.requestTime);
        waitTotal += Math.max(0, record.awaitTime);
        // try
        if (record.tryTime > 0) {
            tryTotal += record.tryTime;
            tryCount++;
        }
        if (record.tcpTime > 0) {
            tcpTotal += record.tcpTime;
            tcpCount++;
        }
        if (record.dnsTime > 0) {
            dnsTotal += record.dnsTime;
            dnsCount++;
        }
        if (record.sslTime > 0) {
            sslTotal += record.sslTime;
            sslCount++;
        }
        // send
        if (record.sendTime > 0) {
            sendTotal += record.sendTime;
            sendCount++;
        }
        if (record.firstPacketTime > 0) {
            firstPacketTotal += record.firstPacketTime;
            firstPacketCount++;
        }
        if (record.remainPacketTime > 0) {
            remainTotal += record.remainPacketTime;
            remainCount++;
        }
        tryNum += record.tryNum;
        // 连接类型：0 默认，1 hubble，2 变更
        switch (record.connType) {
            case 0:
                defaultConnCount++;
                break;
            case 1:
                hubbleConnCount++;
                break;
            case 2:
                changedConnCount++;
                break;
            default:
                break;
        }
        if (record.errorCode != 0) {
            netErrorCount++;
        }
        int httpCode = record.httpCode;
        // Codes 0 to 99 and 500 or more count as HTTP errors; 404 and -1 do not, while 0 and 503
        // do.
        boolean isNet1xx = httpCode < 100 && httpCode > -1;
        if (isNet1xx || httpCode >= 500) {
            httpErrorCount++;
        }
        if (record.isHttpUrlConnection) {
            httpUrlCount++;
        }
        boolean isReuse = metrics.isReusable();
        if (isReuse) {
            reuseCount++;
        }
        // allCount rises last, so logReuse below already sees this request in both reuseCount and
        // allCount.
        allCount++;
        String reuseLogMsg = "reuse=" + isReuse + "->url=" + metrics.urlPath();
        logReuse(metrics.stackTrace, reuseLogMsg);
    }

    /**
     * Logs only in debug mode. The value shown in host[...] is the callStack argument, which
     * accumulate fills from metrics.stackTrace.
     */
    public void logReuse(String callStack, String reuseLogMsg) {
        if (HubbleOptions.isDebugEnabled()) {
            HubbleLogger.getLogger().log(reuseLogMsg);
            // Float division gives NaN instead of throwing if allCount is 0; when called from
            // accumulate it is at least 1.
            float reuseRatio = (float) reuseCount * 1.0f / allCount;
            HubbleLogger.getLogger().log("reuse rate host[" + callStack + "]=" + reuseRatio + " " + reuseCount + "/" + allCount);
        }
    }


}
