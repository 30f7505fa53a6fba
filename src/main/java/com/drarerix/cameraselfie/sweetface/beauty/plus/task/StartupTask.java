/*
 * Runs the camera's startup checks and raises startup signals. execute starts the effect preload,
 * records low storage, increments a launch counter and sends first-launch purchase statistics
 * once. For each condition it finds, it calls the callback's onError with a StartupType state or
 * StartupFlags.FLAG_UPDATE, so one run can send several codes in a fixed order. All state is read
 * from and written to preference helpers through the Application captured in the constructor.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.app.Application;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.device.HardwareInfo;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.AppUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.PermissionChecker;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskParam;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask.TaskResult;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupType;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.BeautyPreferences;
import app.beauty.pref.CameraPreferences;
import app.imagecache.ArMaterialManager;
import app.imagecache.FilterRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相机启动时执行的逻辑.
 */
public class StartupTask extends BaseTask<StartupTask.StartupInput,
        StartupTask.StartupFlags> {

    /**
     * 全局Application Context.
     */
    private Application app;

    /**
     * 初始化全局Application Context.
     */
    public StartupTask() {
        // Captured once; every helper below reads and writes preferences through it.
        app = BaseApplication.getApplication();
    }

    /**
     * 弹出开启相机权取得提示.
     */
    private void showStartupTip() {
        // The pending flag is cleared before the dialog shows, so the tip appears once each time
        // the flag is set.
        if (ActivityTracker.isTipPending(app) && ActivityTracker.isTipAllowed(app)) {
            ActivityTracker.setTipPending(app, false);
            DialogUtils.showTwoTextDialog(app,
                    app.getString(R.string.tips_camera_start_up_title),
                    app.getString(R.string.tips_camera_start_up_content),
                    app.getString(R.string.tips_camera_start_up_accept),
                    null,
                    null);
        }
    }

    /**
     * 保存低存储空间标记.
     */
    private void saveLowMemoryFlag() {
        // The flag is true when hasEnoughSpace(100) returns false; execute may reset this same
        // flag right after.
        ActivityTracker.setPendingFlag(!StorageUtil.hasEnoughSpace(100));
    }

    /**
     * 检查公告.
     */
    private void checkPendingNotice() {
        String pendingNotice = ActivityTracker.getPendingNotice(app);
        if (!TextUtils.isEmpty(pendingNotice) && ActivityTracker.isNoticeEnabled(app)) {
            // A negative result, which the code treats as the installed version being older than
            // the notice version, signals STATE_FOURTH; the shown flag is reset on every path.
            int compResult = DebugSwitch.compareVersion(AppUtils.getVersionName(), pendingNotice);
            //版本号小于pendingNotice表示需要显示
            if (compResult < 0) {
                ActivityTracker.setNoticeShown(app, false);
                getCallback().onError(StartupType.STATE_FOURTH);
            } else {
                ActivityTracker.setNoticeShown(app, false);
            }
        } else {
            ActivityTracker.setNoticeShown(app, false);
        }
    }

    /**
     * 统计已经付费的ar素材.
     */
    private void reportPaidArMaterials() {
        List<ArMaterialPaidInfo> paidInfos = ArMaterialManager.getInstance(BaseApplication.getApplication()).getPaidInfos();
        if (paidInfos != null && !paidInfos.isEmpty()) {
            for (ArMaterialPaidInfo paidInfo : paidInfos) {
                // Only items whose isPaid is 2 are reported.
                if (paidInfo.getIsPaid() == 2) //已付费
                {
                    AnalyticsAgent.noOpEvent(paidInfo.getGoodsId(), "ar");
                }
            }
        }
    }

    /**
     * 统计已经付费的滤镜.
     */
    private void reportPaidFilters() {
        List<FilterGroup> filterGroups = new FilterRepository(BaseApplication.getApplication()).getFilterGroups();
        if (filterGroups != null && !filterGroups.isEmpty()) {
            for (FilterGroup filterGroup : filterGroups) {
                // A filter group counts only when it has paid info and isPaid is 2.
                if (!TextUtils.isEmpty(filterGroup.getPaidInfo()) && filterGroup.getIsPaid() == 2) //已付费
                {
                    AnalyticsAgent.noOpEvent(filterGroup.getPaidInfo(), "filter");
                }
            }
        }
    }

    /**
     * 统计购买的SKU相关.
     */
    private void reportSkuAndSpot() {
        /* SKU 统计 */
        if (BeautyPreferences.hasWrinklePurchase(BaseApplication.getApplication())) {
            AnalyticsAgent.noOpEvent("sku_firm", "firm");
        }
        if (CameraPreferences.isLightspotEnabled(BaseApplication.getApplication())) {
            AnalyticsAgent.noOpEvent("com.drarerix.cameraselfie.sweetface.beauty.plus.moviemodelpackage7", "lightspot");
        }
    }

    /**
     * 首次启动时上报付费统计.
     */
    private void reportFirstLaunch() {
        //上报用户第一次激活数据  并记录是否激活过
        if (!ActivityTracker.isFirstLaunchDone(app)) {
            // The flag is set only after all three reports run, so an exception in between repeats
            // them on the next launch.
            reportSkuAndSpot();
            reportPaidArMaterials();
            reportPaidFilters();
            ActivityTracker.setFirstLaunchDone(app, true);//记录已经激活过
        }
    }

    /**
     * 保存设备信息.
     */
    private void saveDeviceInfo() {
        Map<String, String> deviceInfo = ActivityTracker.readMap(app, "key_device_info");
        // Runs only while no device info is stored; an empty map is filled in place.
        if (deviceInfo == null || deviceInfo.size() == 0) {
            if (deviceInfo == null) {
                deviceInfo = new HashMap<>(16);
            }
            deviceInfo.put("像素密度", String.valueOf(HardwareInfo.getScreenDensity(app)));//像素密度
            int[] resolution = HardwareInfo.getScreenSize(app);
            if (resolution != null) {
                // For example, {1080, 2340} is stored as "1080 x 2340"; a null array skips this
                // entry.
                deviceInfo.put("屏幕分辨率", resolution[0] + " x " + resolution[1]);//屏幕分辨率
            }
            deviceInfo.put("设备SDK版本", String.valueOf(HardwareInfo.getSdkVersion()));//设备SDK版本
            deviceInfo.put("GL版本", String.valueOf(HardwareInfo.getGlEsVersion(app)));//GL版本
            deviceInfo.put("GPU厂商及型号", HardwareInfo.getGlRenderer());//GPU厂商及型号
            deviceInfo.put("GPU主频", HardwareInfo.getGpuFrequency());//GPU主频
            String[] cpuInfo = HardwareInfo.getCpuInfo();
            // getCpuInfo must return at least two items: index 1 holds the vendor and model, index
            // 0 the features.
            deviceInfo.put("CPU厂商及型号", cpuInfo[1]); // cpu厂商及型号
            deviceInfo.put("CPUFeatures", cpuInfo[0]);  // CPUFeatures
            ActivityTracker.writeMap(app, "key_device_info", deviceInfo);
        }
    }

    /**
     * 记录机型类别到统计中使用.
     */
    private void reportDeviceModel() {
        // The mid check comes first, so a device reported as mid is labelled 中 even if it is also
        // high; high or top gives 高, and anything else 低.
        String isHighDevice = AppUtil.isMidDevice() ? "中" :
                (AppUtil.isHighDevice() || AppUtil.isTopDevice() ? "高" : "低");
        AnalyticsAgent.logKeyValueEvent("device_model", "机型类别", isHighDevice);
    }

    /**
     * 开始处理任务.
     *
     * @param input 任务入参
     */
    @Override
    protected void execute(StartupInput input) {
        // The built-in filters are readied in the background; the camera and the editor list them
        // once they are ready.
        EffectManager.getInstance(app).startPreload(app);
        saveLowMemoryFlag();
        if (ActivityTracker.isLaunchReportPending(app)) {
            // Signals STATE_SECOND, then resets the flag that saveLowMemoryFlag wrote above, so
            // these two steps must keep their order.
            getCallback().onError(StartupType.STATE_SECOND);
            ActivityTracker.setPendingFlag(false);
        }

        // STATE_FIRST needs a pending AR, filter or sticker item, a prompt that is enabled and not
        // skipped, and ready storage.
        if ((ActivityTracker.isArPending(app) || ActivityTracker.isFilterPending(app) || ActivityTracker.isStickerPending(app)) && !ActivityTracker.isPromptSkipped(app) && ActivityTracker.isPromptEnabled(app) && PermissionChecker.isStorageReady()) {
            getCallback().onError(StartupType.STATE_FIRST);
            ActivityTracker.setPendingFlag(false);
        }

        // 记录APP打开数量
        final int startAppCount = ActivityTracker.readInt(app, "key_start_app_count");
        // Device info is gathered only while the stored count is below 1, and the count is read
        // before it is incremented.
        if (startAppCount < 1) {
            saveDeviceInfo();
        }
        ActivityTracker.writeInt(app, "key_start_app_count", startAppCount + 1);

        reportFirstLaunch();//上报统计

        //设置AR上次信息弹窗状态
        if (ActivityTracker.isArPending(app)) {
            // The AR tip is marked shown once an AR item is pending.
            if (!ActivityTracker.isArTipShown(app)) {
                ActivityTracker.setArTipShown(app, true);
            }
        }

        // 弹出开启相机权取得提示
        showStartupTip();

        // 检查公告
        checkPendingNotice();

        CameraPreferences.setSkipFlag(app, false);

        if (ActivityTracker.needsUpdateNotice()) {
            // FLAG_UPDATE's value 8 lies outside the 0 to 5 StartupType range, so it cannot be
            // confused with the state codes sent through the same onError call.
            getCallback().onError(StartupFlags.FLAG_UPDATE);
        }

        reportDeviceModel(); // 在统计事件中记录机型分类
    }

    /**
     * 任务入参.
     */
    public static class StartupInput implements TaskParam {

        private boolean enabled;

        public StartupInput(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * 任务执行成功后的返回数据结构.
     */
    public static class StartupFlags implements TaskResult {

        /**
         * The values are distinct powers of two, so any combination can be OR-ed into one int and
         * tested bit by bit; execute itself sends only FLAG_UPDATE.
         */
        public static final int FLAG_DIALOG = 1;

        public static final int FLAG_GUIDE = 2;

        public static final int FLAG_AD = 4;

        public static final int FLAG_UPDATE = 8;

    }
}
