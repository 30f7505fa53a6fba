/*
 * Shows the photos of one album bucket in a grid, lets the user switch buckets from a sliding
 * BucketFragment panel, and hands the selected images to the SelectAction carried in
 * SelectPhotoConfig. The config arrives as a Serializable intent extra and must be read before
 * initViews, which uses it throughout. SelectPhotoViewModel supplies the bucket list and the
 * bucket's photos through LiveData. The adapter's selection state drives the done button and the
 * select-all icon.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.came.album.BucketFragment;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.PhotoGridAdapter;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.SelectPhotoBinding;

import java.io.Serializable;
import java.util.List;

public class SelectPhotoActivity extends BaseActivity implements BucketFragment.OnBucketSelectedListener {

    private static final String EXTRA_CONFIG_KEY = "EXTRA_SELECT_CONFIG";

    private SelectPhotoBinding binding;
    private PhotoGridAdapter adapter;
    private SelectPhotoConfig config;
    /**
     * Package-private so that GridSpanLookup can read the current span count.
     */
    GridLayoutManager layoutManager;
    /**
     * Set once a selection is handed over. While it is true every touch is swallowed, until
     * onResume clears it.
     */
    private boolean selectCompleted;
    private BucketFragment bucketFragment;
    private SelectPhotoViewModel viewModel;
    /**
     * True for the 300 ms between starting the panel's exit animation and removing the fragment.
     */
    private boolean bucketAnimating;

    private void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_photo);
        adapter = new PhotoGridAdapter(this);
        // An image is selectable unless its path equals the path of config.unSelectInfo. Images
        // with an empty path, and configs without unSelectInfo, allow every image.
        adapter.setSelectFilter(info -> {
            return config.unSelectInfo == null || TextUtils.isEmpty(info.getImagePath()) ||
                !info.getImagePath().equals(config.unSelectInfo.getImagePath());
        });
        adapter.setMaxSelectCount(config.maxCount);
        adapter.setMode(2, false);
        adapter.setMultiSelectEnabled(true);
        // The column count comes from AlbumPrefs and is 3 when nothing is saved.
        layoutManager = new GridLayoutManager(this, AlbumPrefs.getAlbumColCount(this));
        layoutManager.setSpanSizeLookup(new GridSpanLookup(this));
        binding.rvAlbum.setLayoutManager(layoutManager);
        binding.rvAlbum.setAdapter(adapter);
        // The select-all icon shows only when selection has no upper limit.
        if (config.maxCount != Integer.MAX_VALUE) {
            binding.ivAll.setVisibility(View.GONE);
        }

        adapter.getSelectionState().observe(this, s -> this.updateSelectionUi(s));
        adapter.setOnOverLimitListener(() -> {
            ToastUtils.showWarning(this, getString(R.string.no_more_than_ten_photos, "" + config.maxCount));
        });

        binding.tvDone.setOnClickListener(v -> {
            if (config.selectAction != null) {
                // With minCount 1, one selected image is enough. Zero images or a null list fall
                // through to the noEnoughText toast.
                List<CAImageInfo> selected = adapter.getSelectedImages(true);
                if (selected != null && selected.size() >= config.minCount) {
                    selectCompleted = true;
                    config.selectAction.onSelectComplete(this, selected);
                    return;
                }
                if (!TextUtils.isEmpty(config.noEnoughText)) {
                    ToastUtils.showText(this, config.noEnoughText);
                }
            }
        });

        if (!TextUtils.isEmpty(config.tipText)) {
            ToastUtils.showTip(this, config.tipText);
        }

        binding.ivBack.setOnClickListener(v -> onBackPressed());

        if (config.maxCount != Integer.MAX_VALUE) {
            // For example, doneText "Next" with maxCount 9 reads "Next (0/9)"; without a limit it
            // reads "Next (0)".
            binding.tvDone.setText(config.doneText + " (0/" + config.maxCount + ")");
        } else {
            binding.tvDone.setText(config.doneText + " (0)");
        }

        // Tapping the overlay unchecks the title, and the checked-change listener then closes the
        // panel.
        binding.albumSelector.setOnClickListener(v -> binding.cbAlbumTitle.setChecked(false));
        binding.cbAlbumTitle.setOnCheckedChangeListener((buttonView, isChecked) -> setBucketPanelVisible(isChecked));
        binding.sbAlbum.setRecyclerView(binding.rvAlbum);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SelectPhotoViewModel.class);
        viewModel.getBuckets().observe(getLifecycleRegistry(), buckets -> {
            showBuckets(buckets);
        });
        viewModel.getPhotosData().observe(this, data -> {
            showBucketPhotos(data);
        });
        // Changes to the system image data go straight to the adapter, independently of the
        // selected bucket.
        SystemBucketInfoLiveData.getInstance().getImageLiveData().observe(getLifecycleRegistry(), (images) -> {
            adapter.onImagesChanged(images);
        });
    }

    /**
     * Adds or removes the bucket panel to match the title checkbox. It does nothing until
     * showBuckets has created the fragment.
     */
    private void setBucketPanelVisible(boolean visible) {
        if (bucketFragment == null) {
            return;
        }
        if (visible && !bucketFragment.isAdded()) {
            // The overlay becomes visible before the fragment is added with the down_300_1 enter
            // animation.
            binding.albumSelector.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                                       .setCustomAnimations(R.anim.down_300_1, 0)
                                       .add(binding.albumSelectorContent.getId(), bucketFragment, "BucketFragment")
                                       .commitAllowingStateLoss();
        } else if (!visible && bucketFragment.isAdded()) {
            // Keep the panel open while its exit animation is still running
            if (bucketAnimating) {
                binding.cbAlbumTitle.setChecked(true);
                return;
            } else {
                bucketAnimating = true;
            }
            bucketFragment.playExitAnimation();
            // The 300 ms delay gives playExitAnimation time to run before the fragment is removed
            // and the overlay hidden.
            ThreadUtils.postDelayed(() -> {
                bucketAnimating = false;
                getSupportFragmentManager().beginTransaction().remove(bucketFragment).commitAllowingStateLoss();
                binding.albumSelector.setVisibility(View.GONE);
            }, 300L);
        } else if (visible) {
            // Reached when showing is requested while the fragment is still added; the title is
            // unchecked again.
            binding.cbAlbumTitle.setChecked(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes the event, so nothing on screen reacts
        // after completion.
        return selectCompleted || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (SelectPhotoConfig) getIntent().getSerializableExtra(EXTRA_CONFIG_KEY);
        // The config is removed from the intent once read. If it is null, the activity finishes
        // before any view is built.
        getIntent().removeExtra(EXTRA_CONFIG_KEY);
        if (config == null) {
            finish();
            return;
        }

        initViews();
        initViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectCompleted = false;
        // Clears selectCompleted so touches work again on return, and asks the shared image data
        // to refresh.
        SystemBucketInfoLiveData.getInstance().refresh(false);
    }

    public static void start(Activity activity, SelectPhotoConfig config) {
        start(activity, config, null);
    }

    public static void start(Activity activity, SelectPhotoConfig config, Bundle extras) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        // The config must be Serializable, including its SelectAction. Extras are merged into the
        // same intent.
        intent.putExtra(EXTRA_CONFIG_KEY, config);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public interface SelectAction extends Serializable {
        void onSelectComplete(Activity activity, List<CAImageInfo> selected);
    }

    /**
     * A null or empty list hides the title and clears the grid. Otherwise the single
     * BucketFragment is created once and given the list.
     */
    private void showBuckets(List<BucketInfo> buckets) {
        if (buckets == null || buckets.isEmpty()) {
            binding.cbAlbumTitle.setVisibility(View.GONE);
            adapter.setData(null);
        } else {
            if (bucketFragment == null) {
                bucketFragment = new BucketFragment();
                bucketFragment.setRetainInstance(false);
            }
            bucketFragment.setBuckets(buckets);
            // The panel shows at most 5.5 rows. Example: 8 buckets with 69 dp at 207 px give
            // Math.round(5.5 * 207) = 1139 px, and 3 buckets give 621 px.
            float count = buckets.size() > 5 ? 5.5f : (float) buckets.size();
            int itemHeight = com.renvozo.library.device.DeviceUtils.dpToPxInt(this, 69.0F);
            LayoutUtil.setHeight(binding.albumSelectorContent, Math.round(count * itemHeight));
        }
    }

    private void showBucketPhotos(BucketSelection selection) {
        // A missing selection or bucket only hides the title, and the grid keeps its previous
        // data.
        if (selection == null || selection.bucket == null) {
            binding.cbAlbumTitle.setVisibility(View.GONE);
        } else {
            binding.cbAlbumTitle.setText(selection.bucket.getDirName());
            binding.cbAlbumTitle.setEnabled(true);
            binding.cbAlbumTitle.setVisibility(View.VISIBLE);
            final List<CAImageInfo> photos = selection.photos;
            adapter.setData(photos);
            binding.rvAlbum.scrollToPosition(0);
        }
    }

    /**
     * Closes the panel and shows the new name at once. The photos follow when the view model's
     * load posts.
     */
    @Override
    public void onBucketSelected(int position, BucketInfo info) {
        if (info != null) {
            binding.cbAlbumTitle.setChecked(false);
            binding.cbAlbumTitle.setText(info.getDirName());
            viewModel.selectBucket(info);
        }
    }

    private void updateSelectionUi(@Nullable PhotoGridAdapter.SelectionState selection) {
        if (selection != null) {
            // With no photos the select-all icon is dimmed and not clickable, and the done label
            // and background are left unchanged.
            if (selection.getTotalCount() == 0) {
                binding.ivAll.setAlpha(0.5f);
                binding.ivAll.setClickable(false);
                binding.ivAll.setImageResource(R.drawable.my_work_select_all);
            } else {
                binding.ivAll.setAlpha(1.0f);
                binding.ivAll.setClickable(true);

                if (selection.getSelectedCount() == selection.getTotalCount()) {
                    binding.ivAll.setImageResource(R.drawable.my_work_select_all_check);
                } else {
                    binding.ivAll.setImageResource(R.drawable.my_work_select_all);
                }
                // The done background turns pink once the selected count reaches minCount and
                // stays grey below it.
                if (selection.getSelectedCount() >= config.minCount) {
                    binding.flDoneBg.setBackgroundColor(0xFFFC5F8C);
                } else {
                    binding.flDoneBg.setBackgroundColor(0xFFDDDDDD);
                }
                if (config.maxCount != Integer.MAX_VALUE) {
                    binding.tvDone.setText(config.doneText + " (" + selection.getSelectedCount() + "/" + config.maxCount + ")");
                } else {
                    binding.tvDone.setText(config.doneText + " (" + selection.getSelectedCount() + ")");
                }
            }
        }
    }

    /**
     * A maxCount of Integer.MAX_VALUE means no limit, which also hides the select-all icon and
     * drops the /max part of the done label. minCount defaults to 1.
     */
    public static class SelectPhotoConfig implements Serializable {
        int maxCount = Integer.MAX_VALUE;
        int minCount = 1;
        CAImageInfo unSelectInfo;
        SelectAction selectAction;
        String doneText;
        String noEnoughText;
        String tipText;
        Serializable extra;
    }
}
