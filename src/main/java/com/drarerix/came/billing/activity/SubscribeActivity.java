/*
 * Shows the subscription page: two plan cards, an auto-scrolling banner, prices, discount badges
 * and an optional countdown, all driven by LiveData from SubscribeViewModel. onCreate binds the
 * layout and wires click listeners, then calls observeViewModel. The observers it registers
 * restyle the cards by user type, fill in prices, apply the server config, and react to restore
 * and purchase results. Tapping a card sets plan 1 (monthly) or 2 (yearly) on the view model and
 * starts a purchase, and activity results are forwarded back to it. The shared countDownTimer slot
 * is cancelled when a subscriber is shown or the page is destroyed.
 */
package com.drarerix.came.billing.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.billing.SubUserType;
import com.drarerix.came.billing.bean.SubConfigInfo;
import com.drarerix.came.billing.bean.SubPriceInfo;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.BillingUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.ImageLoader;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SubscribeActivityBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import app.beauty.config.FeatureSwitch;
import app.beauty.pref.SubscribePrefs;

import java.util.List;

/**
 * 内购首页
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used by startForResult and startForResultWithSource; a caller matching it in
     * its own onActivityResult gets RESULT_OK when a purchase finishes on this page.
     */
    public static final int REQUEST_CODE_SUBSCRIBE = 35;
    /**
     * Further request codes a caller can pass to startForResultWithCode to tell its launch sites
     * apart; they only matter on the caller's side.
     */
    public static final int REQUEST_CODE_SUBSCRIBE_SECONDARY = 36;
    public static final int REQUEST_CODE_SUBSCRIBE_TERTIARY = 56;

    /**
     * Number of banner drawables in the list last delivered to showBanners.
     */
    int itemCount = 0;
    private SubscribeViewModel viewModel;
    /**
     * Single timer slot: showDiscountCountdown and updateCountdown each store a new timer here,
     * while showUserType and onDestroy cancel whatever it holds.
     */
    private CountDownTimer countDownTimer;
    /**
     * Records which card style was applied last: true after the gray style, false after the normal
     * one.
     */
    private boolean isYearlySelected = false;

    /**
     * Assigned in onCreate before any other method touches views, so every observer and click
     * handler dereferences it directly.
     */
    SubscribeActivityBinding binding;

    /**
     * Applies the normal, selectable style to both plan cards.
     */
    private void selectMonthlyPlan() {
        // The left card gets the red palette and the right card the white one; together they form
        // the look for users who can still buy.
        isYearlySelected = false;
        binding.benefitCardLeft.setBackgroundResource(R.drawable.sub_purchase_month_bg_sel);
        binding.featureIcon1.setImageResource(R.drawable.ic_sub_top_right_25_discount_red);
        binding.badgeText1.setBackgroundResource(R.drawable.ic_sub_top_right_discount_red);
        binding.priceText1.setTextColor(getResources().getColor(R.color.sub_plan_red));
        binding.priceText2.setTextColor(getResources().getColor(R.color.sub_plan_red));
        binding.priceText3.setTextColor(getResources().getColor(R.color.sub_plan_red));
        binding.priceText5.setTextColor(getResources().getColor(R.color.sub_plan_red_dark));

        binding.benefitCardRight.setBackgroundResource(R.drawable.sub_purchase_year_bg_sel);
        binding.featureIcon2.setImageResource(R.drawable.ic_sub_top_right_25_discount_white);
        binding.badgeText2.setBackgroundResource(R.drawable.ic_sub_top_right_discount_white);
        binding.planText4.setTextColor(getResources().getColor(R.color.sub_plan_white));
        binding.planText3.setTextColor(getResources().getColor(R.color.sub_plan_white));
        binding.planText5.setTextColor(getResources().getColor(R.color.sub_plan_white));
        binding.planText6.setTextColor(getResources().getColor(R.color.sub_plan_white));
    }


    /**
     * Applies the gray, already subscribed style to both plan cards.
     */
    private void selectYearlyPlan() {
        isYearlySelected = true;
        binding.benefitCardLeft.setBackgroundResource(R.drawable.sub_purchase_month_bg_gray_normal);
        binding.featureIcon1.setImageResource(R.drawable.ic_sub_top_right_25_discount_gray);
        binding.badgeText1.setBackgroundResource(R.drawable.ic_sub_top_right_discount_gray);
        binding.priceText1.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.priceText2.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.priceText3.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.priceText5.setTextColor(getResources().getColor(R.color.sub_plan_gray));

        binding.benefitCardRight.setBackgroundResource(R.drawable.sub_purchase_year_bg_gray_normal);
        binding.featureIcon2.setImageResource(R.drawable.ic_sub_top_right_25_discount_gray_white);
        binding.badgeText2.setBackgroundResource(R.drawable.ic_sub_top_right_discount_gray_white);
        // Only the gray style sets badgeText2's text color; selectMonthlyPlan leaves that color as
        // it is.
        binding.badgeText2.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.planText4.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.planText3.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.planText5.setTextColor(getResources().getColor(R.color.sub_plan_gray));
        binding.planText6.setTextColor(getResources().getColor(R.color.sub_plan_gray));

        // Hidden here, and selectMonthlyPlan does not show it again.
        binding.featureIcon7.setVisibility(View.GONE);

    }

    /**
     * Opens the Privacy Policy page.
     */
    private void openPrivacyPolicy() {
        // The link comes from a string resource and is handed to WebActivity under the "url"
        // extra.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.meitu_privacy_policy));
        startActivity(intent);
    }

    /**
     * Opens the Terms of Service page.
     */
    private void openTermsOfService() {
        // Same path as openPrivacyPolicy, but with the terms link.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.meitu_terms_of_service));
        startActivity(intent);
    }

    /**
     * Registers this activity as the one click handler for all six views; onClick then dispatches
     * on the view id.
     */
    private void initViews() {
        binding.benefitCardLeft.setOnClickListener(this);
        binding.benefitCardRight.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        binding.noteText1.setOnClickListener(this);
        binding.trialText.setOnClickListener(this);
        binding.noteText2.setOnClickListener(this);

        // When the AI beauty feature is off, the feature image is swapped for its white variant.
        if (!FeatureSwitch.isAiBeautyEnabled()) {
            binding.featureIcon5.setImageResource(R.drawable.subscribe_ai_beauty_white);
        }
    }

    private void observeViewModel() {
        Lifecycle lifecycle = getLifecycle();
        // ViewModelProviders returns the same instance across configuration changes, and adding it
        // as a lifecycle observer lets it follow this activity's lifecycle events.
        viewModel = ViewModelProviders.of(this).get(SubscribeViewModel.class);
        lifecycle.addObserver(viewModel);

        // Observers only fire while the activity is at least started, so the UI is filled after
        // onCreate returns, not inside this call.
        viewModel.getDrawableIdsData().observe(this, this::showBanners);
        viewModel.getPriceInfoData().observe(this, this::showPrices);
        viewModel.getUserTypeData().observe(this, this::showUserType);
        viewModel.getMessageData().observe(this, this::showToast);
        viewModel.getPlanData().observe(this, this::handleRestoreResult);
        // 默认选中年付
        viewModel.setSelectedPlan(2);
        // Plan 2 is set just above as the default. A subscribed event only closes the page through
        // the check in onPurchaseFinished.
        viewModel.getSubscribedData().observe(this, subscribed -> onPurchaseFinished());
        viewModel.getConfigData().observe(this, this::applyConfig);

        // The source read from the "SubSource" extra is later sent with the impression event in
        // onStart and tagged onto the restore-failure help link.
        Intent intent = getIntent();
        if (intent != null) {
            viewModel.setSource(intent.getStringExtra("SubSource"));
        }
    }
    /**
     * Both the back button and system back come here without setting a result; only
     * onPurchaseFinished sets RESULT_OK before closing.
     */
    private void closePage() {
        finish();
        ActivityTransitions.slideDownIn(this);
    }
    /**
     * Plan 1 is monthly and plan 2 yearly. The plan must be set before startPurchase, which
     * receives this activity to launch the billing flow.
     */
    private void purchaseMonthly() {
        viewModel.setSelectedPlan(1);
        viewModel.startPurchase(this);
    }

    private void purchaseYearly() {
        viewModel.setSelectedPlan(2);
        viewModel.startPurchase(this);
    }
    /**
     * Closes with RESULT_OK only while the view model reports a purchase in progress, so a
     * subscribed value that arrives without a purchase leaves the page open.
     */
    private void onPurchaseFinished() {
        if (viewModel.isPurchasing()) {
            setResult(Activity.RESULT_OK);
            closePage();
        }
    }

    private void showUserType(SubUserType userType) {
        Debug.h(BillingUtil.TAG, ">>>获取到用户类型" +
                "\n订阅开关：" + SubscribePrefs.isSubscribeActive()+
                "\n订阅节日开关：" + SubscribePrefs.isFestDiscountOn()+
                "\n订阅是否处于有效期：" + SubscribePrefs.isNotExpired()+
                "\n用户类型：" + userType);

        // Subscribers get the gray style, disabled cards and a hidden countdown row, and their
        // trial label comes from the type they had before subscribing. INVISIBLE keeps the row's
        // space so the layout does not shift.
        if (userType == SubUserType.USER_TYPE_SUBSCRIBER) {
            Debug.h(BillingUtil.TAG, "已订阅用户的订阅类型：" + userType.getUserTypeBeforeSubscribed());
            selectYearlyPlan();
            binding.planText2.setText(getTrialLabel(userType.getUserTypeBeforeSubscribed()));
            binding.benefitCardLeft.setEnabled(false);
            binding.benefitCardRight.setEnabled(false);
            binding.planContainer.setVisibility(View.INVISIBLE);
            // Fills the headline only when it is empty, so a title already set by applyConfig or
            // the discount countdown is kept.
            if (TextUtils.isEmpty(binding.priceTextExtra.getText())) {
                binding.priceTextExtra.setText(R.string.sub_access_features);
            }
            // Stops any discount or config countdown that started before the subscriber state
            // arrived.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            selectMonthlyPlan();
            binding.planText2.setText(getTrialLabel(userType));
            // Only new-discount users get this countdown, and its length comes from the user type.
            // For example, 7200000 ms first shows "2:0:0".
            if (userType == SubUserType.USER_TYPE_NEW_DISCOUNT) {
                showDiscountCountdown(userType.getDiscountLeftTime());
            }
        }
    }

    private void showToast(String message) {
        ToastUtils.show(this, message);
    }
    /**
     * A value of 1 offers an upgrade dialog in which either button buys a plan directly. A value
     * of 0 shows the restore failure dialog, whose button opens help tagged with the page source.
     * Any other value shows nothing.
     */
    private void handleRestoreResult(int hasRestoredPlan) {
        if (hasRestoredPlan == 1) {
            DebugSwitch.showDialog(this, null
                    , getString(R.string.sub_upgrade_to_yearly_description)
                    , getString(R.string.sub_upgrade_to_yearly)
                    , (dialog, which) -> viewModel.purchaseYearly(this)
                    , getString(R.string.sub_by_monthly),
                    (dialog, which) -> viewModel.purchaseMonthly(this) , null, false);
        } else if (hasRestoredPlan==0) {
            DebugSwitch.showDialog(this, null
                    , getString(R.string.purchase_restore_failed)
                    , getString(R.string.solve_now)
                    , (dialog, which) -> GoFunctionUtils.openRestoreFailureHelp(SubscribeActivity.this, "订阅：" + viewModel.getSource()), null, true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super so the billing flow started with this activity in startPurchase
        // can complete.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }
    @Override
    public void onClick(View v) {
        // Tapping a card starts a purchase at once, with no separate select step. Ids that match
        // no case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ibtn_back:
                closePage();
                break;
            case R.id.rrl_monthly:
                purchaseMonthly();
                break;
            case R.id.rrl_yearly:
                purchaseYearly();
                break;
            case R.id.tv_privacy_policy:
                openPrivacyPolicy();
                break;
            case R.id.tv_terms_of_service:
                openTermsOfService();
                break;
            // The restore runs through the view model, and its outcome comes back via getPlanData
            // to handleRestoreResult.
            case R.id.tv_restore:
                viewModel.restorePurchases();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews and observeViewModel, because both dereference
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscribe);
        Debug.h(BillingUtil.TAG, ">>>展示订阅页" +
                "\n订阅开关：" + SubscribePrefs.isSubscribeActive()+
                "\n订阅节日开关：" + SubscribePrefs.isFestDiscountOn()+
                "\n订阅是否处于有效期：" + SubscribePrefs.isNotExpired());
        initViews();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled and cleared so no further tick runs against the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Stops the banner auto-scroll started in showBanners.
        binding.planPager.stopAutoScroll();//去掉定时
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Relies on viewModel having been set in onCreate, which always runs before onStart, so
        // the impression is logged on every start with the stored source.
        AnalyticsAgent.logKeyValueEvent("vip_page_imp", "来源", viewModel.getSource());
    }

    /**
     * Holds the banner ImageView, looked up once per item view instead of on every bind.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner;

        public BannerViewHolder(View v) {
            super(v);
            banner = (ImageView) v.findViewById(R.id.iv_banner);
        }
    }
    /**
     * Uses REQUEST_CODE_SUBSCRIBE with an empty source.
     */
    public static void startForResult(Activity activity) {
        startForResultWithSource(activity, "");
    }
    /**
     * Starts without a request code, so the RESULT_OK set after a purchase is not delivered to the
     * caller.
     */
    public static void start(Activity activity) {
        startWithSource(activity, "");
    }
    public static void startForResultWithSource(Activity activity,String source) {
        startForResultWithCode(activity,REQUEST_CODE_SUBSCRIBE,source);
    }
    /**
     * Builds the same intent as startForResultWithCode but launches it with startActivity.
     */
    public static void startWithSource(Activity activity,String source) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("SubSource",source);
        activity.startActivity(intent);
        ActivityTransitions.slideUpIn(activity);
    }

    /**
     * Each delivered list replaces the adapter, and auto-scroll then moves to the next banner
     * every 3000 ms.
     */
    private void showBanners(List<Integer> drawableIds) {
        itemCount = drawableIds.size();
        binding.planPager.setAdapter(new SubscribeBannerAdapter(this, drawableIds));
        // 开启轮播功能
        binding.planPager.startAutoScroll(3000);
    }
    private void showDiscountCountdown(Long discountLeftTime) {
        // A positive remaining time shows the limited-offer text and the countdown row, writes the
        // first value at once, then ticks every 1000 ms. Zero or a negative time only shows the
        // plain features text.
        if (discountLeftTime > 0) {
            binding.priceTextExtra.setText(getString(R.string.sub_new_limited)+" -"+ getString(R.string.sub_25_off));
            binding.planContainer.setVisibility(View.VISIBLE);
            binding.priceText4.setText(formatTime(discountLeftTime));
            countDownTimer = new TrialCountdownTimer(this, discountLeftTime, 1000L);
            countDownTimer.start();
        } else {
            binding.priceTextExtra.setText(getString(R.string.sub_access_features));
        }
    }
    /**
     * Shared launcher: puts the source under "SubSource", starts for result with the given code
     * and plays the slide-up transition.
     */
    public static  void startForResultWithCode(Activity activity,int requestCode,String source) {

        Intent intent = new Intent(activity, SubscribeActivity.class);
        intent.putExtra("SubSource",source);
        activity.startActivityForResult(intent, requestCode);
        ActivityTransitions.slideUpIn(activity);
    }

    private void showPrices(SubPriceInfo priceInfo) {
        // Returns before the end of this method, so the cards are not made visible until prices
        // exist.
        if (priceInfo.isPriceEmpty()) {
            return;
        }
        String monthlyPrice = priceInfo.getMonthlyPrice();
        String yearlyPrice = priceInfo.getYearlyPrice();
        binding.priceText3.setText(monthlyPrice);
        binding.planText5.setText(yearlyPrice);
        // Raw prices go to one pair of views and the view model's formatted ones to the other; the
        // flag is true for the monthly price and false for the yearly one.
        binding.priceText1.setText(viewModel.formatPrice(monthlyPrice, true));
        binding.planText4.setText(viewModel.formatPrice(yearlyPrice, false));

        // When full prices exist, both are shown struck through beside the offer prices.
        if (!priceInfo.isFullPriceEmpty()) {
            binding.priceText5.setVisibility(View.VISIBLE);
            binding.priceText5.setText(priceInfo.getMonthlyFullPrice());
            binding.priceText5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);/*划横行*/
            binding.planText6.setVisibility(View.VISIBLE);
            binding.planText6.setText(priceInfo.getYearlyFullPrice());
            binding.planText6.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Festival discount users, including subscribers who were one before subscribing,
            // never see badges.
            if (isFeastDiscountUser(priceInfo.getUserType())) {
                binding.featureIcon1.setVisibility(View.GONE);
                binding.badgeText1.setVisibility(View.GONE);
                binding.featureIcon2.setVisibility(View.GONE);
                binding.badgeText2.setVisibility(View.GONE);
            } else {
                // Each plan has three cases. An empty discount shows the icon badge. A value such
                // as "25%" shows the text badge. "100%" or "0%" hides both badges and the
                // struck-through full price.
                if (TextUtils.isEmpty(priceInfo.getMonthlyDiscount())) {
                    binding.featureIcon1.setVisibility(View.VISIBLE);
                    binding.badgeText1.setVisibility(View.GONE);
                } else if (!"100%".equals(priceInfo.getMonthlyDiscount()) && !"0%".equals(priceInfo.getMonthlyDiscount())) {
                    binding.featureIcon1.setVisibility(View.GONE);
                    binding.badgeText1.setVisibility(View.VISIBLE);
                    binding.badgeText1.setText(priceInfo.getMonthlyDiscount());
                } else {
                    binding.featureIcon1.setVisibility(View.GONE);
                    binding.badgeText1.setVisibility(View.GONE);
                    binding.priceText5.setVisibility(View.GONE);
                }

                // Same three cases for the yearly card.
                if (TextUtils.isEmpty(priceInfo.getYearlyDiscount())) {
                    binding.featureIcon2.setVisibility(View.VISIBLE);
                    binding.badgeText2.setVisibility(View.GONE);
                } else if (!"100%".equals(priceInfo.getYearlyDiscount()) && !"0%".equals(priceInfo.getYearlyDiscount())) {
                    binding.featureIcon2.setVisibility(View.GONE);
                    binding.badgeText2.setVisibility(View.VISIBLE);
                    binding.badgeText2.setText(priceInfo.getYearlyDiscount());
                } else {
                    binding.featureIcon2.setVisibility(View.GONE);
                    binding.badgeText2.setVisibility(View.GONE);
                    binding.planText6.setVisibility(View.GONE);
                }
            }
        } else {
            // Without full prices, every discount visual is hidden.
            binding.priceText5.setVisibility(View.GONE);
            binding.planText6.setVisibility(View.GONE);
            binding.featureIcon1.setVisibility(View.GONE);
            binding.badgeText1.setVisibility(View.GONE);
            binding.featureIcon2.setVisibility(View.GONE);
            binding.badgeText2.setVisibility(View.GONE);
        }
        // Reached whenever prices exist: shows both cards and hides the close and back containers.
        binding.benefitCardLeft.setVisibility(View.VISIBLE);
        binding.benefitCardRight.setVisibility(View.VISIBLE);
        binding.closeContainer.setVisibility(View.GONE);
        binding.backContainer.setVisibility(View.GONE);
    }
    private boolean isFeastDiscountUser(SubUserType userType) {
        // For subscribers, the type they held before subscribing decides.
        return userType == SubUserType.USER_TYPE_FEAST_DISCOUNT || (userType == SubUserType.USER_TYPE_SUBSCRIBER && userType.getUserTypeBeforeSubscribed() == SubUserType.USER_TYPE_FEAST_DISCOUNT);
    }

    private String getTrialLabel(SubUserType userType) {
        // Only USER_TYPE_DISCOUNT gets the 30 day label; every other type falls to a 7 day label.
        switch (userType) {
            case USER_TYPE_NORMAL:
            case USER_TYPE_FEAST_DISCOUNT:
            case USER_TYPE_NEW_DISCOUNT:
                return getString(R.string.sub_7_day_free);
            case USER_TYPE_DISCOUNT:
                return getString(R.string.sub_30_day_free);
            default:
                return getString(R.string.sub_7_day_free);
        }
    }

    private void updateCountdown(Long timeLeft) {
        // Zero or a negative time shows "0:0:0" and starts no timer. A positive time shows the row
        // and stores an expiry timer in the shared countDownTimer slot.
        if (timeLeft <= 0) {
            binding.priceText4.setText("0:0:0");
        } else {

            binding.planContainer.setVisibility(View.VISIBLE);
            binding.priceText4.setText(formatTime(timeLeft));
            countDownTimer = new ExpiryCountdownTimer(this, timeLeft, 1000L);
            countDownTimer.start();
        }
    }

    /**
     * Formats a duration in milliseconds as h:m:s.
     */
    String formatTime(long millisUntilFinished) {
        // Integer division drops leftover milliseconds. For example, 3725000 ms gives 3725 s, then
        // 62 min 5 s, then 1 h 2 min, returned as "1:2:5" with no zero padding.
        int totalSeconds = (int) (millisUntilFinished / 1000);
        int hours = 0;
        int minutes = 0;

        if (totalSeconds >= 60) {
            minutes = totalSeconds / 60;
            totalSeconds = totalSeconds % 60;
        }

        if (minutes >= 60) {
            hours = minutes / 60;
            minutes = minutes % 60;
        }

        return hours + ":" + minutes + ":" + totalSeconds;
    }

    private void applyConfig(SubConfigInfo.ConfigData configData) {
        // Each config image is shown only when its URL is non-empty; otherwise the view keeps its
        // current visibility.
        if (!TextUtils.isEmpty(configData.getBgPic())) {
            binding.featureIcon3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadActivityImageSimple(this, binding.featureIcon3, configData.getBgPic());
        }
        if (!TextUtils.isEmpty(configData.getMainTitlePic())) {
            binding.featureIcon6.setVisibility(View.VISIBLE);
            // A title image takes priority over the text title, which is written to priceTextExtra
            // only when no image URL is given.
            ImageLoader.getInstance().loadActivityImageWithCallback(this, binding.featureIcon6, configData.getMainTitlePic(), new BannerImageListener(this));

        } else if (!TextUtils.isEmpty(configData.getTitle())) {
            // Set title text if main title image is not available
            binding.priceTextExtra.setText(configData.getTitle());
        }
        // endedAt is in seconds
        if (configData.getHasCountdown() == 1) {
            // Only runs when hasCountdown is 1. For example, an end 90 s away gives timeLeft 90000
            // and shows "0:1:30". Long.parseLong throws NumberFormatException on non-numeric text.
            String endedAt = configData.getEndedAt();
            if (!TextUtils.isEmpty(endedAt)) {
                Long endTime = Long.parseLong(endedAt);
                Long timeLeft = endTime * 1000L - System.currentTimeMillis();
                updateCountdown(timeLeft);
            }
        }
    }
}
