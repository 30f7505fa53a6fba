/*
 * Runs the app's start-up work. It classifies the launch as normal, first install or upgrade,
 * applies the matching preference resets and version-gated migrations, and then starts SDKs, ads,
 * AR data, tracking and the face model. start stores the warm-start flag, calls checkVersionChange
 * to fill startType, lastVersionCode and upgraded, then calls initSdks and runStartupTasks, which
 * read those fields. That order matters: running runStartupTasks before checkVersionChange would
 * treat every launch as normal. isUpgraded reports the flag afterwards.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.start;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrovio.camera.ardata.ArDataPreloader;
import com.elrovio.camera.ardata.ArDiyDataTask;
import com.elrovio.camera.CameraAnnotations;
import com.elrovio.camera.face.FaceModelManager;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.mvp.FlashModeHelper;
import com.elrovio.camera.mvp.explain.ExplainRequest;
import com.elrovio.camera.movingaverage.MovingAverageFeature;
import com.renvozo.library.abcache.AbTestingManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.materialmanager.ImageSegmentExecutor;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.mtmvcore.DeviceCompat;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.AppsFlyerTracker;
import com.drarerix.came.statistics.FacebookAgent;
import com.drarerix.came.statistics.FirebaseAgent;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.PushScheduler;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.AiPortraitGate;
import com.drarerix.cameraselfie.sweetface.beauty.plus.AppInitializer;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.SaveCountRecord;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AdPreloadHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AdSdkHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;

import app.beauty.ad.AdLoader;
import app.beauty.common.pref.CommonPreferences;
import app.beauty.pref.ActivityTracker;
import app.beauty.pref.AdConfig;
import app.beauty.pref.ArMaterialConfig;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.beauty.pref.FilterConfig;
import app.beauty.pref.SettingPrefs;
import app.beauty.task.StartupConfigTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStartupManager {
   private boolean upgraded = false;
   private int lastVersionCode = 0;
   /**
    * Holds 0, 1 or 2, the values of NORMAL, NEW_USER and UPGRADE, and stays 0 unless
    * checkVersionChange finds a new install or a higher version.
    */
   private int startType = 0;
   private boolean isWarmStart = false;
   /**
    * Taken when the manager is constructed, so the application object must already exist by then.
    */
   Context appContext = BaseApplication.getApplication();
   private static final int NORMAL = 0;
   private static final int NEW_USER = 1;
   private static final int UPGRADE = 2;

   // Failures propagate to the caller, which then skips the remaining tracking.
   private void trackFirstInstallDay() throws PackageManager.NameNotFoundException {
      PackageInfo packageInfo = this.appContext.getPackageManager().getPackageInfo(this.appContext.getPackageName(), 0);
      // Whole days since install, by integer division. After 30 hours, 108,000,000 / 86,400,000 =
      // 1, so the event fires; after 48 hours the result is 2 and it does not. The event fires on
      // each call that falls within that second day.
      long dayFromInstall = (System.currentTimeMillis() - packageInfo.firstInstallTime) / 86400000L;
      int dayToTrack = (int)dayFromInstall;
      if(dayToTrack == 1) {
         AppsFlyerTracker.trackEvent(this.appContext, "loyal_user_one_day");
         ActivityTracker.setLoyalOneDayTracked(this.appContext, true);
      }

   }

   private void checkVersionChange() {
      PackageManager packageManager = this.appContext.getPackageManager();
      PackageInfo packageInfo = null;

      // If the package lookup fails, packageInfo stays null and nothing changes, so the launch
      // counts as normal.
      try {
         packageInfo = packageManager.getPackageInfo(this.appContext.getPackageName(), 0);
      } catch (Exception e) {
         Debug.printStackTrace(e);
      }

      if(packageInfo != null) {
         this.lastVersionCode = ActivityTracker.getLastVersionCode(this.appContext);
         // A stored code of zero or less means no earlier launch was recorded, so the current code
         // is saved as both the last and the install version. A higher installed code, such as
         // stored 6850 and installed 6900, is an upgrade; an equal or lower one leaves startType
         // at 0 and upgraded false.
         if(this.lastVersionCode <= 0) {
            this.startType = 1;
            ActivityTracker.setLastVersionCode(this.appContext, packageInfo.versionCode);
            ActivityTracker.setInstallVersionCode(this.appContext, packageInfo.versionCode);
            ActivityTracker.setFirstLaunch(this.appContext, true);
            this.upgraded = true;
         } else if(this.lastVersionCode < packageInfo.versionCode) {
            this.startType = 2;
            ActivityTracker.setLastVersionCode(this.appContext, packageInfo.versionCode);
            ActivityTracker.setUpgradeLaunchCount(this.appContext, 0);
            ActivityTracker.setJustUpgraded(this.appContext, true);
            this.upgraded = true;
         }

      }
   }

   private void initSdks() {
      if(DebugSwitch.isDebug()) {
         ;
      }

      // Frees the moving-average resources when that feature is turned off in camera preferences.
      if(CameraPreferences.isMovingAverageDisabled()) {
         MovingAverageFeature.releaseResources();
      }

      // The listener is registered before refresh starts.
      AbTestingManager.setListener(new AbTestFetchCallback(this));
      AbTestingManager.refresh(this.appContext);
   }

   private void initGoogleTracking() {
      try {
         this.trackFirstInstallDay();
         this.trackLoyalAchieved();
      } catch (Exception e) {
         Debug.printStackTrace(e);
      }

      if(AiPortraitGate.isDisabled(this.appContext)) {
         ;
      } else {
         this.appContext.getString(R.string.google_conversion_id);
         this.appContext.getString(R.string.google_label);
      }
   }

   private void trackLoyalAchieved() {
      long currentTimeMillis = System.currentTimeMillis();
      long installTime = ActivityTracker.getInstallTime(this.appContext);
      // Minutes elapsed since the stored install time. The window from 43,200 to 86,400 minutes is
      // 30 to 60 days, both ends excluded. At 45 days, 64,800 minutes, the event is sent once and
      // the tracked flag stops any repeat.
      long diff = (currentTimeMillis - installTime) / 1000L / 60L;
      if(diff > 43200L && diff < 86400L && !ActivityTracker.isLoyalAchievedTracked(this.appContext)) {
         Map<String, Object> eventValues = new HashMap<>(8);
         eventValues.put("af_revenue", Integer.valueOf(1));
         eventValues.put("af_content_type", "category_a");
         eventValues.put("af_content_id", "1");
         eventValues.put("af_currency", "USD");
         AppsFlyerTracker.logEvent(this.appContext, "3_loyal_achieved", eventValues);
         ActivityTracker.setLoyalAchievedTracked(this.appContext, true);
      }

   }

   public void start(Activity activity, boolean isWarmStart) {
      // Stored first because runStartupTasks reads it near its end to choose how the ad loader is
      // set up.
      this.isWarmStart = isWarmStart;
      this.checkVersionChange();
      this.initSdks();
      this.runStartupTasks(activity);
   }

   private void runStartupTasks(Activity activity) {
      // When the AI portrait gate is disabled, ad SDK setup, the Firebase request event and ad
      // preloading are skipped; everything after this branch runs either way.
      if(AiPortraitGate.isDisabled(this.appContext)) {
         ;
      } else {
         AdSdkHelper.init();
         AnalyticsAgent.logEvent("default_firebase_req");
         new ActivityAdvertHolder(this);
         this.appContext.getString(R.string.ad_slot_selfiesave);
         AdPreloadHelper.preload(BaseApplication.getApplication());
      }

      (new StartupConfigTask()).run(this.appContext);
      // Written only while still 0, so later launches keep the first value.
      long firstStartTime = ActivityTracker.getFirstStartTime(this.appContext);
      if(firstStartTime == 0L) {
         ActivityTracker.setFirstStartTime(this.appContext, System.currentTimeMillis());
      }

      // A normal launch only clears the first-launch and just-upgraded flags. A new install resets
      // guides, hints, beauty and setting defaults and marks the user as new. An upgrade runs
      // migrations chosen by the previous version code.
      switch(this.startType) {
      case 0:
         ActivityTracker.setOldUser(this.appContext, true);
         ActivityTracker.setFirstLaunch(this.appContext, false);
         ActivityTracker.setJustUpgraded(this.appContext, false);
         break;
      case 1:
         ActivityTracker.setGuideShown(this.appContext, false);
         ActivityTracker.setOldUser(this.appContext, false);
         ActivityTracker.setHintShown(this.appContext, false);
         ActivityTracker.setJustUpgraded(this.appContext, false);
         ActivityTracker.setNewUserTime(this.appContext, System.currentTimeMillis());
         BeautyPreferences.setDefaultBeauty(this.appContext, true);
         FirebaseAgent.logEvent(this.appContext, "new_user");
         SettingPrefs.setDefaultSettings(this.appContext, true);
         SettingPrefs.setLaunchCount(this.appContext, 0);
         ActivityTracker.setNewUser(this.appContext, true);
         ActivityTracker.putBoolean(this.appContext, "IS_FILTER_TEST_NEW_USER", true);
         CameraPreferences.setShowNewUserGuide(this.appContext, true);
         CameraPreferences.setShowTips(this.appContext, true);
         break;
      case 2:
         SettingPrefs.setDefaultSettings(this.appContext, true);
         ActivityTracker.setGuideShown(this.appContext, false);
         ActivityTracker.setOldUser(this.appContext, true);
         ActivityTracker.setFirstLaunch(this.appContext, false);
         // Each check compares the previous version. Coming from 6800, for example, the filter
         // list is cleared, flash mode converted, account synced, new-filter flags reset, camera
         // options rewritten and cached JSON cleared, while the migrate flag, guide-version reset
         // and image-cache deletion are skipped.
         if(this.lastVersionCode < 6602) {
            ActivityTracker.setNeedMigrate(this.appContext, true);
         }

         if(this.lastVersionCode < 6860) {
            FilterConfig.setFilterList(this.appContext, (List)null);
         }

         if(this.lastVersionCode < 6870) {
            CameraPreferences.setFlashMode(4, FlashModeHelper.convert(CameraPreferences.getFlashMode(this.appContext)));
         }

         if(this.lastVersionCode < 70095 && CameraAnnotations.needsClear()) {
            CameraAnnotations.clear();
         }

         // Every upgrade, whatever the previous version, runs both DebugSwitch migrations and
         // clears the AR material config, the notice flag and the ad config.
         DebugSwitch.migrateOnUpgrade(this.appContext, this.lastVersionCode);
         DebugSwitch.migrateDataOnUpgrade(this.appContext, this.lastVersionCode);
         ArMaterialConfig.setMaterialConfig(this.appContext, "");
         ActivityTracker.setNoticeShown(this.appContext, false);
         if(this.lastVersionCode <= 6730) {
            CommonPreferences.setGuideVersion(this.appContext, 0);
         }

         if(this.lastVersionCode <= 6850) {
            AccountModel.getInstance().syncAccount(this.appContext);
         }

         if(this.lastVersionCode <= 69010) {
            FilterConfig.setNewFilterShown(this.appContext, false);
            FilterConfig.setFilterGuideShown(this.appContext, false);
         }

         if(this.lastVersionCode < 69130) {
            // The front and rear options both take the inverse of the legacy option.
            boolean optionEnabled = !CameraPreferences.isLegacyOptionOn(this.appContext);
            CameraPreferences.setFrontOption(this.appContext, optionEnabled);
            CameraPreferences.setRearOption(this.appContext, optionEnabled);
         }

         if(this.lastVersionCode < 70010) {
            ActivityTracker.setCachedJson(this.appContext, "");
         }

         AdConfig.reset(this.appContext);
         if(BeautyPreferences.needsBeautyReset(this.appContext)) {
            BeautyPreferences.setDefaultBeauty(this.appContext, true);
            BeautyPreferences.setBeautyItemEnabled(this.appContext, 31, false);
         }

         // Every upgrade ends with the new-user flag cleared and the upgraded flag set in common
         // preferences.
         ActivityTracker.setNewUser(this.appContext, false);
         CommonPreferences.setUpgraded(this.appContext, true);
         if(this.lastVersionCode < 6760) {
            FileUtils.deleteDirectory(AppPaths.getUilImageCacheDir(), true);
         }
      }

      // upgraded is true for new installs as well as upgrades, so these resets reach both cases
      // after the start-type branch.
      if(this.upgraded) {
         if(BeautyPreferences.needsBeautyReset(this.appContext)) {
            BeautyPreferences.setDefaultBeauty(this.appContext, true);
            BeautyPreferences.setBeautyItemEnabled(this.appContext, 31, false);
         }

         ActivityTracker.setUpdateChecked(this.appContext, false);
         ArMaterialConfig.setMaterialConfig(this.appContext, "");
         FilterConfig.setFilterConfig(this.appContext, "");
      }

      DeviceCompat.initAnalytics();
      boolean warmStart = this.isWarmStart;
      // A warm start re-initializes the ad loader only when AdLoader reports it needs it; a cold
      // start always initializes it with the application context.
      if(warmStart) {
         if(AdLoader.needsReinit(this.appContext)) {
            AdLoader.getInstance().init(this.appContext.getApplicationContext());
         }
      } else {
         AdLoader.getInstance().init(this.appContext.getApplicationContext());
      }

      (new ArDataPreloader(this.appContext)).execute();
      (new ArDiyDataTask(this.appContext)).execute();
      (new ExplainRequest(this.appContext)).execute();
      CameraArMaterialManager.getInstance(this.appContext).checkUpdate(this.appContext);
      EffectManager.getInstance(this.appContext).checkUpdate(this.appContext);
      MakeupManager.getInstance().init();
      TaskRunner.execute(new ArDataLoadTask(this, "CopyAIHDR"));
      this.initGoogleTracking();
      AppInitializer.getInstance().init(this.appContext, AppUtils.getVersionName(), DebugSwitch.isTestEnvironment(this.appContext));
      // Empties the shared temp directory on every start.
      FileUtils.deleteDirectory(new File(StorageUtil.TEMP_DIR), false);
      PushScheduler.schedulePush(this.appContext, false);
      AdConfig.setAdConfig(this.appContext, "");
      CameraPreferences.setStartupFinished(true);
      // The segment executor is reset to running, with auto-download on, on every start.
      ImageSegmentExecutor.getInstance().setCancelled(false);
      ImageSegmentExecutor.getInstance().setPaused(false);
      ImageSegmentExecutor.getInstance().setAutoDownload(true);
      this.updateActiveRecord(this.appContext);
      FacebookAgent.logEvent(this.appContext, "fb_app_open");
      // The activity is used only for its application context.
      initFaceModel(activity.getApplicationContext());
   }

   private void updateActiveRecord(Context context) {
      String recordStr = ActivityTracker.getActiveRecord(context);
      SaveCountRecord record;
      // Counts launches within a seven-day window. A missing record, or one that parses to null,
      // starts at count 1; otherwise the stored count goes up by one.
      if(TextUtils.isEmpty(recordStr)) {
         record = new SaveCountRecord();
         record.timestamp = System.currentTimeMillis();
         record.count = 1;
         record.reported = false;
      } else {
         record = GsonHelper.fromJson(recordStr, SaveCountRecord.class);
         if(record == null) {
            record = new SaveCountRecord();
            record.timestamp = System.currentTimeMillis();
            record.count = 1;
            record.reported = false;
         } else {
            ++record.count;
         }
      }

      // Restart counting once the record is older than seven days.
      if(System.currentTimeMillis() - record.timestamp > 604800000L) {
         record = new SaveCountRecord();
         record.timestamp = System.currentTimeMillis();
         record.count = 1;
         record.reported = false;
      } else if(record.count >= 3 && !record.reported) {
         AppsFlyerTracker.trackEvent(context, "active 3 times_7days");
         record.reported = true;
      }

      // The record is saved on every call, whether it is new, reset or incremented.
      ActivityTracker.setActiveRecord(context, record);
   }

   /**
    * False until start has run checkVersionChange; true after a first install or a version
    * increase.
    */
   public boolean isUpgraded() {
      return this.upgraded;
   }

   private static void initFaceModel(Context context) {
      // A ready model is preloaded. Otherwise the download starts only when a network is
      // available, with its listener attached first, and offline starts do nothing here.
      if(ImageSegmentExecutor.isModelReady()) {
         FaceModelManager.getInstance().preLoadModel();
      } else if(ContextChecker.isNetworkAvailable(context)) {
         ImageSegmentExecutor.getInstance().addListener(new ModelDownloadListener());
         ImageSegmentExecutor.getInstance().startDownload(8, "StartupInitializer");
         AnalyticsAgent.logEvent("face_model_download_req");
      }

   }
}
