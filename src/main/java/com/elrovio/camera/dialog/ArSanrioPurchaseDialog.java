/*
 * Runs the purchase dialog for one AR material. Its ad slot, colours, logo and button layout
 * depend on whether the material's group is an IP group. The constructor resolves the group and
 * its colour once. initView inflates the binding, which showAd, canDismiss, updatePriceText and
 * the three listener classes (PaidStateListener, PriceStateListener, SanrioDownloadListener) all
 * read, so initView must run before any of them. Clicks go to the base class's close, VIP, buy,
 * video and restore actions, and refreshList either starts a material download and dismisses or
 * calls requestDownload.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.elrovio.camera.ArMaterialHelper;
import com.renvozo.ratiorelativelayout.RatioRelativeLayout;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SanrioPurchaseBinding;

import app.beauty.pref.SubscribePrefs;

import java.util.HashMap;

public class ArSanrioPurchaseDialog
        extends BaseArInAppDialog
        implements View.OnClickListener {
    /**
     * Background colour used whenever the material's group is not an IP group.
     */
    private static final String DEFAULT_COLOR = "#F9E1E5";
    /**
     * Package-private so the listener classes in this package can reach the views; it stays null
     * until initView runs.
     */
    SanrioPurchaseBinding binding;
    private boolean subscribeClicked;
    /**
     * The last load state given to showAd; onClick passes it to onVideoClick.
     */
    private boolean rewardVideoReady;
    private boolean isIpGroup;
    private String ipColorCode;
    private int groupNumber;
    private ArMaterialGroup materialGroup;
    private boolean fromBanner;

    /**
     * The base class gets the paid-info number and the material number. The group is looked up in
     * the database, and materialGroup may be null when no row is found, which getAdTag and
     * initView check for.
     */
    public ArSanrioPurchaseDialog(Context context, RecyclerView.Adapter adapter, ArMaterial material, boolean fromBanner, String source) {
        super(context, adapter, material.getArMaterialPaidInfoNumber(), material.getNumber(), source);
        this.isIpGroup = ArMaterialHelper.isIpGroup(material.getGroupNumber());
        // An IP-group material brings its own colour code, which may be empty; initView then
        // leaves the background unchanged.
        this.ipColorCode = isIpGroup ? material.getIpColorCode() : DEFAULT_COLOR;
        this.groupNumber = material.getGroupNumber();
        this.materialGroup = ArDatabaseFactory.findById(context, ArMaterialGroup.class, groupNumber);
        this.fromBanner = fromBanner;
    }

    @Override
    protected String getAdTag() {
        // The slot depends on the group. An IP group whose record has a logo uses the record's own
        // slot id. An IP group without a logo or without a record uses the shared IP slot, except
        // group 510028, which has its own string. Any other group uses the general rewarded-video
        // slot. Example: isIpGroup true, materialGroup null, groupNumber 510028 gives
        // ad_slot_ip_510028_rewardedvideo_ad.
        if (isIpGroup) {
            if (materialGroup != null && !TextUtils.isEmpty(materialGroup.getIpLogo())) {
                return materialGroup.getAdSlotId();
            } else {
                if (groupNumber != 510028)
                    return getContext()
                            .getString(R.string.ad_slot_ip_rewardedvideo_ad);
                return getContext().getString(R.string.ad_slot_ip_510028_rewardedvideo_ad);
            }
        }

        return getContext()
                .getString(R.string.ad_slot_rewardedvideo_ad);
    }

    @Override
    protected void showAd(boolean loaded) {
        // Stored before the views change, so the next tap on the video button sees the latest
        // state.
        rewardVideoReady = loaded;
        if (loaded) {
            // INVISIBLE keeps the spinner's space in the layout once loaded, while the play icon
            // is removed with GONE when not loaded.
            binding.pbRvideo.setVisibility(View.INVISIBLE);
            binding.ivRvideoPlay.setVisibility(View.VISIBLE);
        } else {
            binding.pbRvideo.setVisibility(View.VISIBLE);
            binding.ivRvideoPlay.setVisibility(View.GONE);
        }
        // Clickable in both states; onVideoClick receives rewardVideoReady and decides what a tap
        // does.
        binding.rlRvideo.setClickable(true);
    }

    @Override
    protected LoadingView createLoadingView() {
        return new PaidStateListener(this);
    }

    @Override
    protected DownloadListener createDownloadListener() {
        return new SanrioDownloadListener(this);
    }

    @Override
    protected PurchaseCallback createPurchaseCallback() {
        return new PriceStateListener(this);
    }

    @Override
    protected void initView() {
        Log.d("iSDK:", "ShowDialog");
        // Inflated without a parent; setContentView attaches the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.ar_sanrio_purchase_layout, null, false);
        setContentView(binding.getRoot());

        // A non-IP group hides the title image. An IP group with a logo loads it through Glide. An
        // IP group without a logo keeps the layout's default visibility.
        if (!isIpGroup) {
            binding.ivTitleBg.setVisibility(View.GONE);
        } else if (materialGroup != null && !TextUtils.isEmpty(materialGroup.getIpLogo())) {
            binding.ivTitleBg.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity)
                    .load(materialGroup.getIpLogo())
                    .into(binding.ivTitleBg);
        }

        // Stays disabled until a PriceStateListener callback enables it after a price result.
        binding.rlPurchase.setEnabled(false);
        binding.ivClose.setOnClickListener(this);
        binding.rlSubscribe.setOnClickListener(this);
        binding.rlPurchase.setOnClickListener(this);
        // Active, unexpired subscribers get no purchase button and a different video label.
        if (SubscribePrefs.isNotExpired() && SubscribePrefs.isSubscribed()) {
            binding.rlPurchase.setVisibility(View.GONE);
            binding.aftvRvideo.setText(R.string.sub_watch_video_to_unlocl);
        }

        binding.rlRvideo.setOnClickListener(this);
        binding.ptvRestore.setOnClickListener(this);

        // ipColorCode must be empty or a string Color.parseColor accepts, because that method
        // throws IllegalArgumentException for anything else.
        if (!TextUtils.isEmpty(ipColorCode)) {
            binding.rootLayout.setBackgroundColor(Color.parseColor(ipColorCode));
        }

        // These base-class fields must be set before setupViewPager at the end of this method uses
        // them.
        pageIndicator = binding.rvPoint;
        recyclerView = binding.crvInappInfo;
        viewPager = binding.infiniteViewPager;
        // Both casts require the parents of flCover and llIap to be RatioRelativeLayouts. The
        // branches below write 150 and 429 for non-IP groups and 230 and 325 for IP groups.
        RatioRelativeLayout.LayoutParams params = (RatioRelativeLayout.LayoutParams) binding.flCover.getLayoutParams();
        RatioRelativeLayout.LayoutParams parentParams = (RatioRelativeLayout.LayoutParams) binding.llIap.getLayoutParams();
        if (!isIpGroup) {
            // For non-IP groups the subscribe button shows only while a subscription is active.
            // Otherwise the purchase button takes the solid background and white text.
            if (SubscribePrefs.isSubscribeActive()) {
                binding.rlSubscribe.setVisibility(View.VISIBLE);
            } else {
                binding.rlSubscribe.setVisibility(View.GONE);
                binding.aftvPurchase.setTextColor(Color.WHITE);
                binding.rlPurchase.setBackgroundResource(R.drawable.ar_iap_dialog_solid_bg_sel);
            }
            params.l = 150f;
            parentParams.i = 429f;
        } else {
            // IP groups never show the subscribe button. Their purchase button is always solid,
            // with a white spinner and white text.
            parentParams.i = 325f;
            binding.rlSubscribe.setVisibility(View.GONE);
            binding.rlPurchase.setBackgroundResource(R.drawable.ar_iap_dialog_solid_bg_sel);
            binding.pbPurchase.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progress_ar_purchase_loading_white));
            binding.aftvPurchase.setTextColor(Color.WHITE);
            params.l = 230f;
        }
        //设置没有拿到数据前的购买文本

        updatePriceText("");

        setupViewPager();
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before dispatch, so a double tap cannot start two actions.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close: {
                closeDialog();
                break;
            }
            case R.id.rl_subscribe: {
                subscribeClicked = true;
                openVipPage();
                break;
            }
            case R.id.rl_purchase: {
                buyArMaterial();
                break;
            }
            case R.id.rl_rvideo: {
                onVideoClick(rewardVideoReady);
                break;
            }
            case R.id.ptv_restore: {
                handlePurchaseAction();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected boolean canDismiss() {
        // Dismissable only while the close icon is visible. binding itself is not checked, so this
        // needs initView to have run.
        return binding.ivClose != null && binding.ivClose.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onPostShow() {
        // Only dialogs opened from the banner log the event. The amount is the fixed string "0.99"
        // and the ID is the material number.
        if (fromBanner) {
            HashMap<String, String> map = new HashMap<>(4);
            map.put("金额", "0.99");
            map.put("ID", String.valueOf(getArNumber()));
            AnalyticsAgent.logEventWithParams("home_banner_IP_buy_ad", map);
        }
    }

    @Override
    protected void refreshList() {
        // A material that still needs a download gets a download request with false and the dialog
        // closes. Otherwise requestDownload continues. PaidStateListener makes the same choice but
        // passes true.
        if (needsDownload()) {
            requestMaterialDownload(false);
            dismiss();
        } else {
            requestDownload();
        }
    }

    /**
     * Picks a template by the number of in-app entries. With more than one, "x" is replaced by the
     * count, and in both templates "¥" is replaced by the price. Example: 3 entries and price
     * "1.99" put "3" for "x" and "1.99" for "¥". An empty price, as passed from initView, removes
     * the symbol.
     */
    void updatePriceText(String price) {
        if (inAppEntities.size() > 1) {
            String text = activity.getString(R.string.buy_ar_more_than_one)
                    .replace("x", String.valueOf(inAppEntities.size()))
                    .replace("¥", price);
            binding.aftvPurchase.setText(text);
        } else {
            String text = activity.getString(R.string.buy_ar_just_one)
                    .replace("¥", price);
            binding.aftvPurchase.setText(text);
        }
    }
}
