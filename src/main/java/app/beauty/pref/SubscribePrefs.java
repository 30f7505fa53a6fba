/*
 * Persists subscription state in the "SUBSCRIBE" preference file and derives access decisions from
 * it. The stored values are the product id and purchase token, the subscribe switch, expiry time,
 * payment state, limited offer start time, festival discount switch and corner marker icon URLs.
 * setExpiryTime feeds isNotExpired, which either turns the switch on (stamping the offer start
 * once) or clears the old-subscriber mark. isSubscribed combines the expiry check with a one-time
 * install-version mark. sync reads owned subscriptions through IabManager and writes the latest
 * product id and token, and all access goes through one lazily created instance.
 */
package app.beauty.pref;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.List;

public class SubscribePrefs extends PreferenceUtil {

    private static final String PREF_NAME = "SUBSCRIBE";
    //订阅商品id
    private static final String PRODUCT_ID_KEY = "KEY_SUBSCRIBE_PRODUCT_ID";
    //订阅服token
    private static final String PURCHASE_TOKEN_KEY = "KEY_SUBSCRIBE_PURCHASE_TOKEN";
    //订阅服开关
    private static final String SWITCH_KEY = "KEY_SUB_SWITCH";

    private static final String OLD_SUBSCRIBE_USER_KEY = "KEY_OLD_SUBSCRIBE_USER";

    private static final String SET_SUBSCRIBE_USER_KEY = "KEY_SET_SUBSCRIBE_USER";
    //支付状态
    private static final String PAYMENT_STATE_KEY = "KEY_SUB_PAYMENT_STATE";

    private static final String EXPIRY_TIME_KEY = "KEY_SUB_EXPIRY_TIME";

    private static final String LIMITED_OFFER_START_TIME_KEY = "KEY_SUB_LIMITED_TIME_OFFER_START_TIME";

    //节日折扣开关
    private static final String FEST_DISCOUNT_SWITCH_KEY = "KEY_SUB_FEST_DISCOUNT_SWITCH";
    public static final String CORNER_MARKER_CIRCLE_URL_KEY = "KEY_SUB_CORNER_MARKER_CIRCLE_IC_URL";
    public static final String CORNER_MARKER_SQUARE_URL_KEY = "KEY_SUB_CORNER_MARKER_SQUARE_IC_URL";
    private static final String EMPTY = "";

    private static SubscribePrefs instance;

    public SubscribePrefs(Context context, String str) {
        super(context, str);
    }

