/*
 * Common contract for turning a filter group and filter into a FilterExplain, implemented by both
 * resolvers.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;

import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.bean.FilterGroup;

public interface FilterResolver {

    FilterExplain resolve(Context context, FilterGroup group,Filter member);
}
