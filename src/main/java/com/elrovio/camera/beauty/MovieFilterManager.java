/*
 * Tracks which filter ids need a rewarded video and which have been unlocked during the current
 * process lifetime, through one lazily created instance backed by static lists. The first
 * getInstance call builds the instance and runs loadConfig, which may fill rewardFilterIds from a
 * stored comma-separated string and always starts an empty unlocked list. saveRewardFilters
 * replaces the reward list from a new string and stores that string for later launches. The
 * unlocked-list methods add, remove or clear ids under the instance lock.
 */
package com.elrovio.camera.beauty;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class MovieFilterManager {
    /**
     * Volatile so that the double-checked null test in getInstance reads the latest assignment.
     */
    private static volatile MovieFilterManager instance;

    private static List<Integer> rewardFilterIds; //含激励视频的滤镜
    private static List<Integer> unlockedIds;  //当前生命周期内已解锁的滤镜

    /**
     * The flag only matters on the first call, because later calls return the existing instance
     * without reloading; true skips the stored ids and leaves rewardFilterIds null until
     * saveRewardFilters runs.
     */
    public static MovieFilterManager getInstance(boolean fake) {
        if (instance == null) {
            synchronized (MovieFilterManager.class) {
                if (instance == null) {
                    instance = new MovieFilterManager();
                    loadConfig(fake);
                }
            }
        }
        return instance;
    }

    public static MovieFilterManager getSharedInstance() {
        return getInstance(false);
    }

    public synchronized boolean isUnlocked(int fid) {
        return unlockedIds.contains(fid);
    }

    public boolean isRewardFilter(int fid) {
        // The null and empty checks let this run before any reward list exists, and in that case
        // every id counts as non-reward.
        return rewardFilterIds != null && !rewardFilterIds.isEmpty() && rewardFilterIds.contains(fid);
    }

    /**
     * Stored ids are parsed only while rewardFilterIds is null, so later calls keep the list;
     * "3,7" gives [3, 7], while a blank or non-numeric entry such as "3,,7" throws
     * NumberFormatException.
     */
    public static void loadConfig(boolean skipCache) {
        if (!skipCache && rewardFilterIds == null) {
            rewardFilterIds = new ArrayList<>();
            final String filterIds = ActivityTracker.getRewardFilterIds(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(filterIds)) {
                for (String idString : filterIds.split(",")) {
                    rewardFilterIds.add(Integer.valueOf(idString));
                }
            }
            String debugIdString = "从缓存中读取含激励视频的电影光斑模型：" + filterIds;
        }
        // Every call drops earlier unlocks, even when the reward list is kept.
        unlockedIds = new ArrayList<>();
    }

    public synchronized void saveRewardFilters(Context context, String ids) {
        String debugIdString = "从Firebase中读取含激励视频的滤镜号：" + ids;
        if (rewardFilterIds == null) {
            rewardFilterIds = new ArrayList<>();
        }
        // Clearing first makes the new string fully replace the old ids; a null or empty string
        // leaves the list empty.
        rewardFilterIds.clear();
        if (!TextUtils.isEmpty(ids)) {
            for (String idString : ids.split(",")) {
                rewardFilterIds.add(Integer.valueOf(idString));
            }
        }
        // The stored string is what loadConfig parses the next time it reads from storage.
        ActivityTracker.saveRewardFilterIds(context, ids);
    }


    public synchronized void removeUnlocked(int fid) {
        if (unlockedIds.contains(fid)) {
            // Removing by the found index avoids remove(int), which would treat fid itself as a
            // position in the list.
            unlockedIds.remove(unlockedIds.indexOf(fid));
        }
    }

    public synchronized void addUnlocked(int fid) {
        // Duplicate ids are ignored, so each id appears at most once.
        if (!unlockedIds.contains(fid)) {
            unlockedIds.add(fid);
        }
    }

    public synchronized void clearUnlocked() {
        if (unlockedIds != null) {
            unlockedIds.clear();
        }
    }

}
