/*
 * Purchase dialog for one AR material that looks up its views with findViewById and then moves
 * through three panels: the purchase area, a download progress bar, and a use or download-now
 * button. initView sets the layout and binds the view fields, which WrinkleDialogPriceListener,
 * WrinkleDownloadListener and WrinklePaidListener read, before the base recycler setup starts.
 * refreshList, the use button and the listeners switch panels by needsDownload and isDownloading.
 * They hide the close icon once the material is usable, which makes canDismiss return false.
 */
package com.elrovio.camera.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.widget.CustomRecyclerView;
import com.drarerix.came.widget.PressTextView;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.ArMaterialGridAdapter;

public class RemoveWrinkleDialog
        extends BaseArInAppDialog
        implements View.OnClickListener {

    /**
     * Package-private view fields let the listener classes switch panels and labels.
     */
    LinearLayout iapLayout;

    FrameLayout purchaseLayout;
    PressTextView purchaseText;
    ProgressBar purchaseProgress;

    FrameLayout rewardedVideoLayout;
    private PressTextView rewardedVideoText;
    private ProgressBar rewardedVideoProgress;
    private PressTextView restoreText;
    LinearLayout downloadingLayout;
    ProgressBar downloadingProgress;
    RelativeLayout useLayout;
    PressTextView useText;
    ImageView closeView;
    private TextView titleView;
    /**
     * The last load state given to showAd; it is passed to onVideoClick on tap.
     */
    private boolean rewardAvailable;

    /**
     * The grid adapter is handed to the base class as the adapter.
     */
    public RemoveWrinkleDialog(Context context, ArMaterialGridAdapter materialManager, ArMaterial material, String source) {
        super(context, materialManager, material.getArMaterialPaidInfoNumber(), material.getNumber(), source);
    }

    /**
     * Needs setContentView(R.layout.ar_purchase_fragment) to have run, and each cast must match
     * that layout's view types.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        recyclerView = (CustomRecyclerView) findViewById(R.id.crv_inapp_info);
        pageIndicator = (RecyclerView) findViewById(R.id.rv_point);

        iapLayout = (LinearLayout) findViewById(R.id.ll_iap);

        purchaseLayout = (FrameLayout) findViewById(R.id.fl_purchase);
        purchaseLayout.setOnClickListener(this);
        purchaseProgress = (ProgressBar) findViewById(R.id.pb_purchase);
        purchaseText = (PressTextView) findViewById(R.id.ptv_purchase);

        rewardedVideoLayout = (FrameLayout) findViewById(R.id.fl_rewarded_video);
        rewardedVideoLayout.setOnClickListener(this);
        rewardedVideoProgress = (ProgressBar) findViewById(R.id.pb_rewarded_video);
        rewardedVideoText = (PressTextView) findViewById(R.id.ptv_rewarded_video);

        restoreText = (PressTextView) findViewById(R.id.ptv_restore);
        restoreText.setOnClickListener(this);

        downloadingLayout = (LinearLayout) findViewById(R.id.ll_downloading);
        downloadingProgress = (ProgressBar) findViewById(R.id.pb_downloading);

        useLayout = (RelativeLayout) findViewById(R.id.rl_use);
        useText = (PressTextView) findViewById(R.id.ptv_use);
        useText.setOnClickListener(this);

        // Starting state: only the purchase area is visible.
        iapLayout.setVisibility(View.VISIBLE);
        downloadingLayout.setVisibility(View.GONE);
        useLayout.setVisibility(View.GONE);

        titleView.setVisibility(View.GONE);

        //设置recyclerView一开始的高度
        LayoutUtil.setViewHeight(recyclerView, 140f);


        //设置没有拿到数据前的购买文本和进度条

        if (TextUtils.isEmpty(purchaseText.getText().toString())) {
            // A blank label means no price has arrived yet, so the spinner shows and the button
            // stays disabled until a WrinkleDialogPriceListener callback enables it.
            purchaseProgress.setVisibility(View.VISIBLE);
            purchaseLayout.setEnabled(false);
        }

    }

    @Override
    protected PurchaseCallback createPurchaseCallback() {
        return new WrinkleDialogPriceListener(this);
    }

    @Override
    protected DownloadListener createDownloadListener() {
        return new WrinkleDownloadListener(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ar_purchase_fragment);

        // Views must be bound before initRecyclerView, since its callbacks use these fields.
        initViews();

        initRecyclerView(false);

    }

    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_purchase: {
                buyArMaterial();
                break;
            }
            case R.id.fl_rewarded_video: {
                onVideoClick(rewardAvailable);
                break;
            }
            case R.id.iv_close: {
                closeDialog();
                break;
            }
            case R.id.ptv_restore: {
                handlePurchaseAction();
                break;
            }
            case R.id.ptv_use: {
                // Acts only while isAutoDownloading is true. If the material needs a download and
                // none is running, the progress panel shows and a download starts with true. If a
                // download is running, nothing happens. If the material is already downloaded,
                // requestDownload continues.
                if (isAutoDownloading()) {
                    if (needsDownload()) {
                        if (!isDownloading()) {
                            downloadingLayout.setVisibility(View.VISIBLE);
                            useLayout.setVisibility(View.GONE);
                            requestMaterialDownload(true);
                        }
                        break;
                    } else {
                        requestDownload();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected boolean canDismiss() {
        // Once the close icon is hidden because the material is usable, the dialog can no longer
        // be dismissed.
        return closeView != null && closeView.getVisibility() == View.VISIBLE;
    }


    @Override
    protected void refreshList() {
        // The purchase area is hidden first whatever the branch.
        iapLayout.setVisibility(View.GONE);
        if (needsDownload()) {
            // True means the download request started and the progress panel shows. False offers a
            // download-now button so the user can retry through the use button.
            if (requestMaterialDownload(false)) {
                downloadingLayout.setVisibility(View.VISIBLE);
                useLayout.setVisibility(View.GONE);
            } else {
                downloadingLayout.setVisibility(View.GONE);
                useLayout.setVisibility(View.VISIBLE);
                useText.setText(getContext().getText(R.string.download_now));
            }
        } else {
            // An already-downloaded material gets a use-now button, and hiding the close icon also
            // makes canDismiss return false.
            downloadingLayout.setVisibility(View.GONE);
            useLayout.setVisibility(View.VISIBLE);
            useText.setText(getContext().getText(R.string.use_now));
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getAdTag() {
        // Always the general rewarded-video slot, with no group-based choice.
        return getContext().getString(R.string.ad_slot_rewardedvideo_ad);
    }

    @Override
    protected void showAd(boolean loaded) {
        rewardAvailable = loaded;
        if (loaded) {
            // When loaded, the label shows and the spinner goes. When not loaded, INVISIBLE keeps
            // the label's space while the spinner shows.
            rewardedVideoText.setVisibility(View.VISIBLE);
            rewardedVideoProgress.setVisibility(View.GONE);
        } else {
            rewardedVideoText.setVisibility(View.INVISIBLE);
            rewardedVideoProgress.setVisibility(View.VISIBLE);
        }
        // Clickable in both states; onVideoClick receives rewardAvailable and decides what a tap
        // does.
        rewardedVideoLayout.setClickable(true);
    }

    @Override
    protected LoadingView createLoadingView() {
        return new WrinklePaidListener(this);
    }
}
