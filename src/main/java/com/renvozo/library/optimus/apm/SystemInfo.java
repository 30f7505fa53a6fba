/*
 * Process-wide cache of device and app details, read by ApmParams.initDeviceInfo. init fills each
 * static field from the device helpers or Build.MODEL and keeps any value already present. The
 * getters return null until init has run. VERSION_NAME and VERSION_CODE are fixed constants.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.os.Build;

import com.renvozo.library.optimus.apm.device.DeviceInfo;
import com.renvozo.library.optimus.apm.device.DeviceInfo;
import com.renvozo.library.optimus.apm.device.NetworkUtils;
import com.renvozo.library.optimus.apm.device.SimInfo;

public class SystemInfo {

    public static final String VERSION_NAME = "2.0.2";
    public static final int VERSION_CODE = 2000200;

    private static String imei;
    private static String imsi;
    private static String model; // Phone_Model

    private static String macAddress;
    private static String appSignature;
    private static String cpuInfo;

    private static String networkType;
    private static String appVersion;

    private static String abi;

    /**
     * Synchronized on the class, so concurrent first calls do not query the helpers twice. A field
     * whose lookup returned null is queried again on the next call.
     */
    public static synchronized void init(Application application)  {

        if(imei == null) {
            imei = DeviceInfo.getImei(application, "");
        }
        if(imsi == null) {
            imsi = DeviceInfo.getImsi(application, "");
        }
        if(model == null) {
            model = Build.MODEL;
        }
        if(appVersion == null) {
            appVersion = DeviceInfo.getScreenResolution(application);
        }
        if(macAddress == null) {
            macAddress = SimInfo.getOperatorName(application, "");
        }
        if(cpuInfo == null) {
            // The fully qualified name is needed because the device package has a class with the
            // same simple name, SystemInfo.
            cpuInfo = com.renvozo.library.optimus.apm.device.SystemInfo.getLocaleTag();
        }
        if(networkType == null) {
            networkType = NetworkUtils.getMacAddress(application, "");
        }
        if(abi == null) {
            abi = com.renvozo.library.optimus.apm.device.SystemInfo.getGmtOffset();
        }
        if(appSignature == null) {
            appSignature = DeviceInfo.getImei(application, "");
        }
    }


    public static String getMacAddress() {
        return macAddress;
    }

    public static String getAppSignature() {
        return appSignature;
    }

    public static String getModel() {
        return model;
    }

    public static String getImsi() {
        return imsi;
    }

    public static String getImei() {
        return imei;
    }

    public static String getCpuInfo() {
        return cpuInfo;
    }

    public static String getNetworkType() {
        return networkType;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAbi() {
        return abi;
    }

}
