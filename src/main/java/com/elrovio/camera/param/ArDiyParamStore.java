/*
 * Process-wide store of the material id picked for each DIY AR part, guarded by its own lock; a
 * real change raises DiyArConfig's one-shot changed flag.
 */
package com.elrovio.camera.param;

import android.util.SparseIntArray;

/**
 * The material the user picked for each part of a DIY AR face.
 */
public final class ArDiyParamStore {

    private static final ArDiyParamStore INSTANCE = new ArDiyParamStore();

    private final SparseIntArray partMaterials = new SparseIntArray();

    private ArDiyParamStore() {
    }

    public static ArDiyParamStore getInstance() {
        return INSTANCE;
    }

    public synchronized void setPartMaterial(int part, int materialId) {
        // The -1 default makes a first pick count as a change even for id 0; repeating the same id
        // does not.
        if (partMaterials.get(part, -1) != materialId) {
            partMaterials.put(part, materialId);
            DiyArConfig.getInstance().setChanged();
        }
    }

    public synchronized int getPartMaterial(int part) {
        return partMaterials.get(part, 0);
    }
}
