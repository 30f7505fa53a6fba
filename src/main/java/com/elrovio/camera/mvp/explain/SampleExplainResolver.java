/*
 * Resolves a FilterExplain by matching a filter group's explain id against a supplied list of
 * beans. When no bean matches, it returns an "other" bean with a fixed colour. On a match, the
 * bean's code is set to the description of the group's sample picture whose number equals the
 * filter id, or to "" when no picture matches.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.List;

public class SampleExplainResolver implements FilterResolver {

    /**
     * Held by reference, not copied: resolve writes into these beans.
     */
    private List<FilterExplain> explainItems;

    /**
     * Built once from the context, with the same name resource and colour string as
     * FilterCategoryMapper's other category; it is returned as the same object on every fallback.
     */
    private FilterExplain defaultExplain;

    public SampleExplainResolver(Context context, List<FilterExplain> explainItems) {
        this.explainItems = explainItems;
        this.defaultExplain = new FilterExplain();
        this.defaultExplain.setName(context.getString(R.string.filter_other));
        this.defaultExplain.setColor("#97b1cf");
    }

    @Override
    public FilterExplain resolve(Context context, FilterGroup filterGroup, Filter filter) {
        if (explainItems != null && !explainItems.isEmpty() && filterGroup != null) {
            for (FilterExplain explain : explainItems) {
                // The first bean whose number equals the parsed explain id wins. The returned
                // object is the list entry itself, so its code is overwritten on each resolve, and
                // earlier callers holding it see the new value.
                if (explain.getNumber() == MathUtils.parseInt(filterGroup.getGroupExplainId())) {
                    explain.setCode(findSampleDescription(filterGroup,filter));
                    return explain;
                }
            }
        }
        return defaultExplain;
    }

    private String findSampleDescription(FilterGroup filterGroup, Filter filter) {
        List<FilterGroup.SamplePicture> pictures = filterGroup.getSamplePictures();
        if (pictures != null && !pictures.isEmpty()) {
            for (FilterGroup.SamplePicture picture : pictures) {
                if (picture != null) {
                    String number = picture.getNumber();
                    // Pictures with an empty number are skipped. For example, with pictures
                    // numbered "1719" and "1720" and filter id 1720, the second picture's
                    // description is returned.
                    if (!TextUtils.isEmpty(number) && MathUtils.parseInt(number) == filter.getFilterId()) {
                        return picture.getDescription();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Maps three filter ids to fixed English labels, returning "" for any other id or a null
     * filter.
     */
    private String getStyleExplain(Filter filter) {
        if (filter != null) {
            int filterId = filter.getFilterId();
            if (filterId == 1719) {
                return "Color pencils";
            } else if (filterId == 1720) {
                return "Watercolor";
            } else if (filterId == 1721) {
                return "Oil painting";
            }
        }
        return "";
    }
}
