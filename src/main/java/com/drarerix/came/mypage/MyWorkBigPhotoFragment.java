/*
 * Full-screen viewer for the selected bucket's images, with a pager showing one image and a
 * thumbnail strip below it. selectIndex keeps the pager and strip in step by storing currentIndex
 * and currentImage, highlighting the thumbnail and posting the index to the shared
 * MyPageAlbumModel. The image list comes from the model's imagesData, and selections made
 * elsewhere come through SystemBucketInfoLiveData. Buttons share, edit after an image check,
 * delete after confirmation and, in crop or edit entry mode, save a cut-out in a background task.
 * Zooming hides the top and bottom bars, and the first back press brings them back.
 */
package com.drarerix.came.mypage;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.imageedit.AlbumHelper;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.HashUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.SmoothLayoutManager;
import com.drarerix.came.widget.ShareDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.GlideHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.PreviewBindingBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BaseFragment;

import app.beauty.config.FeatureSwitch;
import app.beauty.pref.PictureSettings;

import java.util.ArrayList;
import java.util.List;

public class MyWorkBigPhotoFragment extends BaseFragment {
    public static final String TAG = "MyWorkBigPhotoFragment";
    /**
     * entryMode chooses which extra setup runs, both when the pager is set up and each time the
     * fragment is shown again.
     */
    public static final int MODE_NONE = 0, MODE_CROP = 1, MODE_EDIT = 2;
    /**
     * The source comes from the activity in onCreate and setFromCamera. Value 1 switches analytics
     * to the selfie-album events, and 3 hides the bottom bar and shows a count view instead.
     */
    private int sourceType;

    /**
     * This is an index into the pager's data. It can point past the end until onImagesChanged
     * clamps it.
     */
    private int currentIndex = 0;
    private int entryMode;
    private Animation snackbarIn, sheetSlideIn, sheetSlideOut;

    PreviewBindingBase binding;
    private PreviewPhotoAdapter adapter;
    MyPageAlbumModel albumModel;
    private SmoothLayoutManager layoutManager;
    CAImageInfo currentImage;
    private ActionHandler actionHandler = new ActionHandler();
    /**
     * This is set from the activity in onViewCreated and decides whether the album_* click events
     * are logged.
     */
    private boolean statsEnabled;

    private boolean imageFitted;

    Bitmap cropBitmap;
    /**
     * The handler runs the delayed entry animation, and onPause cancels anything still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EditHintController hintController = new EditHintController();
    /**
     * Options for the edit-hint bitmap loads: they use the disk cache of the decoded resource and
     * are capped at the screen's maximum size.
     */
    private RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .override(PictureSettings.getScreenMaxSize());

    /**
     * Returns null when the pager has no data or fewer items than currentIndex + 1. As a side
     * effect, it dims and disables the edit button for a GIF, so calling it also refreshes that
     * button.
     */
    private CAImageInfo getCurrentImage() {

        if (binding.photoViewPager.getData() != null && binding.photoViewPager.getData().size() > currentIndex) {
            CAImageInfo info = binding.photoViewPager.getData().get(currentIndex);

            binding.llEdit.setAlpha(isGif(info) ? 0.5f : 1.0f);
            binding.llEdit.setEnabled(!isGif(info));

            return info;
        } else {
            return null;
        }
    }

    private void setupPager() {
        // The pager reports zoom changes, taps and page changes back to this fragment.
        binding.photoViewPager.setMatrixChangeListener(this::onMatrixChanged);
        binding.photoViewPager.setSingleClickListener(new PhotoTapListener(this));
        binding.photoViewPager.addOnPageChangeListener(new PageChangeListener());
        binding.photoViewPager.setImageShowListener((position, successLoad) -> {

        });

        adapter = new PreviewPhotoAdapter(activity);
        layoutManager = new SmoothLayoutManager(activity, 0, false);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);
        // A page change in the thumbnail strip reaches selectIndex with fromPager false, so the
        // pager jumps there without animation.
        binding.recyclerView.setOnPagerChangedListener((from, to) -> selectIndex(to, false));

