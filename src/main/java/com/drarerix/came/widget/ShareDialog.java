/*
 * A share sheet for one media file. It lists share targets in a horizontal RecyclerView and sends
 * a tapped target to a platform-specific FileProviderUtils call, to the system chooser, or to an
 * HD preview managed by ShareLinkHolder. Callers set the media with setMedia before the first
 * show, because Dialog runs onCreate then and builds the item list from mediaType. The sheet
 * controls closing: taps on the root and Back first hide its watermark, and they are ignored while
 * it is busy.
 */
package com.drarerix.came.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.utils.FastLinearLayoutManager;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogShareBinding;

import app.share.link.ShareLinkHolder;

import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * The host activity. It is used for string lookups, for starting share intents and the
     * chooser, and for the MyPageActivityAlbum checks.
     */
    Activity activity;

    private DialogShareBinding binding;
    /**
     * Assigned in onCreate after the root-click and Back handlers are registered. This works
     * because those handlers fire only once onCreate has returned.
     */
    private ShareLinkHolder sheet;
    private BaseShareFragment.ShareCallback shareCallback;
    @ShareItemFactory.MediaType
    private int mediaType;
    /**
     * Read at share time by every platform share call and by the chooser Uri.
     */
    String filePath;
    /**
     * Filled in onCreate from ShareItemFactory with an extra More entry at the end. Both the
     * adapter count and the item width read it.
     */
    private List<BaseShareFragment.ShareItem> shareItems;
    /**
     * Chooses the analytics event key logged on each tap: 1 and 2 each map to their own key.
     */
    private int source;

    /**
     * Reads the outer shareItems directly, so its count is whatever that list holds at each layout
     * pass.
     */
    private class ShareItemAdapter extends RecyclerView.Adapter {

        /**
         * Set in onCreate to forward taps to onShareItemClicked; while it is null, taps do
         * nothing.
         */
        private BaseShareFragment.ShareCallback listener;

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ShareItemViewHolder) holder).bind();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item is inflated without a parent, so layout attributes on the item layout's
            // root element are not applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_platform, null);
            return new ShareItemViewHolder(itemView);
        }

        void setListener(BaseShareFragment.ShareCallback listener) {
            this.listener = listener;
        }

        private class ShareItemViewHolder extends RecyclerView.ViewHolder {

            private ImageView icon;
            private TextView label;
            private RelativeLayout platformContainer;
            private RelativeLayout rowContainer;

            public ShareItemViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.iv_share_platform);
                this.label = itemView.findViewById(R.id.tv_share_platform);
                this.platformContainer = itemView.findViewById(R.id.rl_platform_container);
                this.rowContainer = itemView.findViewById(R.id.rl_container);
            }

            /**
             * Spreads items across the screen's short side. Up to four items share it equally; for
             * example, 3 items on a 1080 px side get 360 px each. With more items, each gets the
             * short side divided by 4.5, which is 240 px on that side.
             */
            private void adjustItemWidth() {
                if (shareItems != null) {
                    int shortSide = DeviceUtils.getScreenShortSide(getContext());
                    if (shareItems.size() <= 4) {
                        ViewGroup.LayoutParams layoutParams = this.platformContainer.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.width = shortSide / shareItems.size();
                        this.platformContainer.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = this.platformContainer.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.width = (int) (shortSide / 4.5f);
                        this.platformContainer.setLayoutParams(layoutParams);
                    }
                    // The cast means rowContainer's parent must be a RelativeLayout. The rule
                    // centres the row inside it.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rowContainer.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    this.rowContainer.setLayoutParams(params);
                }
            }

            /**
             * Reads getAdapterPosition both when binding and again inside the click handler, so a
             * tap uses the holder's position at the moment of the tap.
             */
            void bind() {
                icon.setImageResource(shareItems.get(getAdapterPosition()).getIconResId());
                label.setText(shareItems.get(getAdapterPosition()).getTitle());
                rowContainer.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onShare(shareItems.get(getAdapterPosition()));
                    }
                });
                // The width is recomputed on every bind, because it depends on the current list
                // size and holders are reused.
                adjustItemWidth();
            }

        }
    }

    /**
     * The activity is kept separately from the Dialog's context because the share helpers, the
     * chooser and the host-type checks all use it.
     */
    public ShareDialog(@NonNull Activity activity) {
        super(activity, R.style.waterMarkDialog);
        this.activity = activity;
    }

    /**
     * Each platform helper follows the same pattern. It hands filePath to FileProviderUtils and
     * reports the item to shareCallback only if that call returns normally. On
     * ActivityNotFoundException it shows the not-installed toast with the platform's name instead.
     */
    private void shareWeChat(BaseShareFragment.ShareItem item) {
        try {
            FileProviderUtils.shareToWeChat(activity, filePath);
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    private void shareWeChatMoments(BaseShareFragment.ShareItem item) {
        try {
            FileProviderUtils.shareToWeChatMoments(activity, filePath);
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), activity.getString(R.string.wechat)));
        }
    }

    private void shareLine(BaseShareFragment.ShareItem item) {
        try {
            FileProviderUtils.shareToLine(activity, filePath);
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), "Line"));
        }
    }

    private void shareEmail(BaseShareFragment.ShareItem item) {
        try {
            FileProviderUtils.shareByEmail(activity, filePath);
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), "Email"));
        }
    }

    /**
     * The fallback for any platform without its own branch, addressed by the item's package name.
     * An IllegalArgumentException from the helper gets the same not-installed toast.
     */
    private void shareToApp(BaseShareFragment.ShareItem item) {
        try {
            FileProviderUtils.shareToApp(activity, item.getPackageName(), filePath);
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
        } catch (ActivityNotFoundException | IllegalArgumentException ex) {
            ToastUtils.showToast(activity, String.format(activity.getString(R.string.share_app_not_installed), item.getPlatform()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_share,
                null,
                false);
        setContentView(binding.getRoot());
        // Only an album host changes which items the factory offers and sets source 2 on the sheet
        // further down.
        boolean isEditAlbumOn = activity instanceof MyPageActivityAlbum;
        shareItems = ShareItemFactory.create(getContext(), isEditAlbumOn, mediaType);
        // The extra entry is added after the factory items, so it shows last. onShareItemClicked
        // treats any item whose platform is More as the system-chooser entry.
        shareItems.add(new BaseShareFragment.ShareItem("More", null, R.drawable.new_share_more_btn_bg_new));
        ShareItemAdapter adapter = new ShareItemAdapter();
        binding.shareList.setAdapter(adapter);
        binding.shareList.setLayoutManager(new FastLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.rootLayout.setOnClickListener(v -> {
            if (sheet.isWatermarkShown()) {
                //优先关闭水印
                sheet.hideWatermark();
            } else {
                //否则退出
                if (!sheet.isBusy()) {
                    dismiss();
                }
            }
        });
        //不允许弹窗时，点击返回按钮弹窗消失
        setOnKeyListener((dialog, keyCode, event) -> {
            // Only the ACTION_DOWN of Back is handled. Consuming it keeps Dialog's own Back
            // handling from closing the dialog, while returning false leaves that handling in
            // place.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (sheet.isWatermarkShown()) {
                    //优先关闭水印
                    sheet.hideWatermark();
                    return true;
                } else {
                    if (sheet.isBusy()) {
                        return true;
                    }

                }
            }
            return false;
        });
        // Every adapter tap goes through onShareItemClicked, which logs the tap before sharing.
        adapter.setListener(item -> ShareDialog.this.onShareItemClicked(item));
        // The holder wraps the HD preview root inside the binding, the same view that
        // setHdPreviewVisible shows and hides.
        sheet = new ShareLinkHolder(binding.viewModel.getRoot(), true);
        // Every dismissal, whatever its cause, hides the preview and resets the sheet, so the next
        // show starts with the preview hidden.
        setOnDismissListener(dialog -> {
            //关闭水印
            setHdPreviewVisible(false);
            sheet.reset(true);
        });
        // This source value belongs to the sheet and is separate from the dialog's own source
        // field, which only chooses the analytics key.
        if (activity instanceof MyPageActivityAlbum) {
            sheet.setSource(2);
        }
        sheet.setDataSource(new AlbumShareCallback(ShareDialog.this));
        // The sheet's finish and cancel events both close the dialog.
        sheet.setFinishListener(ShareDialog.this::dismiss);
        sheet.setCancelListener(() -> ShareDialog.this.dismiss());
    }

    /**
     * Logs the tap with the platform name, then opens the system chooser for More or hands any
     * other item to dispatchShare.
     */
    private void onShareItemClicked(BaseShareFragment.ShareItem item) {
        String key = null;
        switch (source) {
            case 1:
                key = "selfiealbum_share_platform_clk";
                break;
            case 2:
                key = "moviealbum_share_platform_clk";
                break;
        }
        AnalyticsAgent.logKeyValueEvent(key, "platform", item.getPlatform());
        if ("More".equals(item.getPlatform())) {
            // Unlike the platform shares, More reports to shareCallback before anything is
            // launched, whatever the user then picks in the chooser.
            if (shareCallback != null) {
                shareCallback.onShare(item);
            }
            String fileType = "image/*";
            if (mediaType != 0) {
                fileType = "video/*";
            }
            // The file is offered to other apps through the content Uri from FileProviderUtils.
            Uri uri = FileProviderUtils.getUri(getContext(), filePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType(fileType);
            // A null title lets the system chooser use its default heading.
            activity.startActivity(Intent.createChooser(intent, null));
        } else {
            dispatchShare(item);
        }
    }

    /**
     * Matches the platform string exactly. hd_share stays inside the dialog and shows the preview,
     * while any string not listed falls through to shareToApp by package name.
     */
    private void dispatchShare(BaseShareFragment.ShareItem item) {
        switch (item.getPlatform()) {
            case "hd_share":
                setHdPreviewVisible(true);
                break;
            case "WeChat":
                shareWeChat(item);
                break;
            case "WeChatMoments":
                shareWeChatMoments(item);
                break;
            case "Line":
                shareLine(item);
                break;
            case "Email":
                shareEmail(item);
                break;
            default:
                shareToApp(item);
                break;
        }
    }

    /**
     * The callback receives each item after a platform share call returns normally, and the More
     * item before its chooser opens.
     */
    public void setShareCallback(BaseShareFragment.ShareCallback callback) {
        this.shareCallback = callback;
    }

    /**
     * Must be called before the first show, because onCreate reads mediaType only once; filePath
     * is read again at every share.
     */
    public void setMedia(@ShareItemFactory.MediaType int mediaType, String filePath) {
        this.mediaType = mediaType;
        this.filePath = filePath;
    }

    /**
     * Read on every tap, so changing it while the dialog is open affects the next logged event.
     */
    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Showing the preview also logs an analytics event when the host is MyPageActivityAlbum;
     * hiding it logs nothing.
     */
    private void setHdPreviewVisible(boolean state) {
        if (state) {
            binding.viewModel.getRoot().setVisibility(View.VISIBLE);
            reportHdPreview();
        } else {
            binding.viewModel.getRoot().setVisibility(View.GONE);
        }
    }

    private void reportHdPreview() {
        if (activity instanceof MyPageActivityAlbum) {
            AnalyticsAgent.logKeyValueEvent("HDshare_icon", "来源", "大图预览页");
        }
    }
}
