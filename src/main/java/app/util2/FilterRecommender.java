/*
 * Works out whether a filter ID appears in the stored machine-recommended sequence or the stored
 * hot sequence, and tags matching filters in a list. Both sequences are strings of IDs separated
 * by '::' and read from FilterConfig. The recommended sequence is checked first, so an ID found in
 * both sequences yields 1 and an ID found only in the hot sequence yields 2.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.template.bean.Filter;

import app.beauty.pref.FilterConfig;

import java.util.List;

public class FilterRecommender {
    //返回滤镜对应的推荐类型
    public static int getRecommendType(Context context, int recommendFilterId) {
        String machineRecommendSequence = FilterConfig.getMachineRecommendSequence(context);
        String hotSequence = FilterConfig.getMachineHotSequence(context);

        // When both sequences are null or empty there is nothing to match against, so the result
        // is type 0.
        if ((machineRecommendSequence == null || machineRecommendSequence.equals(""))
                && (hotSequence == null || hotSequence.equals(""))) {
            return 0;
        }

        // 匹配机器推荐的滤镜
        if (machineRecommendSequence != null && !machineRecommendSequence.equals("")) {
            String[] recommendIds = machineRecommendSequence.split("::");
            for (int i = 0; i < recommendIds.length; i++) {
                // Empty pieces, such as those produced by '3::::5', are skipped; for example,
                // '3::7' with ID 7 returns 1 when the loop reaches the second piece.
                if (recommendIds[i] != null && !TextUtils.isEmpty(recommendIds[i])
                        && com.drarerix.came.util.common.MathUtils.toInt(recommendIds[i]) == recommendFilterId) {
                    return 1;
                }
            }
        }
        // 匹配热门推荐的滤镜
        if (hotSequence != null && !hotSequence.equals("")) {
            String[] recommendIds = hotSequence.split("::");
            for (int i = 0; i < recommendIds.length; i++) {
                if (recommendIds[i] != null && !TextUtils.isEmpty(recommendIds[i])
                        && com.drarerix.came.util.common.MathUtils.toInt(recommendIds[i]) == recommendFilterId) {
                    return 2;
                }
            }
        }
        return 0;
    }

    public static void applyRecommendTypes(Context context, List<Filter> filters) {
        if (filters == null || filters.isEmpty()) {
            return;
        }

        // Only filters whose ID equals the stored machine-recommended filter ID get a type set;
        // every other filter keeps its current type.
        int machineRecommendFilterId = FilterConfig.getMachineRecommendFilterId(context);
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).getFilterId() == machineRecommendFilterId) {
                filters.get(i).setRecommendType(FilterRecommender.getRecommendType(context, machineRecommendFilterId));
            }
        }
    }
}
