/*
 * Counts photo saves and reports milestone events for them. trackPhotoSave keeps a seven-day save
 * counter and trackFirstDayPhotoSave keeps a counter that only runs during the first day after
 * install. Each counter is a SaveCountRecord stored as JSON through ActivityTracker. When a
 * counter reaches three and has not yet been reported, it sends a one-time event through
 * trackEvent, which forwards to logEvent; logEvent itself only writes a debug log when DebugSwitch
 * is on. Every entry point first returns if AiPortraitGate reports the context as gated; all but
 * trackEvent also check enabled directly.
 */
package com.drarerix.came.statistics;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.SaveCountRecord;

import app.beauty.pref.ActivityTracker;

import java.util.Map;

public class AppsFlyerTracker {

    /**
     * Checked by logEvent, trackPhotoSave and trackFirstDayPhotoSave; while it is false they
     * return before reading or writing any stored record.
     */
    private static boolean enabled = false;

    @SuppressLint("HardwareIds")
    public static void init(Application application) {
        // 不做任何初始化，enabled 保持为 false
    }

    /**
     * Only the portrait gate is checked here; the enabled check happens inside logEvent, which
     * receives null params.
     */
    public static void trackEvent(Context context, String name) {
        if (AiPortraitGate.isGated(context)) return;
        logEvent(context, name, null);
    }

    public static void trackPhotoSave(Context context) {
        if (AiPortraitGate.isGated(context)) return;
        if (!enabled) return;

        // An empty stored string and JSON that does not parse to a record both start a fresh
        // record with count 1, so the current save counts as the first.
        String recordJson = ActivityTracker.getPhotoSaveRecord(context);
        SaveCountRecord record;
        if (TextUtils.isEmpty(recordJson)) {
            record = new SaveCountRecord();
            record.timestamp = System.currentTimeMillis();
            record.count = 1;
            record.reported = false;
        } else {
            record = (SaveCountRecord) GsonHelper.fromJson(recordJson, SaveCountRecord.class);
            if (record == null) {
                record = new SaveCountRecord();
                record.timestamp = System.currentTimeMillis();
                record.count = 1;
                record.reported = false;
            } else {
                // Incrementing keeps the stored timestamp, so the window is anchored at the first
                // save of the window, not the latest one.
                record.count++;
            }
        }

        // The window is 604,800,000 ms. For example, saves on day 0, day 2 and day 5 reach count 3
        // inside the window and fire the event once; a save on day 8 replaces the record with a
        // fresh count of 1 instead, and the expired count is discarded.
        if (System.currentTimeMillis() - record.timestamp > 7 * 24 * 60 * 60 * 1000L) {
            record = new SaveCountRecord();
            record.timestamp = System.currentTimeMillis();
            record.count = 1;
            record.reported = false;
        } else {
            // The reported flag stops counts 4, 5 and so on in the same window from firing again.
            if (record.count >= 3 && !record.reported) {
                trackEvent(context, "photo save 3 times_7days");
                record.reported = true;
            }
        }

        // The record is written back on every call that gets this far, including after a reset.
        ActivityTracker.savePhotoSaveRecord(context, record);

        // This event is sent on every call that passes both gates, whatever the counter state.
        FacebookAgent.logEvent(context, "fb_photo_save");

    }

    public static void logEvent(Context context, String name, Map<String, Object> params) {
        if (AiPortraitGate.isGated(context)) return;
        if (!enabled) return;

        if (DebugSwitch.isDebugEnabled()) {
            Debug.log("AppsFlyerController", name + ":" + params);
        }
    }

    public static void trackFirstDayPhotoSave(Context context) {
        if (AiPortraitGate.isGated(context)) return;
        if (!enabled) return;
        if (context == null) return;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) return;

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) return;

            long firstInstallTime = packageInfo.firstInstallTime;
            // Only saves within 86,400,000 ms of first install are counted; after that the method
            // returns without touching the stored record. The record's own timestamp is never
            // checked, so install time alone bounds this window.
            if (System.currentTimeMillis() - firstInstallTime > 24 * 60 * 60 * 1000L) return;

            String recordJson = ActivityTracker.getFirstDayRecord(context);
            SaveCountRecord record;
            if (TextUtils.isEmpty(recordJson)) {
                record = new SaveCountRecord();
                record.timestamp = System.currentTimeMillis();
                record.count = 1;
                record.reported = false;
            } else {
                record = (SaveCountRecord) GsonHelper.fromJson(recordJson, SaveCountRecord.class);
                if (record == null) {
                    record = new SaveCountRecord();
                    record.timestamp = System.currentTimeMillis();
                    record.count = 1;
                    record.reported = false;
                } else {
                    record.count++;
                }
            }

            // The third save on the first day fires the event once, and the saved reported flag
            // blocks any repeat.
            if (record.count >= 3 && !record.reported) {
                trackEvent(context, "photo save 3 times_1day");
                record.reported = true;
            }

            ActivityTracker.saveFirstDayRecord(context, record);

        } catch (Exception e) {
            // Any exception, such as a failed package lookup, is printed and swallowed, and the
            // record is not saved.
            Debug.printException(e);
        }

    }

}
