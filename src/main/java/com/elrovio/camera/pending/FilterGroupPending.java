/*
 * Matches a completed FilterGroup against the pending target by comparing group numbers.
 */
package com.elrovio.camera.pending;

import com.renvozo.template.bean.FilterGroup;

public class FilterGroupPending extends PendingSelector<FilterGroup> {

	@Override
	boolean matches(FilterGroup item) {
		return target != null && item != null && target.getNumber() == item.getNumber();
	}
}
