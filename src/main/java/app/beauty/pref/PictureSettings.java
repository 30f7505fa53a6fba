/*
 * Picks a photo quality level and pixel size from a stored choice and from memory and processor
 * figures read through DeviceUtils. getDeviceLevel sorts the device into levels 0 to 3, and
 * getPictureQuality uses that level only to choose its default when no quality is stored.
 * getSizeForQuality turns a quality level into a size, and getPictureSize chains the two. Stored
 * values live in a store named SETTING_INFO reached through one lazily created instance.
 */
package app.beauty.pref;

import android.content.Context;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.util.common.PreferenceUtil;

public class PictureSettings extends PreferenceUtil {
    // 拍照等级偏好名称
    public final static String SETTING_INFO_NAME = "SETTING_INFO";

    // 拍照等级
    public static final String PICTURE_QUALITY_KEY = "PICTURE_QUALITY";

    /** 拍照等级, 质量低 */
    public static final int LEVEL_LOW_NEW = 0x00;
    /** 拍照等级, 质量较低 */
    public static final int LEVEL_MEDIUM_LOW = 0x01;
    /** 拍照等级, 质量中 */
    public static final int LEVEL_MEDIUM = 0x02;
    /** 拍照等级, 质量高 */
    public static final int LEVEL_HIGH_NEW = 0x03;

    public static final int TIER_LOW = LEVEL_LOW_NEW;
    public static final int TIER_MEDIUM_LOW = LEVEL_MEDIUM_LOW;
    public static final int TIER_MEDIUM = LEVEL_MEDIUM;
    public static final int TIER_HIGH = LEVEL_HIGH_NEW;

    public static final int SIZE_1280 = 1280;
    public static final int SIZE_1600 = 1600;
    public static final int SIZE_1920 = 1920;
    public static final int MAX_SIZE_HIGH = 4032;
    public static final int MAX_SIZE_MID = 1280;
    public static final int MAX_SIZE_LOW = 960;
    public static final int MIN_SIZE = 400;

    public PictureSettings(Context context, String name) {
        super(context, name);
    }

    public static void setPictureQuality(Context context, int quality) {
        if (context == null) {
            return;
        }
        getInstance(context).putInt(PICTURE_QUALITY_KEY, quality);
    }

    public static int getPictureQuality(Context context) {
        if (context == null) {
            return LEVEL_LOW_NEW;
        }
        int deviceLevel = PictureSettings.getDeviceLevel();
        // A stored quality always wins; otherwise level 0 gives LEVEL_LOW_NEW, 2 or 3 give
        // LEVEL_MEDIUM and 1 gives LEVEL_MEDIUM_LOW. For example, a level 2 device with nothing
        // stored gets LEVEL_MEDIUM, which getSizeForQuality turns into 1920.
        if (deviceLevel == 0) {
            return getInstance(context).getInt(PICTURE_QUALITY_KEY, LEVEL_LOW_NEW);
        }
        if (deviceLevel == 3 || deviceLevel == 2) {
            return getInstance(context).getInt(PICTURE_QUALITY_KEY, LEVEL_MEDIUM);
        }
        return getInstance(context).getInt(PICTURE_QUALITY_KEY, LEVEL_MEDIUM_LOW);
    }

    public static int getScreenMaxSize() {
        // The cap is MAX_SIZE_MID only when memory is above 1024 and the short side is at least
        // 1080, else MAX_SIZE_LOW. The result is the smaller of cap and short side, so 720 gives
        // 720 and 1440 with enough memory gives 1280.
        int fitMax = DeviceUtils.getTotalMemory() > 1024 && DeviceUtils.getScreenShortSide() >= 1080 ? (MAX_SIZE_MID) : MAX_SIZE_LOW;
        return Math.min(DeviceUtils.getScreenShortSide(), fitMax);
    }

    public static int getPictureSize(Context context) {
        return getSizeForQuality(getPictureQuality(context));
    }

    public static int getDeviceLevel() {
        long totalMemory = DeviceUtils.getTotalMemory();
        float maxProcessorSpeed = DeviceUtils.getCpuMaxFreq() * 1.0f / 1000000f;
        // Level 1 covers whatever the checks below miss. For example memory 3000 gives level 2 at
        // speed 2.0 but level 1 at speed 1.5, and memory of exactly 1024 stays at level 1.
        int deviceLevel = 1;
        if (totalMemory > 3684) {
            deviceLevel = 3;
        } else if (totalMemory > 3174 || (totalMemory > 2048 && maxProcessorSpeed > 1.7f)) {
            deviceLevel = 2;
        } else if (totalMemory < 1024) {
            deviceLevel = 0;
        }
        return deviceLevel;
    }

    public static int getQualityLevel() {
        // Maps device levels unlike getPictureQuality's defaults: level 3 gives LEVEL_MEDIUM, 1 or
        // 2 give LEVEL_MEDIUM_LOW, and 0 gives LEVEL_LOW_NEW.
        int deviceLevel = getDeviceLevel();
        if (deviceLevel == 3) {
            return LEVEL_MEDIUM;
        }
        if (deviceLevel == 1 || deviceLevel == 2) {
            return LEVEL_MEDIUM_LOW;
        }
        return LEVEL_LOW_NEW;
    }

    public static int getSizeForQuality(int level) {
        // Any level outside the four constants keeps this 1280 result.
        int result = SIZE_1280;
        switch (level) {
            case LEVEL_LOW_NEW:
                result = SIZE_1280;
                break;
            case LEVEL_MEDIUM_LOW:
                result = SIZE_1600;
                break;
            case LEVEL_MEDIUM:
                result = SIZE_1920;
                break;
            case LEVEL_HIGH_NEW:
                result = MAX_SIZE_HIGH;
                break;
            default:
                break;
        }
        return result;
    }


    private static PictureSettings instance;

    private static synchronized PreferenceUtil getInstance(final Context context) {
        if (instance == null) {
            instance = new PictureSettings(context, SETTING_INFO_NAME);
        }
        return instance;
    }
}
