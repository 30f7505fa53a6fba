/*
 * Matches a completed ArDiyMaterial against the pending target by comparing ids.
 */
package com.elrovio.camera.pending;

import com.elrovio.camera.ardata.ArDiyMaterial;

public class ArDiyMaterialPending extends PendingSelector<ArDiyMaterial> {

	@Override
	boolean matches(ArDiyMaterial item) {
		return target != null && item != null && target.getId() == item.getId();
	}
}
