/*
 * Backs a subscription screen. It publishes preview images, the user type, remote config, prices,
 * a chosen plan and messages through LiveData, and talks to billing through an IabManager. On
 * ON_CREATE it posts the images, sets up billing and checks stored state: an unexpired saved
 * subscription goes to subscriber handling, otherwise owned products are queried. resolveUserType,
 * applyConfig and the non-online branch of handleSubscribedUser end in publishUserType.
 * publishUserType posts the type and then, on the main thread, picks the monthly and yearly
 * product ids and asks billing for their details. Static bridge methods expose three private
 * methods to other classes in the package.
 */
package com.drarerix.came.billing.activity;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.beauty.pref.SubscribePrefs;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.billing.PurchaseEntity;
import com.drarerix.came.billing.SubUserType;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.billing.bean.SubPriceInfo;
import com.drarerix.came.billing.task.SubsService;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscribeViewModel extends AndroidViewModel implements LifecycleObserver {
    private static final String DASH_PLACEHOLDER = "---";
    private static final String NUMBER_REGEX = "(\\d+\\.\\d+)|(\\d+)";
    /**
     * Set in the static block to 600000 ms (10 minutes) in debug builds and 259200000 ms (3 days)
     * otherwise. It is measured from the stored limited-offer start time.
     */
    private static final long DISCOUNT_WINDOW_MS;
    private List<Integer> drawableIds;
    private android.arch.lifecycle.MutableLiveData<List<Integer>> drawableIdsData;
    private android.arch.lifecycle.MutableLiveData<SubUserType> userTypeData;
    IabManager billingManager;
    SubPriceInfo priceInfo;
    /**
     * When this is USER_TYPE_SUBSCRIBER, the type held before subscribing is stored on that enum
     * constant itself, so the value is shared by every holder of the constant.
     */
    SubUserType userType;
    /**
     * Assigned only in activateSubscription. formatPrice reads it for region prefixes that have no
     * listed divisor.
     */
    private SubUserType previousUserType;
    android.arch.lifecycle.MutableLiveData<SubPriceInfo> priceInfoData;
    android.arch.lifecycle.MutableLiveData<Integer> planData;
    private android.arch.lifecycle.MutableLiveData<Boolean> subscribedData;
    private android.arch.lifecycle.MutableLiveData<SubConfigInfo.ConfigData> configData;
    android.arch.lifecycle.MutableLiveData<String> messageData;
    private String source;
    static final int PLAN_NONE = 0;
    static final int PLAN_MONTHLY = 1;
    /**
     * Both plan fields default to 2, which the code treats as yearly: purchaseYearly sets 2, and
     * reportRevenueEvent maps 2 to "year" and any other value to "month".
     */
    private int selectedPlan;
    private int purchasePlan;
    /**
     * Together with a non-null billingManager, this gates restorePurchases and startPurchase.
     */
    boolean billingReady;
    private boolean purchasing;
    private boolean hasDiscountProducts;
    /**
     * Discounts stay at -1 until applyConfig copies them from the remote config.
     */
    float monthlyDiscount;
    float yearlyDiscount;
    String monthlyProductId;
    String yearlyProductId;
    /**
     * Compiled in onCreate, so splitPriceAndCurrency and the two price formatters that call it
     * need onCreate to have run first.
     */
    private Pattern numberPattern;

    public SubscribeViewModel(@NonNull Application application) {
        super(application);
        this.billingReady = true;
        this.hasDiscountProducts = false;
        this.purchasing = false;
        this.drawableIds = new ArrayList<Integer>();
        this.drawableIdsData = new android.arch.lifecycle.MutableLiveData<List<Integer>>();
        this.priceInfoData = new android.arch.lifecycle.MutableLiveData<SubPriceInfo>();
        this.userTypeData = new android.arch.lifecycle.MutableLiveData<SubUserType>();
        this.messageData = new android.arch.lifecycle.MutableLiveData<String>();
        this.planData = new android.arch.lifecycle.MutableLiveData<Integer>();
        this.subscribedData = new android.arch.lifecycle.MutableLiveData<Boolean>();
        this.configData = new android.arch.lifecycle.MutableLiveData<SubConfigInfo.ConfigData>();
        this.source = "";
        this.selectedPlan = 2;
        this.purchasePlan = 2;
        this.monthlyDiscount = -1.0f;
        this.yearlyDiscount = -1.0f;
    }

    /**
     * Needs billingManager to be set, which is why onCreate calls initBillingManager before this
     * method.
     */
    private void loadSubscriptionState() {
        if (SubscribePrefs.isNotExpired()) {
            this.handleSubscribedUser();
        }
        else {
            this.billingManager.queryOwnedSubscriptions(new OwnedProductsQueryAdapter(this));
        }
    }

    private boolean isBillingReady() {
        return this.billingManager != null && this.billingReady;
    }

    /**
     * Builds event parameters: the source, the plan, and the revenue converted by formatPrice
     * after grouping commas are removed. For example, "US$1,234.50" becomes "US$1234.50" and then
     * "1234.50". priceInfo must already hold prices, or this throws.
     */
    void reportRevenueEvent() {
        final HashMap<String, String> hashMap = new HashMap<String, String>(4);
        hashMap.put("\u6765\u6e90", this.source);
        hashMap.put("plan", (this.purchasePlan == 2) ? "year" : "month");
        if (this.purchasePlan == 2) {
            final Map<String, Object> map = new HashMap<String, Object>(1);
            map.put("AFEventParamRevenue", this.formatPrice(this.priceInfo.getYearlyPrice().replaceAll(",", ""), true));
            BaseApplication.getApplication();
        }
        else {
            final Map<String, Object> map2 = new HashMap<String, Object>(1);
            map2.put("AFEventParamRevenue", this.formatPrice(this.priceInfo.getMonthlyPrice().replaceAll(",", ""), false));
            BaseApplication.getApplication();
        }
    }

    void queryPurchases() {
        SubsService.queueManagementData(new SubConfigLoadCallback(this));
    }

    /**
     * Maps the saved product id to the type held before subscribing. Any unlisted id maps to
     * ONLINE_DISCOUNT, which queues a management-data request instead of publishing right away.
     * Every other type publishes at once.
     */
    private void handleSubscribedUser() {
        final SubUserType mapProductToUserType = this.mapProductToUserType(SubscribePrefs.getProductId());
        this.userType = SubUserType.USER_TYPE_SUBSCRIBER;
        this.userType.setUserTypeBeforeSubscribed(mapProductToUserType);
        if (mapProductToUserType == SubUserType.USER_TYPE_ONLINE_DISCOUNT) {
            Debug.h(BillingUtil.TAG, "\u5df2\u8ba2\u9605\u7528\u6237\u7c7b\u578b\uff1a\u7ebf\u4e0a\u4f18\u60e0\u7528\u6237");
            SubsService.queueManagementData(new SubConfigCallbackAdapter(this));
        }
        else {
            Debug.h(BillingUtil.TAG, "\u5df2\u8ba2\u9605\u7528\u6237\u7c7b\u578b\uff1a\u975e\u7ebf\u4e0a\u4f18\u60e0\u7528\u6237");
            this.publishUserType();
        }
    }

    /**
     * postValue delivers later on the main thread, so applyProductIds may already have queried
     * billing before observers see the new type.
     */
    void publishUserType() {
        this.userTypeData.postValue(this.userType);
        this.dispatchApplyUserType();
    }

    /**
     * For a subscriber, the product ids come from the stored pre-subscription type, so a
     * subscriber who bought a discount plan keeps the discount ids.
     */
    private void applyUserType() {
        SubUserType subUserType;
        if (this.userType == SubUserType.USER_TYPE_SUBSCRIBER) {
            subUserType = this.userType.getUserTypeBeforeSubscribed();
        }
        else {
            subUserType = this.userType;
        }
        this.applyProductIds(subUserType);
    }

    /**
     * myLooper is null on a thread without a looper, and that case also goes through
     * runOnUiThread. This keeps applyUserType, and therefore the product query, on the main
     * thread.
     */
    void dispatchApplyUserType() {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            this.applyUserType();
        }
        else {
            ThreadUtils.runOnUiThread(() -> this.applyUserType());
        }
    }

    /**
     * Relies on initBillingManager having run in onCreate.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        this.billingManager.release();
    }

    /**
     * The order matters: the pattern and the billing manager must exist before
     * loadSubscriptionState, which can query billing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        this.drawableIds.add(R.drawable.subscribe_celestial);
        this.drawableIds.add(R.drawable.subscribe_element);
        this.drawableIds.add(R.drawable.subscribe_firm);
        this.drawableIds.add(R.drawable.subscribe_primary);
        this.drawableIds.add(R.drawable.subscribe_aquarelle);
        this.drawableIds.add(R.drawable.subscribe_rouge);
        this.drawableIds.add(R.drawable.subscribe_film_leak);
        this.drawableIds.add(R.drawable.subscribe_pulse);
        this.drawableIds.add(R.drawable.subscribe_lens);
        this.drawableIds.add(R.drawable.subscribe_canvas);
        this.drawableIds.add(R.drawable.subscribe_retro);
        this.drawableIds.add(R.drawable.subscribe_relight);
        this.getDrawableIdsData().postValue(this.drawableIds);
        this.numberPattern = Pattern.compile("(\\d+\\.\\d+)|(\\d+)");
        this.initBillingManager();
        this.loadSubscriptionState();
    }

    static void activateSubscription(final SubscribeViewModel subscribeViewModel, final boolean b) {
        subscribeViewModel.activateSubscription(b);
    }

    /**
     * Returns {number with commas removed, text before the number}, or null when either string has
     * no number. For "$1,299.00", the comma-free "$1299.00" yields "1299.00". In the original
     * string the first match is "1", found at index 1, so the prefix is "$". The result is
     * {"1299.00", "$"}.
     */
    private String[] splitPriceAndCurrency(final String s) {
        final String replace = s.replace(",", "");
        String[] array = null;
        try {
            final Matcher matcher = this.numberPattern.matcher(s);
            final Matcher matcher2 = this.numberPattern.matcher(replace);
            if (matcher.find() && matcher2.find()) {
                array = new String[] { null, null };
                array[0] = matcher2.group();
                array[1] = s.substring(0, s.indexOf(matcher.group()));
            }
            return array;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return array;
        }
    }

    /**
     * Priority order: the festival switch wins, then owned discount products, then the
     * limited-offer window. Only the last path sets the subscribe switch to true.
     */
    void resolveUserType() {
        if (SubscribePrefs.isFestDiscountOn()) {
            this.userType = SubUserType.USER_TYPE_FEAST_DISCOUNT;
        }
        else if (this.hasDiscountProducts) {
            this.userType = SubUserType.USER_TYPE_DISCOUNT;
        }
        else {
            SubscribePrefs.setSubscribeSwitch(this.getApplication(), true);
            final long limitedOfferStartTime = SubscribePrefs.getLimitedOfferStartTime(this.getApplication());
            // A start time of 0 or less, including the -1 written after expiry, means no offer is
            // running.
            if (limitedOfferStartTime > 0L) {
                final long n = limitedOfferStartTime + SubscribeViewModel.DISCOUNT_WINDOW_MS;
                final long currentTimeMillis = System.currentTimeMillis();
                // Example: with start 1000 and the 259200000 ms window, the end is 259201000. At
                // now = 259101000 the user gets NEW_DISCOUNT with 100000 ms left. From 259201000
                // on, the user gets NORMAL and the start time is cleared to -1.
                if (currentTimeMillis < n) {
                    (this.userType = SubUserType.USER_TYPE_NEW_DISCOUNT).setDiscountLeftTime(n - currentTimeMillis);
                }
                else {
                    this.userType = SubUserType.USER_TYPE_NORMAL;
                    SubscribePrefs.setLimitedOfferStartTime(this.getApplication(), -1L);
                }
            }
            else {
                this.userType = SubUserType.USER_TYPE_NORMAL;
            }
        }
        this.publishUserType();
    }

    /**
     * Registers the purchase listener once per view model, right after taking the shared
     * IabManager instance.
     */
    private void initBillingManager() {
        this.billingManager = IabManager.getInstance();
        this.billingManager.setPurchaseListener(new BillingCallbackAdapter(this));
    }

    /**
     * Sets purchasePlan before launching, so a later reportRevenueEvent reports the yearly price.
     * yearlyProductId must already be set by applyProductIds or applyConfig.
     */
    public void purchaseYearly(final Activity activity) {
        this.purchasePlan = 2;
        this.billingManager.launchSubscriptionFlow(activity, this.yearlyProductId, 0);
    }

    android.arch.lifecycle.MutableLiveData<SubPriceInfo> getPriceInfoData() {
        return this.priceInfoData;
    }

    public int getSelectedPlan() {
        return this.selectedPlan;
    }

    android.arch.lifecycle.MutableLiveData<Boolean> getSubscribedData() {
        return this.subscribedData;
    }

    android.arch.lifecycle.MutableLiveData<SubConfigInfo.ConfigData> getConfigData() {
        return this.configData;
    }

    android.arch.lifecycle.MutableLiveData<String> getMessageData() {
        return this.messageData;
    }

    android.arch.lifecycle.MutableLiveData<SubUserType> getUserTypeData() {
        return this.userTypeData;
    }

    public boolean isPurchasing() {
        return this.purchasing;
    }

    /**
     * Restoring needs the billing manager and the ready flag. Otherwise only a failure message is
     * posted.
     */
    public void restorePurchases() {
        if (this.isBillingReady()) {
            this.billingManager.restorePurchases(BaseApplication.getApplication());
        }
        else {
            this.messageData.postValue(this.getApplication().getString(R.string.purchase_restore_failed));
        }
    }

    static void handleOwnedProducts(final SubscribeViewModel subscribeViewModel, final List list, final List list2, final PurchaseEntity purchaseEntity) {
        subscribeViewModel.handleOwnedProducts(list, list2, purchaseEntity);
    }

    /**
     * Keeps the selected plan and the plan used for revenue reporting equal.
     */
    void setSelectedPlan(final int selectedPlan) {
        this.purchasePlan = (this.selectedPlan = selectedPlan);
    }

    static void applyConfig(final SubscribeViewModel subscribeViewModel, final SubConfigInfo subConfigInfo) {
        subscribeViewModel.applyConfig(subConfigInfo);
    }

    /**
     * Returns the first decimal or whole number in the string. If the string has no digits,
     * group() throws IllegalStateException, and formatPrice does not catch it because the call
     * sits before its try.
     */
    private String extractFirstNumber(final String s) {
        final Matcher matcher = Pattern.compile("(\\d+\\.\\d+)|(\\d+)").matcher(s);
        matcher.find();
        return matcher.group();
    }

    /**
     * Sets purchasePlan to 1 so a later reportRevenueEvent reports the monthly price.
     */
    public void purchaseMonthly(final Activity activity) {
        this.purchasePlan = 1;
        this.billingManager.launchSubscriptionFlow(activity, this.monthlyProductId, 0);
    }

    /**
     * A non-empty first list marks the user as owning discount products for resolveUserType. A
     * non-empty second list with a purchase stores that purchase. Any other case loads the
     * management config instead.
     */
    private void handleOwnedProducts(final List<String> list, final List<String> list2, final PurchaseEntity purchaseEntity) {
        this.hasDiscountProducts = (list != null && !list.isEmpty());
        if (list2 != null && !list2.isEmpty() && purchaseEntity != null) {
            this.applyPurchaseInfo(purchaseEntity);
        }
        else {
            this.queryPurchases();
        }
    }

    // Converts a regional price to an approximate USD amount; other regions fall back to fixed prices.
    String formatPrice(final String price, final boolean b) {
        // Worked examples: "JP¥1116" gives 1116 / 111.6 = "10.00", and "US$4.99" stays "4.99". For
        // an unlisted prefix the parsed number is ignored: previous type NEW_DISCOUNT or DISCOUNT
        // gives 31.99 for yearly (b true) or 4.99 for monthly, and any other type gives 42.99 or
        // 5.99. If parsing fails, the raw extracted number is returned.
        final String extractFirstNumber = this.extractFirstNumber(price);
        try {
            double doubleValue = Double.valueOf(extractFirstNumber);
            // The "0.00" pattern always prints two decimals, for example 10 becomes "10.00".
            final DecimalFormat decimalFormat = new DecimalFormat("0.00");
            if (price.startsWith("JP")) {
                doubleValue /= 111.6;
            }
            else if (price.startsWith("KR")) {
                doubleValue /= 1158.28;
            }
            else if (price.startsWith("RU")) {
                doubleValue /= 64.75;
            }
            else if (!price.startsWith("US")) {
                if (price.startsWith("IN")) {
                    doubleValue /= 69.86;
                }
                else if (price.startsWith("TH")) {
                    doubleValue /= 31.91;
                }
                else if (price.startsWith("VN")) {
                    doubleValue /= 23265.1;
                }
                else if (price.startsWith("ID")) {
                    doubleValue /= 14186.0;
                }
                else if (this.previousUserType.equals(SubUserType.USER_TYPE_NEW_DISCOUNT) || this.previousUserType.equals(SubUserType.USER_TYPE_DISCOUNT)) {
                    double n;
                    if (b) {
                        n = 31.99;
                    }
                    else {
                        n = 4.99;
                    }
                    doubleValue = n;
                }
                else {
                    if (!this.previousUserType.equals(SubUserType.USER_TYPE_NORMAL) && !this.previousUserType.equals(SubUserType.USER_TYPE_ONLINE_DISCOUNT)) {
                        double n2;
                        if (b) {
                            n2 = 42.99;
                        }
                        else {
                            n2 = 5.99;
                        }
                        doubleValue = n2;
                    }
                    else {
                        double n3;
                        if (b) {
                            n3 = 42.99;
                        }
                        else {
                            n3 = 5.99;
                        }
                        doubleValue = n3;
                    }
                }
            }
            return decimalFormat.format(doubleValue);
        }
        catch (Exception ex) {
            return extractFirstNumber;
        }
    }

    public String getSource() {
        return this.source;
    }

    android.arch.lifecycle.MutableLiveData<List<Integer>> getDrawableIdsData() {
        return this.drawableIdsData;
    }

    /**
     * Saves the product id and token first, because the info task is queued with the saved values.
     */
    private void applyPurchaseInfo(final PurchaseEntity purchaseEntity) {
        SubscribePrefs.setProductId(purchaseEntity.getProductId());
        SubscribePrefs.setPurchaseToken(purchaseEntity.getPurchaseToken());
        SubsService.queueSubscriptionInfoTask(SubscribePrefs.getProductId(), SubscribePrefs.getPurchaseToken(), new SubInfoCallbackAdapter(this));
    }

    /**
     * Copies the corner-marker URLs, product ids and discounts. publishUserType runs last so that,
     * for ONLINE_DISCOUNT, applyProductIds keeps the config ids just set instead of the full-price
     * defaults.
     */
    private void applyConfig(final SubConfigInfo subConfigInfo) {
        final SubConfigInfo.ConfigData configData = subConfigInfo.getConfigData();
        SubscribePrefs.setCornerMarkerCircleUrl(configData.getCornerMarkerCircle());
        SubscribePrefs.setCornerMarkerSquareUrl(configData.getCornerMarkerSquare());
        final SubConfigInfo.ConfigData.Monthly monthly = configData.getMonthly();
        final SubConfigInfo.ConfigData.Annually annually = configData.getAnnually();
        this.monthlyProductId = monthly.getProductId();
        this.monthlyDiscount = monthly.getDiscount();
        this.yearlyProductId = annually.getProductId();
        this.yearlyDiscount = annually.getDiscount();
        this.configData.postValue(configData);
        this.publishUserType();
    }

    /**
     * Any id not listed here maps to ONLINE_DISCOUNT. A null id throws NullPointerException, since
     * a switch on a String dereferences it.
     */
    private SubUserType mapProductToUserType(final String s) {
        switch (s) {
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice":
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice":
                return SubUserType.USER_TYPE_NORMAL;
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.festival":
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.festival":
                return SubUserType.USER_TYPE_FEAST_DISCOUNT;
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount.new.users":
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount.new.users":
                return SubUserType.USER_TYPE_NEW_DISCOUNT;
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount":
            case "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount":
                return SubUserType.USER_TYPE_DISCOUNT;
            default:
                return SubUserType.USER_TYPE_ONLINE_DISCOUNT;
        }
    }

    /**
     * Builds the id list for the subscription query. NORMAL sets the full-price ids and then falls
     * into the ONLINE_DISCOUNT block, which keeps non-empty ids and fills empty ones with
     * full-price ids. The three discount types also request both full-price ids. For example,
     * FEAST gives [full month, full year, festival month, festival year]. SUBSCRIBER hits the
     * default branch and keeps whatever ids are already set.
     */
    private void applyProductIds(final SubUserType subUserType) {
        final ArrayList<String> list = new ArrayList<String>();
        final String yearlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice";
        final String monthlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice";
        switch (subUserType) {
            case USER_TYPE_NORMAL:
                this.monthlyProductId = monthlyProductId;
                this.yearlyProductId = yearlyProductId;
                // falls through
            case USER_TYPE_ONLINE_DISCOUNT: {
                String monthlyProductId2;
                if (!TextUtils.isEmpty(this.monthlyProductId)) {
                    monthlyProductId2 = this.monthlyProductId;
                }
                else {
                    monthlyProductId2 = monthlyProductId;
                }
                this.monthlyProductId = monthlyProductId2;
                String yearlyProductId2;
                if (!TextUtils.isEmpty(this.yearlyProductId)) {
                    yearlyProductId2 = this.yearlyProductId;
                }
                else {
                    yearlyProductId2 = yearlyProductId;
                }
                this.yearlyProductId = yearlyProductId2;
                break;
            }
            case USER_TYPE_FEAST_DISCOUNT: {
                this.monthlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.festival";
                this.yearlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.festival";
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice");
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice");
                break;
            }
            case USER_TYPE_NEW_DISCOUNT: {
                this.monthlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount.new.users";
                this.yearlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount.new.users";
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice");
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice");
                break;
            }
            case USER_TYPE_DISCOUNT: {
                this.monthlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.25discount";
                this.yearlyProductId = "com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.25discount";
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1month.fullprice");
                list.add("com.drarerix.cameraselfie.sweetface.beauty.plus.subscribtion.1year.fullprice");
                break;
            }
            default:
                break;
        }
        list.add(this.monthlyProductId);
        list.add(this.yearlyProductId);
        Debug.h(BillingUtil.TAG, "\u6708\u5546\u54c1ID\uff1a" + this.monthlyProductId);
        Debug.h(BillingUtil.TAG, "\u5e74\u5546\u54c1ID\uff1a" + this.yearlyProductId);
        // "subs" is the Play Billing product type for subscriptions.
        this.billingManager.queryProducts(list, "subs");
    }

    android.arch.lifecycle.MutableLiveData<Integer> getPlanData() {
        return this.planData;
    }

    /**
     * Fails with a message unless billing is ready, prices are loaded and an activity is given.
     * When yearly is selected it launches the purchase directly; for any other plan it only posts
     * 1 to planData. In both cases purchasing is set to true.
     */
    public void startPurchase(final Activity activity) {
        if (!this.isBillingReady() || this.priceInfo == null || this.priceInfo.isPriceEmpty() || activity == null) {
            this.messageData.postValue(this.getApplication().getString(R.string.sub_failed_to_purchase));
        }
        else {
            this.purchasing = true;
            if (this.selectedPlan == 2) {
                this.purchaseYearly(activity);
            }
            else {
                this.planData.postValue(1);
            }
        }
    }

    /**
     * Saves the current type for formatPrice before switching to subscriber. When b is true, the
     * stored expiry is reset to 0 and the subscription details are queued for reload.
     */
    private void activateSubscription(final boolean b) {
        this.previousUserType = this.userType;
        this.userType = SubUserType.USER_TYPE_SUBSCRIBER;
        this.userType.setUserTypeBeforeSubscribed(this.mapProductToUserType(SubscribePrefs.getProductId()));
        this.userTypeData.postValue(this.userType);
        if (b) {
            SubscribePrefs.setExpiryTime(this.getApplication(), 0L);
            SubsService.queueSubscriptionInfoTask(SubscribePrefs.getProductId(), SubscribePrefs.getPurchaseToken(), new SubInfoLoadCallback(this));
        }
        this.subscribedData.postValue(true);
    }

    /**
     * An empty or null source is ignored, so the previous source stays in place.
     */
    public void setSource(final String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        this.source = source;
    }

    public void onActivityResult(final int n, final int n2, final Intent intent) {
        if (this.billingManager != null) {
            this.billingManager.onActivityResult(n, n2, intent);
        }
    }

    /**
     * Returns the price divided by 30 days when b is true and by 365 days otherwise. For example,
     * "$29.99" with b false gives 29.99 / 365 ≈ 0.08, shown as "$0.08" plus sub_day. An empty or
     * unparsable price gives "---" plus sub_day.
     */
    public String formatRemainingDays(final String s, final boolean b) {
        final StringBuilder sb = new StringBuilder();
        sb.append("---");
        sb.append(this.getApplication().getString(R.string.sub_day));
        final String string = sb.toString();
        if (TextUtils.isEmpty(s)) {
            return string;
        }
        final int n = b ? 30 : 365;
        final String[] splitPriceAndCurrency = this.splitPriceAndCurrency(s);
        if (splitPriceAndCurrency == null || splitPriceAndCurrency.length != 2) {
            return string;
        }
        final String s2 = splitPriceAndCurrency[1];
        final float float1 = Float.parseFloat(splitPriceAndCurrency[0]);
        final StringBuilder sb2 = new StringBuilder();
        sb2.append(s2);
        sb2.append(this.formatDecimal(float1 / n));
        sb2.append(this.getApplication().getString(R.string.sub_day));
        return sb2.toString();
    }

    /**
     * Divides the price by n with the currency prefix kept, for example "$12.00" with n = 4 gives
     * "$3.00". Float division means an n of 0 yields infinity rather than an exception.
     */
    public String formatDailyPrice(final String s, final float n) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        final String[] splitPriceAndCurrency = this.splitPriceAndCurrency(s);
        if (splitPriceAndCurrency == null || splitPriceAndCurrency.length != 2) {
            return "";
        }
        final String s2 = splitPriceAndCurrency[1];
        final float float1 = Float.parseFloat(splitPriceAndCurrency[0]);
        final StringBuilder sb = new StringBuilder();
        sb.append(s2);
        sb.append(this.formatDecimal(float1 / n));
        return sb.toString();
    }

    /**
     * The "#0.00" pattern keeps at least one integer digit, for example 0.5 becomes "0.50".
     */
    private String formatDecimal(final float n) {
        return new DecimalFormat("#0.00").format(n);
    }

    static {
        // Shorter discount window in debug builds.
        DISCOUNT_WINDOW_MS = (DebugSwitch.isDebug() ? 600000L : 259200000L);
    }
}
