/*
 * Samples requests whose URL contains a keyword, selecting one only while the share already
 * selected is below the target rate, so that the selected fraction tracks the rate over time.
 * Non-matching URLs get NOT_MATCHED and leave the counters untouched.
 */
package com.renvozo.hubble.core;

import android.text.TextUtils;

import com.renvozo.hubble.HubbleOptions;
import com.renvozo.hubble.request.RequestMetrics;
import com.renvozo.hubble.util.HubbleLogger;

/**
 * 数据抽样条件.
 *
 */
public class UploadRate {

    public static final int SKIP = 0;
    public static final int SELECT = 1;
    public static final int NOT_MATCHED = -1;
    /**
     * 匹配关键字
     */
    public final String keyword;

    /**
     * 抽样比例
     */
    public final double rate;

    /**
     * 规划期内匹配的总数
     */
    private long totalCount = 0;

    /**
     * 规划期内选中的总数
     */
    private long selectedCount = 0;

    public UploadRate(String keyword, double rate) {
        this.keyword = keyword;
        this.rate = rate;
    }

    /**
     * 是否匹配关键字
     */
    public boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(keyword);
    }

    public int select(RequestMetrics requestMetrics) {
        String requestUrl = requestMetrics.url;
        if (!matches(requestUrl)) {
            return NOT_MATCHED;
        }

        totalCount++;
        // When the match count reaches Long.MAX_VALUE, both counters restart as if one match had
        // occurred.
        if (totalCount == Long.MAX_VALUE) {
            totalCount = 1;
            selectedCount = 0;
        }

        int select = SKIP;
        // The ratio is taken after counting this match but before counting it as selected. With
        // rate 0.3, 0/1 selects, 1/2 and 1/3 skip, and 1/4 selects, so about three in ten are
        // chosen.
        float now = selectedCount * 1.0f / totalCount;
        if (now < rate) {
            select = SELECT;
        }
        if (HubbleOptions.isStrictMode()) {
            HubbleLogger.getLogger().log(String.format("dataFilter select=%b %s, rate=%.3f, now=%.3f->%d/%d",
                    select != SKIP, keyword, rate, now, selectedCount, totalCount));
        }
        if (select != SKIP) {
            selectedCount++;
        }
        return select;
    }
}
