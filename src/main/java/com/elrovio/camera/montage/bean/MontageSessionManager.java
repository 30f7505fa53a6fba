package com.elrovio.camera.montage.bean;

import android.app.Activity;

import com.drarerix.cameraselfie.sweetface.beauty.plus.util.ArMaterialUtils;
import com.elrovio.camera.montage.MontageConfig;
import com.renvozo.template.bean.ArMaterial;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One avatar (montage) dress-up session: the materials put on, whether the result changed, and
 * the events the preview has to replay when it comes back.
 */
public class MontageSessionManager {

    private static final MontageSessionManager INSTANCE = new MontageSessionManager();

    private static volatile long currentMaterialId;

    private final Map<Long, ArMaterial> appliedMaterials = new LinkedHashMap<>();
    private final List<String> pendingEvents = new ArrayList<>();
    private volatile boolean applying;
    private volatile boolean busy;
    private boolean changed;
    private int gender;

    public static MontageSessionManager getInstance() {
        return INSTANCE;
    }

    public static void setCurrentMaterialId(long materialId) {
        currentMaterialId = materialId;
    }

    /** A material just unpacked: its gender becomes the session's gender. */
    public static void recordMaterial(ArMaterial material) {
        INSTANCE.gender = MontageConfig.getGender(material.getId());
    }

    public int getGender() {
        return gender;
    }

    /**
     * Puts a material on the avatar; false when another one is still being applied.
     */
    public synchronized boolean applyMaterial(ArMaterial material) {
        if (applying || material == null) {
            return false;
        }
        applying = true;
        try {
            appliedMaterials.put(material.getId(), material);
            pendingEvents.add(String.valueOf(material.getId()));
            changed = true;
            return true;
        } finally {
            applying = false;
        }
    }

    public void startMontage(Activity activity, ArMaterial material) {
        busy = true;
        setCurrentMaterialId(material == null ? 0 : material.getId());
        applyMaterial(material);
        busy = false;
    }

    public boolean isApplying() {
        return applying;
    }

    public boolean isBusy() {
        return busy || applying;
    }

    public synchronized boolean hasPaidMaterial() {
        for (ArMaterial material : appliedMaterials.values()) {
            if (ArMaterialUtils.isPaid(material)) {
                return true;
            }
        }
        return false;
    }

    /** The session holds a paid material, which needs the subscription to be saved. */
    public boolean requiresVip() {
        return hasPaidMaterial();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public synchronized List<String> getPendingEvents() {
        return new ArrayList<>(pendingEvents);
    }

    /** Starts over with nothing applied, keeping the gender. */
    public synchronized void reset() {
        appliedMaterials.clear();
        pendingEvents.clear();
        changed = false;
    }

    public synchronized void clear() {
        reset();
        gender = 0;
        currentMaterialId = 0;
    }
}
