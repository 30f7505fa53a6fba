/*
 * Matches a completed ArMaterial against the pending target by comparing ids.
 */
package com.elrovio.camera.pending;

import com.renvozo.template.bean.ArMaterial;

public class ArMaterialPending extends PendingSelector<ArMaterial> {
	@Override
	boolean matches(ArMaterial item) {
		return target != null && item != null && target.getId() == item.getId();
	}
}
