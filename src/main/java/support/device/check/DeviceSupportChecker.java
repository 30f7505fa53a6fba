package support.device.check;

import android.content.Context;

import app.hardware.HardwareSwitchAdapter;

/**
 * The video engine's view of the online hardware switches kept by HardwareSwitchAdapter.
 */
public class DeviceSupportChecker {
    private static final DeviceSupportChecker INSTANCE = new DeviceSupportChecker();

    public static DeviceSupportChecker getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        HardwareSwitchAdapter.getInstance().setLogEnabled(debug);
    }

    public void setCacheDuration(long duration) {
        HardwareSwitchAdapter.getInstance().setRequestInterval(duration);
    }

    public void init(int softId, boolean beta, Context context) {
        HardwareSwitchAdapter.getInstance().init(softId, beta, context);
    }

    /** Hardware encoding is allowed on this device. */
    public boolean hasRequiredFeatures() {
        return HardwareSwitchAdapter.getInstance().isHardwareEnabled();
    }

    /** Saving through the hardware encoder is allowed on this device. */
    public boolean passesCompatibilityTest() {
        return HardwareSwitchAdapter.getInstance().isSaveEnabled();
    }
}