        // The mode-specific setup runs last because it uses views that are already bound.
        if (this.entryMode == MODE_EDIT) {
            setupEdit();
        } else if (this.entryMode == MODE_CROP) {
            setupCrop();
        }
    }

    private void setupButtons() {
        //分享按鈕
        binding.ivShare.setOnClickListener(v -> onShareClick());

        //返回按鈕
        binding.btnBack.setOnClickListener(v -> activity.onBackPressed());

        //编辑按钮
        binding.llEdit.setOnClickListener(v -> {
            // Clicks are ignored until an image has been selected and while a GIF is showing.
            if (currentImage == null) {
                return;
            }
            if (isGif(currentImage)) {
                return;
            }

            if (statsEnabled) {
                AnalyticsAgent.logEvent("album_click_edit");
            }

            DialogUtils.showWaitingDialog(activity);
            // The waiting dialog closes whatever the result is. Only code 0 opens the editor, and
            // any other code leaves the viewer as it is.
            AlbumHelper.checkImage(activity, currentImage.getImagePath(), (code, msg) -> {
                DialogUtils.dismissWaitingDialog(activity);
                if (code == 0) {
                    if (sourceType == 1) {
                        AnalyticsAgent.logEvent("selfiealbum_edit_click");
                    }
                    actionHandler.openEditor(activity, currentImage);
                }
            });
        });

        //删除按钮
        binding.llFilter.setOnClickListener(v -> {
            onDeleteClick();
            if (statsEnabled) {
                AnalyticsAgent.logEvent("album_photo_del");
            }

            if (sourceType == 1) {
                AnalyticsAgent.logEvent("selfiealbum_delete_click");
            }
        });

        // The debug-info button appears only in debug builds and only when actions are enabled.
        if (DebugSwitch.isDebug() && actionHandler.isActionsEnabled()) {
            binding.llMakeup.setVisibility(View.VISIBLE);
            binding.llMakeup.setOnClickListener(v -> actionHandler.showDebugInfo(activity, currentImage));
        } else {
            binding.llMakeup.setVisibility(View.GONE);
        }

        binding.pressText.setVisibility(View.GONE);
        binding.pressImage.setOnClickListener(v -> actionHandler.openHint(activity, currentImage));
        // Source 3 swaps the bottom bar for a count view whose click pushes the current image into
        // the model for another observer.
        if (sourceType == 3) {
            binding.llBottom.setVisibility(View.GONE);
            binding.tvCount.setVisibility(View.VISIBLE);
            binding.tvCount.setOnClickListener(v -> {
                albumModel.getCurrentImageData().setValue(currentImage);
            });
        }

    }

    private void setupViewModel() {
        // The model is scoped to the activity, so this fragment shares its images and bucket
        // selection with the activity's other screens.
        albumModel = ViewModelProviders.of((BaseActivity) activity).get(MyPageAlbumModel.class);

        albumModel.getImagesData().observe(this, this::onImagesChanged);
        SystemBucketInfoLiveData.getInstance().getSelectionLiveData().observe(this, selection -> {
            // Selections labelled with this fragment's own tag are ignored.
            if (selection != null && !TAG.equals(selection.getLabel())) {
                if (selection.image != null) {
                    // An image that is not in the pager gives index -1, which selectIndex ignores.
                    selectIndex(indexOfImage(selection.image), false);
                } else {
                    // Clearing currentImage makes the next selectIndex or list update treat this
                    // index as new, even if it equals the old one.
                    currentImage = null;
                    currentIndex = selection.index;
                }
                // Posting nulls marks the selection as handled, so it is not applied again when an
                // observer attaches later.
                SystemBucketInfoLiveData.getInstance().postSelection(null, null);
            }
        });
    }

    private void onShareClick() {
        showShareDialog();

        AnalyticsAgent.logEvent(sourceType == 1 ? "selfiealbum_share_click" : "album_photo_share");
    }

    private void onDeleteClick() {
        List<CAImageInfo> images = new ArrayList<>();
        // This reads from the pager at currentIndex rather than the cached field. No dialog opens
        // when there is no image.
        CAImageInfo image = getCurrentImage();
        if (image != null) {
            images.add(image);
            DialogUtils.showTitledDialog(activity, getString(R.string.delete_photo), getString(R.string.dialog_confirm), getString(R.string.cancel), new DeletePhotosConfirmListener(this, images));
        }
    }

    private void setupCrop() {
        // Posting waits until the crop view has been laid out, so its width and height are real.
        // currentImage must already be set at that point.
        binding.editCropView.post(() -> cropBackground(binding.editCropView.getWidth(), binding.editCropView.getHeight(), currentImage.getWidth(), currentImage.getHeight()));

        binding.llSave.setOnClickListener(v -> {
            DialogUtils.showWaitingDialog(getActivity());
            // The save runs in a background task while the waiting dialog blocks input.
            TaskRunner.execute(new CutImageSaveTask(this, "USER-SAVE-MONTAGE-BG"));
        });
    }


    /**
     * In edit mode, the subtitle acts as the entry point into cropping and rootLayout starts
     * hidden.
     */
    private void setupEdit() {
        binding.tvSubtitle.setVisibility(View.VISIBLE);
        binding.tvSubtitle.setAlpha(1.0f);
        binding.rootLayout.setVisibility(View.GONE);
        binding.tvSubtitle.setOnClickListener(v -> {
            if (currentImage.isGif()) {
                ToastUtils.show(getContext(), R.string.not_supprot_gif);
                return;
            }
            AlbumHelper.checkImage(getActivity(), currentImage.getImagePath(), (code, msg) -> {
                if (code == 0) {
                    // Both sides must be at least 150 pixels. For example, a 200x120 image shows
                    // the "too small" toast and does not enter cropping.
                    if (currentImage.getWidth() >= 150 && currentImage.getHeight() >= 150) {
                        setupCrop();
                    } else {
                        ToastUtils.show(getContext(), R.string.pic_to_small);
                    }
                }
            });
        });
    }


    private void showShareDialog() {
        CAImageInfo imageInfo = getCurrentImage();

        if (imageInfo != null) {
            ShareDialog shareDailog = new ShareDialog(activity);
            shareDailog.setMedia(0, imageInfo.getImagePath());
            shareDailog.setSource(sourceType);
            shareDailog.show();
        }
    }

    /**
     * Each animation is loaded on first use and then reused. Clearing a view's animation before
     * starting it restarts the animation from the beginning on every resume.
     */
    private void playEntryAnimation() {
        if (snackbarIn == null) {
            snackbarIn = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_snackbar_in);
        }
        if (sheetSlideIn == null) {
            sheetSlideIn = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_bottom_sheet_slide_in);
        }
        if (sheetSlideOut == null) {
            sheetSlideOut = AnimationUtils.loadAnimation(activity, com.google.android.material.R.anim.design_bottom_sheet_slide_out);
        }

        binding.ivPreview.clearAnimation();
        binding.ivPreview.startAnimation(snackbarIn);

        binding.ivOverlay.clearAnimation();
        binding.ivOverlay.startAnimation(sheetSlideIn);

        binding.ivCompare.clearAnimation();
        binding.ivCompare.startAnimation(sheetSlideOut);
    }

    private void clearAnimations() {
        binding.ivPreview.clearAnimation();
        binding.ivOverlay.clearAnimation();
        binding.ivCompare.clearAnimation();
    }

    public Drawable getPhotoDrawable() {
        // This finds the attached page whose tag equals currentIndex (boxed as an Integer). It
        // returns null when that page is not in the view tree.
        View page = binding.photoViewPager.findViewWithTag(currentIndex);
        if (page != null) {
            return ((ImageView) page.findViewById(R.id.iv_photo)).getDrawable();
        } else {
            return null;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isImageFitted() {
        return imageFitted;
    }

    /**
     * Returns true when the press was consumed. If the bars are hidden, the first back press only
     * shows them again.
     */
    public boolean onBackPressed() {
        if (statsEnabled) {
            AnalyticsAgent.logEvent("album_photo_view_back");
        }

        if (binding.llTop.getVisibility() != View.VISIBLE) {
            setChromeVisible(true);
            return true;
        } else {
            return false;
        }
    }

    /** Photos from the camera count as source 1 for the page's statistics. */
    public void setFromCamera(boolean fromCamera) {
        // Passing false leaves the earlier value from onCreate unchanged.
        if (fromCamera) {
            sourceType = 1;
        }
    }

    /** A GIF cannot be edited: the edit button is dimmed and disabled until another image shows. */
    public void setGif(boolean gif) {
        if (binding != null) {
            binding.llEdit.setAlpha(gif ? 0.5f : 1.0f);
            binding.llEdit.setEnabled(!gif);
        }
    }

    public void setEntryMode(int mode) {
        this.entryMode = mode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MyPageActivityAlbum, because both the source type and the home flag are
        // read through that cast.
        sourceType = ((MyPageActivityAlbum) activity).getFromType();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_big_photo, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hintController != null) {
            // Cancels any pending delayed hint load so it does not run after the fragment is
            // destroyed.
            hintController.cancel();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-runs the mode setup and logs a page view. Hiding it stops
        // the crop view, except in edit mode.
        if (!hidden) {
            if (this.entryMode == MODE_EDIT) {
                setupEdit();
            } else if (this.entryMode == MODE_CROP) {
                setupCrop();
            }

            if (sourceType == 1) {
                AnalyticsAgent.logEvent("selfiealbum_appr");
            } else {
                AnalyticsAgent.logEvent("album_photo_view");
            }
        } else {
            if (entryMode != MODE_EDIT) {
                binding.editCropView.stop();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This drops the pending entry animation so it cannot start after the pause.
        handler.removeCallbacksAndMessages(null);
        clearAnimations();
    }

    @Override
    public void onResume() {
        if (!isHidden()) {
            if (sourceType == 1) {
                AnalyticsAgent.logEvent("selfiealbum_appr");
            } else {
                AnalyticsAgent.logEvent("album_photo_view");
            }
        }
        super.onResume();

        // The entry animation starts 400 ms after each resume.
        handler.postDelayed(this::playEntryAnimation, 400);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRetainInstance(false);
        // The pager and strip are built before the model is observed, because onImagesChanged
        // writes into both.
        setupPager();
        setupViewModel();
        setupButtons();
        statsEnabled = ((MyPageActivityAlbum) activity).isFromHome();
    }

    public void setCurrentIndex(int currentIndex) {
        // Before the view exists, the index is only stored. After that, selectIndex moves the
        // pager and strip to it.
        if (binding == null) {
            this.currentIndex = currentIndex;
        } else {
            selectIndex(currentIndex, false);
        }
    }

    private void onImagesChanged(List<CAImageInfo> images) {

        // With actions enabled, an empty list closes the activity with a slide-down transition.
        if (actionHandler.isActionsEnabled() && (images == null || images.isEmpty())) {
            activity.finish();
            ActivityTransitions.slideDownIn(activity);
            return;
        }
        binding.photoViewPager.setData(images);
        adapter.setImages(images);


        // Otherwise an empty or null list leaves through the back action after clearing the views.
        if (images == null || images.isEmpty()) {
            activity.onBackPressed();
            return;
        }

        // The shown image is found again by equality, so after a delete the viewer stays on the
        // same image where possible.
        int indexOfCurrentImage = images.indexOf(currentImage);

        // If the image only moved, the viewer follows it. For example, deleting index 1 while
        // viewing index 3 moves the viewer to 2.
        if (indexOfCurrentImage > -1 && indexOfCurrentImage != currentIndex) {
            selectIndex(indexOfCurrentImage, true);
        } else if (indexOfCurrentImage < 0) {
            currentImage = null;
            selectIndex(currentIndex < images.size() ? currentIndex : images.size() - 1, false);
            binding.recyclerView.setVisibility(images.size() == 1 ? View.GONE : View.VISIBLE);
        }
    }

    public void setActionsEnabled(boolean enabled) {
        actionHandler.setActionsEnabled(enabled);
    }

    private boolean isGif(CAImageInfo image) {
        // The check is only a case-sensitive match on the path suffix.
        return image != null && !TextUtils.isEmpty(image.getImagePath()) && image.getImagePath().endsWith(".gif");
    }

    private void selectIndex(int index, boolean fromPager) {
        // Negative indexes are ignored, and the same index is ignored while an image is set. This
        // stops the pager and strip callbacks from triggering each other in a loop.
        if (index < 0 || (index == currentIndex && currentImage != null)) {
            return;
        }

        Debug.h(TAG, "onSelectIndex:" + currentIndex + "->" + index);

        currentIndex = index;
        currentImage = getCurrentImage();

        if (binding.photoViewPager.getCurrentItem() != currentIndex) {
            binding.photoViewPager.setCurrentItem(currentIndex, false);
        }

        // A pager-driven change scrolls the strip right away. Other changes scroll after the
        // strip's next layout pass.
        if (binding.recyclerView.getCurrentSelectIndex() != currentIndex) {
            if (fromPager) {
                binding.recyclerView.scrollToItem(currentIndex, false);
            } else {
                binding.recyclerView.post(() -> binding.recyclerView.scrollToPosition(index));
            }
        }

        adapter.setCurrentImage(currentImage);

        // The model receives the index with postValue, so other screens see it asynchronously.
        albumModel.postCurrentIndex(currentIndex);

        hintController.load(currentImage);

    }

    public void applyParams(CameraParamsModel camera, FilterParamsModel filters) {
        actionHandler.applyParams(camera, filters);
    }

    /**
     * 读图操作入口相关逻辑controller
     */
    class EditHintController {
        /**
         * The controller has its own handler, so cancel only clears hint loads and not the
         * fragment's animation callback.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        final MyWorkBigPhotoFragment fragment = MyWorkBigPhotoFragment.this;
        boolean editVisible = false;
        boolean hidden = false;
        CAImageInfo image;

        private EditHintController() {
        }

        public void cancel() {
            handler.removeCallbacksAndMessages(null);
        }

        public void show() {
            // Showing the hint keeps it invisible unless the current image has been marked as
            // editable.
            hidden = false;
            binding.pressImage.setVisibility(editVisible ? View.VISIBLE : View.INVISIBLE);
        }

        public void hide() {
            hidden = true;
            binding.pressImage.setVisibility(View.INVISIBLE);
        }

        public void load(CAImageInfo info) {
            // Nothing happens for a null image or when either feature switch is off.
            if (info == null || !FeatureSwitch.isEditEnabled() || !FeatureSwitch.isHintEnabled()) {
                return;
            }
            // The hint is reset and any running fade or pending load is cancelled. When swiping
            // quickly, only an image that stays selected for 200 ms gets loaded.
            editVisible = false;
            image = info;
            binding.pressImage.animate().cancel();
            binding.pressImage.setVisibility(View.INVISIBLE);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                try {
                    // The bitmap goes to an EditHintTarget along with the image it was requested
                    // for. Load errors are only logged.
                    GlideHelper.getRequestManager(activity)
                            .asBitmap()
                            .load(info.getImagePath())
                            .apply(requestOptions)
                            .into(new EditHintTarget(this, info));
                } catch (Exception e) {
                    Debug.c(e);
                }
            }, 200);
        }
    }





    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // A swipe is logged once per settle, with the event chosen by source type.
            if (state == ViewPager.SCROLL_STATE_SETTLING) {
                if (sourceType == 1) {
                    AnalyticsAgent.logEvent("selfiealbum_swipe");
                } else {
                    AnalyticsAgent.logEvent("album_photo_view_side");
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectIndex(position, true);
            if (currentImage != null) {
                Debug.h(TAG, "onPageSelected:" + HashUtils.hash(currentImage.getImagePath()) + "," + currentImage.getImageEditRecord());
            }
        }
    }

    private int indexOfImage(CAImageInfo oImage) {
        if (binding.photoViewPager.getData() != null) {
            return binding.photoViewPager.getData().indexOf(oImage);
        }
        return -1;
    }

    public void onMatrixChanged(Matrix matrix, RectF before, RectF after) {
        // Only a change in width of more than 0.001, meaning a zoom, hides the bars. Panning keeps
        // the width and leaves them visible.
        if (binding.llTop.getVisibility() == View.VISIBLE && Math.abs(before.width() - after.width()) > 0.001f) {
            setChromeVisible(false);
        }
    }

    final void setChromeVisible(boolean visible) {
        if (visible) {
            binding.llTop.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
            // The thumbnail strip comes back only when the pager holds more than one image.
            if (binding.photoViewPager.getCount() > 1) {
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
            binding.ivOverlay.setVisibility(View.GONE);
            if (entryMode == MODE_EDIT) {
                binding.tvSubtitle.setVisibility(View.VISIBLE);
            }
            hintController.show();
        } else {
            // The bars stay visible while rootLayout is shown.
            if (binding.rootLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            binding.llTop.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
            binding.tvSubtitle.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.ivOverlay.setVisibility(View.VISIBLE);
            hintController.hide();
        }
    }

    public void setImageFitted(boolean visible) {
        imageFitted = visible;
    }

    public void setAlpha(float alpha, boolean immediately) {
        if (binding != null) {

            // A non-immediate call dims the background to alpha. An immediate call restores it to
            // full opacity.
            if (!immediately) {
                binding.ivBackground.setAlpha(alpha);
            } else if (binding.ivBackground.getAlpha() != 1) {
                binding.ivBackground.setAlpha(1);
            }

            // The pager is visible only at alpha exactly 1. At 0.8, for example, the pager is
            // hidden.
            if (alpha == 1) {
                binding.photoViewPager.setVisibility(View.VISIBLE);
            } else {
                binding.photoViewPager.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Loading the crop background bitmap runs as a background task sized from the view and image
     * dimensions.
     */
    private void cropBackground(int viewWidth,int viewHeight,int imageWidth,int imageHeight){
        TaskRunner.execute(new LoadBitmapTask(this, "MONTAGE-CROP-BG",viewWidth,viewHeight,imageWidth,imageHeight));
    }
}