    /**
     * The typed getters return false, 0, 0 or the empty string for a null context or a missing
     * key.
     */
    public static boolean getBoolean(Context context, String key) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        return getInstance(context).getBoolean(key, ret);
    }

    public static int getInt(Context context, String key) {
        int ret = 0;
        if (context == null) {
            return ret;
        }
        return getInstance(context).getInt(key, ret);
    }

    public static long getLong(Context context, String key) {
        long ret = 0;
        if (context == null) {
            return ret;
        }
        return getInstance(context).getLong(key, ret);
    }

    public static String getString(Context context, String key) {
        String ret = EMPTY;
        if (context == null) {
            return ret;
        }
        return getInstance(context).getString(key, ret);
    }

    /**
     * Stores the value as given, empty included, unlike setProductId and setPurchaseToken, which
     * skip empty input.
     */
    public static void setCornerMarkerSquareUrl(String value) {
        SubscribePrefs.getInstance(BaseApplication.getApplication()).putString(CORNER_MARKER_SQUARE_URL_KEY, value);
    }

    /**
     * Created once under the class lock with the first context; methods that pass the application
     * context and methods given a caller's context share this instance.
     */
    private synchronized static PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SubscribePrefs(context, PREF_NAME);
        }
        return instance;
    }

    /** Set once this run's owned subscriptions have been read back from the store. */
    private static volatile boolean synced;

    /**
     * Starts false in each process and nothing here sets it back to false; volatile makes a write
     * from the callback visible to other threads.
     */
    public static boolean isSynced() {
        return synced;
    }

    /**
     * Reads the owned subscriptions from the store and keeps the latest one's product id and
     * token, as a fresh purchase does.
     */
    public static void sync(Context context) {
        IabManager.getInstance().queryOwnedSubscriptions(new IabManager.SubscriptionQueryCallback() {
            @Override
            public void onSubscriptionsLoaded(List<String> inappPurchasedSkuList,
                                              List<String> subscriptionSkuList, PurchaseEntity lastPurchaseEntry) {
                // Set on any successful query, even when no subscription is owned; onFailure
                // leaves it false.
                synced = true;
                // Values are written only when a last purchase exists and at least one
                // subscription SKU is owned. The setters also skip empty strings, so stored values
                // are not blanked here.
                if (lastPurchaseEntry != null && subscriptionSkuList != null && !subscriptionSkuList.isEmpty()) {
                    setProductId(lastPurchaseEntry.getProductId());
                    setPurchaseToken(lastPurchaseEntry.getPurchaseToken());
                }
            }

            @Override
            public void onFailure(int status) {
            }
        });
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getInstance(context).putString(key, value);
    }


    /**
     * Returns true only when the stored old-subscriber mark is set and the subscription is not
     * expired.
     */
    public static boolean isSubscribed() {

        Context context = BaseApplication.getApplication();
        if(context == null) {
            return false;
        }

        boolean flag;
        final boolean isActive = isNotExpired();

        // evaluated only once: marks users who installed at version code 70160 or below while active
        if (SubscribePrefs.getInstance(context).getBoolean(SET_SUBSCRIBE_USER_KEY, true)) {
            // SET_SUBSCRIBE_USER_KEY defaults to true, so the first call computes the mark and
            // flips that key to false, and later calls only read the mark. Example: an active user
            // with install code 70000 stores true; install code 70200 stores false for good.
            flag = isActive && ActivityTracker.getInstallVersionCode(context) <= 70160;
            getInstance(context).putBoolean(SET_SUBSCRIBE_USER_KEY, false);
            getInstance(context).putBoolean(OLD_SUBSCRIBE_USER_KEY, flag);
        }

        flag = getInstance(context).getBoolean(OLD_SUBSCRIBE_USER_KEY, false);
        // Parses as (isActive || !flag) ? flag : false. A false flag gives false, a true flag
        // while active gives true, and a true flag once expired gives false.
        return isActive || !flag ? flag : false;
    }

    public static boolean isFestDiscountOn() {
        // Both the subscribe switch and the festival discount switch must be on, and each defaults
        // to false.
        return isSubscribeActive() && SubscribePrefs.getInstance(BaseApplication.getApplication()).getBoolean(FEST_DISCOUNT_SWITCH_KEY, false);
    }

    public static boolean isSubscribeActive() {
        return isSubscribeSwitchOn(BaseApplication.getApplication());
    }

    public static boolean isNotExpired() {
        // True for an expiry of 0, for any expiry time not yet passed, or whenever
        // PreReleaseConfig.isIapAvailable() is true. The default -1 counts as expired unless that
        // last check holds. Example: an expiry of 2000 is active at time 1000 and expired at time
        // 3000.
        long l = getExpiryTime();
        return l == 0 || System.currentTimeMillis() <= l || PreReleaseConfig.isIapAvailable();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        Debug.h(PREF_NAME, key + ":" + value);
        if (context == null) {
            return;
        }
        getInstance(context).putBoolean(key, value);
    }

    public static void setLimitedOfferStartTime(Context context, long currentTimeMillis) {
        if (context == null) {
            return;
        }
        getInstance(context).putLong(LIMITED_OFFER_START_TIME_KEY, currentTimeMillis);
    }

    public static void setPurchaseToken(String token) {
        // Null or empty tokens are dropped, so an existing token is kept.
        if (TextUtils.isEmpty(token)){
            return;
        }
        SubscribePrefs.putString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY, token);
    }

    public static boolean isSubscribeSwitchOn(Context context) {
        // False for a null context or when the switch was never written.
        return context != null && SubscribePrefs.getInstance(context).getBoolean(SWITCH_KEY, false);
    }

    public static String getCornerMarkerSquareUrl() {
        return SubscribePrefs.getInstance(BaseApplication.getApplication()).getString(CORNER_MARKER_SQUARE_URL_KEY, EMPTY);
    }

    public static String getProductId() {
        return SubscribePrefs.getInstance(BaseApplication.getApplication()).getString(PRODUCT_ID_KEY, EMPTY);
    }

    public static long getLimitedOfferStartTime(Context context) {
        if (context != null) {
            return getInstance(context).getLong(LIMITED_OFFER_START_TIME_KEY, 0L);
        } else {
            return 0;
        }
    }

    public static void setCornerMarkerCircleUrl(String value) {
        SubscribePrefs.getInstance(BaseApplication.getApplication()).putString(CORNER_MARKER_CIRCLE_URL_KEY, value);
    }

    public static void clearOldSubscribeUser(Context context) {
        // Persistently clears the mark that isSubscribed requires. If the one-time step in
        // isSubscribed has not yet run, that step writes the mark again.
        getInstance(context).putBoolean(OLD_SUBSCRIBE_USER_KEY, false);
    }

    private static boolean isVersionMatch(Context context) {
        // An install code of 0 counts as a match, as does one equal to the current version code.
        int j = ActivityTracker.getInstallVersionCode(context);
        return j == 0 || j == ActivityTracker.getCurrentVersionCode(context);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        getInstance(context).putInt(key, value);
    }

    public static int getPaymentState() {
        // 0 when never set.
        return getInstance(BaseApplication.getApplication()).getInt(PAYMENT_STATE_KEY, 0);
    }

    public static String getPurchaseToken() {
        return getString(BaseApplication.getApplication(), PURCHASE_TOKEN_KEY);
    }

    public static String getCornerMarkerCircleUrl() {
        return SubscribePrefs.getInstance(BaseApplication.getApplication()).getString(CORNER_MARKER_CIRCLE_URL_KEY, EMPTY);
    }

    /**
     * Unlike getString, the caller chooses the default, which is also returned for a null context.
     */
    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        String ret = defaultValue;
        if (context == null) {
            return ret;
        }
        return getInstance(context).getString(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        getInstance(context).putLong(key, value);
    }

    public static boolean hasSubscribeAccess(Context context) {
        // True when the switch is on or the expiry check passes; either one alone is enough.
        return isSubscribeActive() || isNotExpired();
    }

    public static void setProductId(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SubscribePrefs.getInstance(BaseApplication.getApplication()).putString(PRODUCT_ID_KEY, value);
    }

    public static void setSubscribeSwitch(Context context, boolean value) {
        if (context == null) {
            return;
        }

        getInstance(context).putBoolean(SWITCH_KEY, value);
        // The offer start is stamped only when the switch is being turned on, the version matches
        // and no start time is stored yet, so it is recorded once and then kept while it stays
        // nonzero. Example: with a start of 0, the switch turned on and equal versions, the
        // current time is stored, and later calls leave it unchanged.
        if (value && isVersionMatch(context) && getLimitedOfferStartTime(context) == 0) {
            setLimitedOfferStartTime(context, System.currentTimeMillis());
        }
    }

    public static long getExpiryTime() {
        // -1 until an expiry is stored; hasSubscribeInfo and isNotExpired both depend on this
        // default.
        return getInstance(BaseApplication.getApplication()).getLong(EXPIRY_TIME_KEY, -1L);
    }

    public static void setExpiryTime(Context context, long value) {
        // The expiry is written first so that isNotExpired below reads the new value. An expired
        // value clears the old-subscriber mark but leaves the subscribe switch as it was.
        putLong(context, EXPIRY_TIME_KEY, value);
        if (isNotExpired()) {
            setSubscribeSwitch(context, true);
        } else {
            clearOldSubscribeUser(context);
        }
    }

    public static void setPaymentState(int value) {
        getInstance(BaseApplication.getApplication()).putInt(PAYMENT_STATE_KEY, value);
    }

    public static void setFestDiscountSwitch(boolean value) {
        getInstance(BaseApplication.getApplication()).putBoolean(FEST_DISCOUNT_SWITCH_KEY, value);
    }


    public static int getRemoldSub(Context context) {
        // -1 when never set.
        return SubscribePrefs.getInstance(context).getInt("remold_sub", -1);
    }

    public static void setRemoldSub(Context context, int enable) {
        getInstance(context).putInt("remold_sub", enable);
    }

    private static final String SUBSCRIBE_BUTTON_STYLE_KEY = "KEY_SUBSCRIBE_BUTTON_STYLE";
    private static final String PRELOAD_KEY = "KEY_SUBSCRIBE_PRELOAD";

    public static boolean isSubscribed(Context context) {
        // Delegates to the no-argument version, which reads through the application context.
        return isSubscribed();
    }

    public static boolean isSubscribeEnabled(Context context) {
        return isSubscribeSwitchOn(context);
    }

    public static boolean isSubscribeEntryOpened(Context context) {
        return isSubscribeSwitchOn(context);
    }

    public static boolean isPayEnabled() {
        return isSubscribeActive();
    }

    /** The subscribe page is offered while subscribing is switched on and the user holds none. */
    public static boolean shouldOpenSubscribe(Context context) {
        return isSubscribeSwitchOn(context) && !isNotExpired();
    }

    public static boolean shouldShowSubscribeMark(Context context) {
        // Gives the same answer as shouldOpenSubscribe.
        return shouldOpenSubscribe(context);
    }

    public static String getSubMark() {
        return getCornerMarkerSquareUrl();
    }

    public static int getSubscribeButtonStyle(Context context) {
        // 0 when no style has been stored.
        return getInt(context, SUBSCRIBE_BUTTON_STYLE_KEY);
    }

    /** Whether the subscription state has ever been fetched; the expiry time is -1 until then. */
    public static boolean hasSubscribeInfo() {
        return getExpiryTime() != -1;
    }

    public static boolean isPreloadEnabled() {
        // False when never set.
        return getBoolean(BaseApplication.getApplication(), PRELOAD_KEY);
    }
}
