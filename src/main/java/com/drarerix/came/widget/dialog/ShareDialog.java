/*
 * Full-screen dialog that shows a processed picture and a horizontal row of up to three share
 * targets. setBitmap processes the bitmap and writes it to a file whose path every share action
 * sends. onCreate builds the list and binds the picture, so setBitmap must come before the dialog
 * is shown. Tapping a target logs analytics and then routes by the target's name to a dedicated
 * share helper or to a generic package share. A missing app shows a toast instead, and only a
 * share that starts reaches the optional share listener.
 */
package com.drarerix.came.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ImageProcessor;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.common.ImageScaler;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.ShareItemFactory;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment.ShareCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment.ShareItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogArShareBinding;

import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {


    /**
     * Passed with every share call made by the helpers below.
     */
    public static final int SHARE_REQUEST_CODE = 8667;
    /**
     * The host activity, used for strings, toasts, the saved file and as the context for every
     * share call.
     */
    private Activity activity;
    /**
     * Processed copy set by setBitmap; it is null until then, and in that case the background is
     * bound with no image.
     */
    private Bitmap bitmap;
    private List<ShareItem> shareItems;
    private ShareCallback shareListener;
    /**
     * File path of the saved bitmap, null until setBitmap runs; every share method passes it on.
     */
    private String imagePath;

    public ShareDialog(@NonNull Activity activity) {
        super(activity, R.style.fullScreenDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogArShareBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R
                .layout.dialog_ar_share, null, false);
        setContentView(binding.getRoot());

        List<ShareItem> platforms = ShareItemFactory.create(getContext(), false, 0);

        shareItems = new ArrayList<>();
        // A null list is treated as empty, which gives a dialog with no share buttons.
        int platformCount = platforms == null ? 0 : platforms.size();

        // Platforms are copied when there are any, and then at most the first three
        // are taken.
        if (platformCount > 0) {
            // Example: five platforms give items 0 to 2; two platforms give both.
            for (int i = 0; i < Math.min(platformCount, 3); i++) {
                shareItems.add(platforms.get(i));
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter reads shareItems directly, so the list must be filled before the adapter is
        // attached.
        ShareAdapter shareAdapter = new ShareAdapter();
        binding.rvShare.setAdapter(shareAdapter);
        binding.rvShare.setLayoutManager(layoutManager);
        binding.rvShare.addItemDecoration(new ItemSpacingDecoration(DeviceUtils.dpToPxInt(36f)));

        // Clicks on the content area are consumed with a debug log, so they do not reach the root,
        // whose click dismisses the dialog.
        binding.rlShareContent.setOnClickListener(v -> Debug.b("ArShareDialog onclick"));
        shareAdapter.setListener(item -> onSharePlatformClicked(item));
        binding.ivCancel.setOnClickListener(v -> dismiss());

        binding.ivBgShare.setImageBitmap(bitmap);

        // The app name is highlighted inside the tips text with the given colour.
        binding.tvTipsShare.setText(LayoutUtil.getHighlightText(
                getContext().getString(R.string.ar_share_tips),
                getContext().getString(com.renvozo.hubble.R.string.app_name), -38476));
        binding.rlShareRoot.setOnClickListener(v -> dismiss());


    }

    /**
     * Adapter over shareItems; each bound row forwards its item to the listener set by
     * setListener.
     */
    private class ShareAdapter extends RecyclerView.Adapter {

        private ShareCallback clickListener;

        void setListener(ShareCallback listener) {
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            shareViewHolder.icon.setImageResource(shareItems.get(position).getIconResId());
            shareViewHolder.title.setText(shareItems.get(position).getTitle());

            // The click uses the position captured at bind time, so it reads the item at that
            // index when tapped.
            shareViewHolder.container.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onShare(shareItems.get(position));
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, null);
            return new ShareViewHolder(view);
        }

        private class ShareViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout container;
            private ImageView icon;
            private TextView title;

            ShareViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_share_platform);
                title = itemView.findViewById(R.id.tv_share_platform);
                container = itemView.findViewById(R.id.rl_container);
            }
        }

    }

    /**
     * Adds the spacing to the right of every item except the one at the last index, so the row has
     * no trailing gap. With three items and 36 dp, items 0 and 1 get 36 dp on the right and item 2
     * gets 0.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = shareItems.size() - 1;
            outRect.right = spacing;
            if (position == lastPosition) {
                outRect.right = 0;
            }
        }
    }

    private void onSharePlatformClicked(ShareItem item) {
        HashMap<String, String> map = new HashMap<>(4);
        // The platform name is logged under a fixed key in the click event.
        map.put("分享平台icon点击", item.getName());
        AnalyticsAgent.logEventWithParams("ARshare_clk", map);

        // Four names have their own helpers; every other name goes to the generic package share.
        switch (item.getName()) {
            case "WeChat":
                shareToWeChat(item);
                break;
            case "WeChatMoments":
                shareToWeChatMoments(item);
                break;
            case "Line":
                shareToLine(item);
                break;
            case "Email":
                shareToEmail(item);
                break;
            default:
                shareToSystem(item);
                break;

        }
    }

    /**
     * Shares the file to the item's package. An ActivityNotFoundException or
     * IllegalArgumentException shows the not-installed toast with the item's name and skips the
     * listener.
     */
    private void shareToSystem(ShareItem item) {
        try {
            FileProviderUtils.shareToApp(activity, item.getPackageName(), imagePath, SHARE_REQUEST_CODE);
            if (shareListener != null) {
                shareListener.onShare(item);
            }
        } catch (ActivityNotFoundException | IllegalArgumentException e){
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), item.getName()));
        }
    }


    public void setShareListener(ShareCallback shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * The dedicated helpers differ only in the target and the name shown in the toast. Each
     * catches only ActivityNotFoundException, and the listener hears of a share only when the call
     * returns normally.
     */
    private void shareToEmail(ShareItem item) {
        try {
            FileProviderUtils.shareToEmail(activity, imagePath, SHARE_REQUEST_CODE);
            notifyShareListener(item);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), "Email"));
        }
    }

    private void shareToLine(ShareItem item) {
        try {
            FileProviderUtils.shareToLine(activity, imagePath, SHARE_REQUEST_CODE);
            notifyShareListener(item);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), "Line"));
        }
    }

    private void shareToWeChat(ShareItem item) {
        try {
            FileProviderUtils.shareToWeChat(activity, imagePath, SHARE_REQUEST_CODE);
            notifyShareListener(item);
        } catch (ActivityNotFoundException e) {
            // Both WeChat targets show the same localized app name in the toast.
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    private void shareToWeChatMoments(ShareItem item) {
        try {
            FileProviderUtils.shareToWeChatMoments(activity, imagePath, SHARE_REQUEST_CODE);
            notifyShareListener(item);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    /**
     * Used by the dedicated helpers; shareToSystem checks the listener inline instead.
     */
    private void notifyShareListener(ShareItem item) {
        if (shareListener != null) shareListener.onShare(item);
    }

    /**
     * Processes the bitmap with a fixed config and saves the result at once, so imagePath is ready
     * for the share calls. Calling it again replaces both the picture and the path, but the
     * picture already bound in onCreate is not refreshed.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = ImageProcessor.process(bitmap, ImageProcessor.getConfig(1001));
        imagePath = ImageScaler.saveToFile(activity, this.bitmap);
    }

    /**
     * Logs an impression event carrying the material's ID as a string.
     */
    public void trackMaterialImpression(ArMaterial material) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("AR素材ID", String.valueOf(material.getId()));
        AnalyticsAgent.logEventWithParams("ARshare_imp", map);
    }
}
