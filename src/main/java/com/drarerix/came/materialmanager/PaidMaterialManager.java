package com.drarerix.came.materialmanager;

import com.renvozo.template.bean.ArMaterial;

import java.util.HashSet;
import java.util.Set;

import app.beauty.pref.SubscribePrefs;

/**
 * The unlock state of paid AR materials (by paid-info, material or group number): a number is
 * marked when a material that passed the paid check is used, and lock drops the mark. Marks live
 * for this session only and count only while the subscription is live, so a mark never lets a
 * paid material pass for a user who has not paid.
 */
public class PaidMaterialManager {

    private static volatile PaidMaterialManager instance;

    private final Set<Integer> unlocked = new HashSet<>();

    public static PaidMaterialManager getInstance() {
        if (instance == null) {
            synchronized (PaidMaterialManager.class) {
                if (instance == null) {
                    instance = new PaidMaterialManager();
                }
            }
        }
        return instance;
    }

    public synchronized void unlock(int number) {
        unlocked.add(number);
    }

    public synchronized void lock(int number) {
        unlocked.remove(number);
    }

    /** Drops every mark of this session, e.g. once the work they unlocked is saved. */
    public synchronized void clear() {
        unlocked.clear();
    }

    public synchronized boolean isUnlocked(int number) {
        return unlocked.contains(number) && SubscribePrefs.isNotExpired();
    }

    /** The material's paid info is unlocked; no material is not. */
    public boolean isUnlocked(ArMaterial material) {
        return material != null && isUnlocked(material.getArMaterialPaidInfoNumber());
    }
}
