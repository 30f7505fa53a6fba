/*
 * Full-screen dialog that promotes one fixed filter group from FilterRepository, with a banner of
 * its sample pictures and one action area. Tapping the action does one of three things: it hands
 * an already downloaded group to the callback, shows an update dialog when the app is too old, or
 * starts a download through the shared EffectManager. The dialog registers as a download listener
 * when it is built and unregisters on dismiss. Download-state events for its group drive the
 * progress bar, the label and, on success, selection and closing.
 */
package com.drarerix.came.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.library.util.NetworkUtils;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.came.materialmanager.DownloadListener;
import com.drarerix.came.materialmanager.EffectManager;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FilterStatistics;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogFilterRecommendBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.RecommendFilterImageLoader;

import app.imagecache.FilterRepository;

import java.util.ArrayList;
import java.util.List;

public class FilterRecommendDialog extends Dialog implements DownloadListener {

    public static final String TAG = "FilterRecommendDialog";
    private DialogFilterRecommendBinding binding;
    private FilterRecommendCallback callback;
    /**
     * Null when the repository has no group with that number; in that case the message, the action
     * and the banner are all skipped.
     */
    private FilterGroup filterGroup;
    private Context context;
    private EffectManager materialManager;

    public FilterRecommendDialog(@NonNull Context context) {
        super(context, R.style.fullScreenDialog);
        this.context = context;
        materialManager = EffectManager.getInstance(BaseApplication.getApplication());

        FilterRepository repository = new FilterRepository(BaseApplication.getApplication());
        filterGroup = repository.getFilterGroup(6019);
        // Registered before the views exist and removed only in the dismiss listener below, so a
        // dialog keeps receiving download events until it is dismissed.
        materialManager.addDownloadListener(this);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_filter_recommend, null,
                false);
        setContentView(binding.getRoot());
        bindViews();
        setOnDismissListener((dialogInterface -> {
            binding.bannerView.release();
            materialManager.removeDownloadListener(this);
        }));
    }

    private void bindViews() {
        if (filterGroup != null) {
            // The string resource is a format whose placeholder takes the group name.
            binding.tvMessage2.setText(String.format(context.getString(R.string.new_paid_filter), filterGroup.getName()));
        }

        updateActionButton();

        binding.rlRoot.setOnClickListener((View v) -> onActionClicked());

        binding.ivImage.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancelled();
            }
            dismiss();
        });

        loadSamplePictures();
    }

    private void onActionClicked() {
        // Ignores taps while there is no group or a download is already running, so repeated taps
        // do not start a second download.
        if (filterGroup == null || filterGroup.getDownloading()) return;
        // Logged before the version check, so taps that end in the update dialog are counted too.
        AnalyticsAgent.logEvent("spend_filter_recommend_yes");

        if (isVersionTooLow()) {
            showUpdateTip();
            return;
        }

        // A group whose isDownload is 1 is selected at once; any other value starts a download.
        if (filterGroup.getIsDownload() == 1) {
            if (callback != null) {
                callback.onFilterSelected(filterGroup);
            }
            dismiss();
        } else {
            startDownload();
        }
    }

    /**
     * Sets the label from the group's state. Downloaded and idle groups both show the try-it text,
     * while a running download shows the downloading text and the progress bar.
     */
    private void updateActionButton() {
        if (filterGroup == null) return;
        if (filterGroup.getIsDownload() == 1) {
            binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
        } else if (filterGroup.getDownloading()) {
            binding.tvMessage1.setText(context.getString(R.string.downloading));
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
        }
    }

    /**
     * True only when a minimum version is set, the app's version code is below it, and version
     * control is 1. Example: minimum "120", version code 110 and version control 1 give true; with
     * version control 0 the result is false.
     */
    private boolean isVersionTooLow() {
        if (!TextUtils.isEmpty(filterGroup.getMinVersion())) {
            if (AppUtils.getVersionCode() < Integer.parseInt(filterGroup.getMinVersion())) {
                if (filterGroup.getVersionControl() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showUpdateTip() {
        DialogUtils.showUpdateDialog(context);
    }

    private void startDownload() {
        if (NetworkUtils.isNetworkConnected(context)) {
            filterGroup.downloadProgress = 0;
            binding.progressBar.setVisibility(View.VISIBLE);
            FilterStatistics.logFilterDownload(filterGroup.getNumber(), TAG, true);
            materialManager.download(filterGroup, TAG);
        } else {
            DialogUtils.showNetworkErrorDialog(context);
        }
    }

    /**
     * Builds parallel title and URL lists from the group's sample pictures, so index i in each
     * list refers to the same picture. A null or empty list gives an empty banner. The banner is
     * then configured, set not to auto-play, and started.
     */
    private void loadSamplePictures() {
        if (filterGroup != null) {
            List<FilterGroup.SamplePicture> imageList = new ArrayList<>();
            List<FilterGroup.SamplePicture> remoteImageList = filterGroup.getSamplePictures();

            if (remoteImageList != null && !remoteImageList.isEmpty()) {
                imageList.addAll(remoteImageList);
            }

            List<String> titleList = new ArrayList<>();
            List<String> urlList = new ArrayList<>();

            for (FilterGroup.SamplePicture samplePicture : imageList) {
                titleList.add(samplePicture.getTitle());
                urlList.add(samplePicture.getUrl());
            }

            binding.bannerView.setImageLoader(new RecommendFilterImageLoader(R.drawable.home_banner_loading_bg));
            binding.bannerView.setBannerStyle(1);
            binding.bannerView.setIndicatorGravity(6);
            binding.bannerView.setData(urlList, titleList);
            binding.bannerView.setAutoPlay(false);
            binding.bannerView.start();
        }
    }

    public void setCallback(FilterRecommendCallback callback) {
        this.callback = callback;
    }

    public interface FilterRecommendCallback {
        void onFilterSelected(FilterGroup filterGroup);

        void onCancelled();
    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onDownloadStateChanged(Object object, int errorCode, String errorMsg) {
        // Only events for this dialog's group are handled.
        if (!(object instanceof FilterGroup) || filterGroup == null
                || ((FilterGroup) object).getNumber() != filterGroup.getNumber()) {
            return;
        }
        // Traced by branch: 1 hides progress, hands the group to the callback and closes; 2 and 3
        // hide progress and restore the try-it label so the user can tap again; 4 shows progress
        // with the downloading label; any other code changes nothing.
        switch (errorCode) {
            case 1:
                binding.progressBar.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onFilterSelected(filterGroup);
                }
                dismiss();
                break;
            case 2:
            case 3:
                binding.progressBar.setVisibility(View.GONE);
                binding.tvMessage1.setText(context.getString(R.string.to_have_a_try));
                break;
            case 4:
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.tvMessage1.setText(context.getString(R.string.downloading));
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(Object object, int percent) {

    }
}
