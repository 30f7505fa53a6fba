/*
 * An album screen that lists device photos in a grid and sends a tap to one of several flows
 * chosen from intent extras: a full-screen viewer, a puzzle picker capped at 9 photos, an HD
 * share-link picker capped at 15, delete by selection, a montage face check that returns a path,
 * or a replacement image for a puzzle. onCreate reads the extras into flags, initViewModel
 * subscribes to the view model's LiveData, and initViews wires the views and asks for storage
 * permission, whose grant callback attaches the image and bucket observers. Handlers share state
 * through currentMode (normal or puzzle), the adapter's mode (2 while selecting, 0 after),
 * fromType, replacePuzzle, isCropEvent and the ActivityTracker flag. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.drarerix.came.mypage;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrovio.camera.beauty.SelfieEffectProcessor;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.dialog.MultipleFaceDialog;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.MontageLauncher;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.renvozo.core.types.FaceData;
import com.renvozo.hwbusinesskit.core.bean.AdData;
import com.renvozo.hwbusinesskit.core.listener.OnAdListener;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.utils.net.ContextChecker;
import com.drarerix.came.album.BucketFragment;
import com.drarerix.came.album.provider.BucketInfo;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.materialmanager.CameraArMaterialManager;
import com.drarerix.came.mypage.imageedit.AlbumHelper;
import com.drarerix.came.mypage.imageedit.PhotoActionDispatcher;
import com.drarerix.came.mypage.imageedit.PhotoGridAdapter;
import com.drarerix.came.mypage.puzzle.BottomPuzzlePanel;
import com.drarerix.came.puzzle.patchedworld.event.PuzzleEvent;
import com.drarerix.came.util.ActivityTransitions;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.LayoutUtil;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.common.ClickFilter;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.dialog.ShareLinkProcessDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ActivityMyPageAlbumBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.feedback.StartupCallback;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MainClass;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.RateApp;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.NetworkUtils;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.AlbumConfig;
import app.beauty.pref.BeautyPreferences;
import app.camera.tips.TipsPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the BucketFragment listener through onBucketSelected and as the StartupCallback for the
 * feedback dialog opened in showShareDialog, through onReportAd, onFailure and onFinish.
 */
public class MyPageActivityAlbum extends BaseActivity implements BucketFragment.BucketListener, StartupCallback {
    public static final String EMPTY = "";
    /**
     * Int extra read into fromType; when it is absent the default -1 matches none of the
     * FROM_TYPE_ values, so such a launch counts as having the puzzle entry.
     */
    public static final String EXTRA_FROM = "EXTRA_FROM";
    public static final int FROM_TYPE_1 = 1;
    public static final int FROM_TYPE_2 = 2;
    public static final int FROM_TYPE_3 = 3;
    public static final int FROM_TYPE_4 = 4;

    /**
     * Result extras filled by returnImagePath; the resultPath observer in initViewModel sets only
     * the path.
     */
    public static final String EXTRA_RETURN_IMG_PATH = "RETURN_IMG_PATH";
    public static final String EXTRA_RETURN_FACE_INDEX = "RETURN_FACE_INDEX";

    /**
     * Read into shareLinkType, which is passed both to the share-link dialog and to the view model
     * when HD select mode starts.
     */
    public static final String EXTRA_WHICH_FOR_SHARE_LINK = "WHICH_FOR_SHARE_LINK";

    public static final int SHARE_TYPE_1 = 1;
    public static final int SHARE_TYPE_2 = 2;
    public static final int SHARE_TYPE_3 = 3;
    public static final int SHARE_TYPE_4 = 4;

    /**
     * These three boolean extras are read in onCreate; EXTRA_HAS_PUZZLE can only turn the puzzle
     * entry on, never off.
     */
    public static final String EXTRA_HAS_PUZZLE = "HAS_PUZZLE";
    public static final String EXTRA_IS_CROP_EVENT = "IS_CROP_EVENT";
    public static final String EXTRA_REPLACE_PUZZLE = "KEY_REPLACE_PUZZLE";
    /**
     * onActivityResult treats this code and 300 the same way.
     */
    private static final int REQUEST_CODE_ALBUM = 200;

    ActivityMyPageAlbumBinding binding;
    PhotoGridAdapter adapter;
    MyPageAlbumModel albumModel;
    private AlbumHelper.StoragePermissionRequest permissionRequest;

    BottomPuzzlePanel puzzlePanel;

    private TipsPopupWindow menuPopup, colCountPopup, layoutDatePopup;
    private BucketFragment bucketFragment;
    /**
     * bucketAnimating is true for the 300 ms exit animation of the bucket list; firstBucketLoad
     * lets showBuckets offer the bucket guide only on the first non-empty bucket list.
     */
    private boolean bucketAnimating, firstBucketLoad = true;//标题分类列表动画
    private boolean fromHome, needHd, replacePuzzle, hasPuzzle;
    private boolean isCropEvent;
    /**
     * Holds MODE_NORMAL or MODE_PUZZLE; it is written only through setMode, and onPuzzleEvent and
     * onItemClick branch on it.
     */
    private int currentMode = MODE_NORMAL;
    private int fromType;
    private int shareLinkType = SHARE_TYPE_4;
    private int lastPosition = -1;
    private Dialog shareDialog;
    private ShareLinkProcessDialog shareLinkDialog;
    private TranslateAnimation tipShowAnimation, tipHideAnimation;
    /**
     * Guards showPuzzleTip so the slide-out runs once; hidePuzzleTip resets it.
     */
    private boolean tipVisible = false;

    private MultipleFaceDialog faceDialog;//多人脸选择
    private boolean pendingFlag = false;
    private PhotoActionDispatcher actionDispatcher;
    /**
     * Created with the activity and handed to PhotoActionDispatcher in initViews, so the
     * dispatcher and this class show and hide the same instance.
     */
    private MyWorkBigPhotoFragment bigPhotoFragment = new MyWorkBigPhotoFragment();

    /**
     * Opens a photo after AlbumHelper.checkImage succeeds for a select action outside the crop
     * flow.
     */
    private MyPageDetailHelper detailHelper = new MyPageDetailHelper();

    private void dismissFaceDialog() {
        if(faceDialog != null)
            faceDialog.dismiss();
    }

    /**
     * Closes the full-screen viewer through the dispatcher and shows the puzzle entry again only
     * when puzzle is allowed and this is not the replace flow; onBackPressed calls it when the
     * viewer does not consume back itself.
     */
    public void markActivityCalled() {
        if (fromHome && currentMode != MODE_PUZZLE) {
        }

        actionDispatcher.hideBigPhoto();
        binding.puzzleLayout.setVisibility(!replacePuzzle && hasPuzzle ? View.VISIBLE : View.GONE);
    }

    public int getFromType() {
        return fromType;
    }

    public boolean isFromHome() {
        return fromHome;
    }


    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Forwards a successful result and its data as this activity's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == 300) {
            if (resultCode == RESULT_OK && data != null)
                setResult(RESULT_OK, data);

            // Closes on success, and also on any result when the tracker flow is inactive; with
            // the tracker active, a cancelled result keeps the album open so another photo can be
            // picked.
            if (!ActivityTracker.isActive() || resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private boolean isBigPhotoVisible() {
        return bigPhotoFragment != null && bigPhotoFragment.isVisible();
    }

    /**
     * Back is resolved in priority order: special flows, then the viewer, then the menu popup,
     * then select mode, then leaving the screen.
     */
    @Override
    public void onBackPressed() {
        // HD share, puzzle replacement and tracker flows close at once, skipping the viewer and
        // popup checks below.
        if (needHd || replacePuzzle || ActivityTracker.isActive()) {
            finish();
            return;
        }

        if (bigPhotoFragment != null && bigPhotoFragment.isAdded() && !bigPhotoFragment.isHidden()) {
            if (fromType == FROM_TYPE_1) {
            }

            // For FROM_TYPE_1 the viewer is the whole screen (onCreate hides the grid), so back
            // closes the activity instead of returning to the grid.
            if (fromType == FROM_TYPE_1) {
                finish();
                ActivityTransitions.slideDownIn(this);
            } else if (!bigPhotoFragment.onBackPressed()) {
                markActivityCalled();
            }
        } else if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else if (adapter.getMode() == 2) {
            if(currentMode == MODE_PUZZLE) {
                restoreNormalMode();
            }else {
                setSelectMode(false);
            }
        } else {
            // These entries were opened to pick something and simply finish; any other entry goes
            // to the home screen.
            if(fromType == FROM_TYPE_1 || fromType == FROM_TYPE_3 || isCropEvent) {
                finish();
                ActivityTransitions.slideDownIn(this);
            } else  {
                GoFunctionUtils.openHome((Context) this);
                ActivityTransitions.slideDownIn(this);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to RateApp.showRateLater with the arguments 2 and false.
        RateApp.showRateLater(this, 2, false);

        // The binding must exist before refreshTrackerState and the init calls below, which all
        // touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_page_album);
        MainClass.showBannerWithNameView("banner_demo", this, "nav_ad_container");
        fromHome = getIntent().getBooleanExtra("EXTRA_FROM_HOME", false);
        fromType = getIntent().getIntExtra(EXTRA_FROM, -1);
         isCropEvent = getIntent().getBooleanExtra(EXTRA_IS_CROP_EVENT, false);
         replacePuzzle = getIntent().getBooleanExtra(EXTRA_REPLACE_PUZZLE, false);
         needHd = getIntent().getBooleanExtra("IS_NEED_HD", false);
        shareLinkType = getIntent().getIntExtra(EXTRA_WHICH_FOR_SHARE_LINK, SHARE_TYPE_4);
        // Puzzle is on for any fromType other than 1, 2 or 3, for example 4 or the missing-extra
        // default -1; for 1, 2 or 3 only EXTRA_HAS_PUZZLE can turn it on.
        hasPuzzle = fromType != FROM_TYPE_2 && fromType != FROM_TYPE_1 && fromType != FROM_TYPE_3;
        hasPuzzle = hasPuzzle || getIntent().getBooleanExtra(EXTRA_HAS_PUZZLE, false);


        // Runs before initViews so that hasPuzzle is already cleared in tracker flows when
        // initViews decides whether to show the puzzle entry.
        refreshTrackerState();
        // Observers registered here reference adapter, which initViews creates next; LiveData
        // delivers values only once the activity is started, so adapter exists by then.
        initViewModel();
        initViews();
        registerEventBus();

        // The HD flow opens straight into select mode with a 15-photo cap.
        if(needHd) {
            enterSelectMode();
        }else {
            // The camera entry opens the viewer at index 0 immediately and hides the grid and
            // puzzle entry, which is why back in this case finishes the activity.
            if(fromType == FROM_TYPE_1) {
                if(bigPhotoFragment == null) {
                    bigPhotoFragment = new MyWorkBigPhotoFragment();
                }
                bigPhotoFragment.setCurrentIndex(0);
                actionDispatcher.showBigPhotoImmediately();
                binding.albumRecyclerView.setVisibility(View.GONE);
                binding.puzzleLayout.setVisibility(View.GONE);
            }

            if(bigPhotoFragment != null) {
                bigPhotoFragment.setFromCamera(isFromCamera());
                // Only with the debug switch on does the viewer receive the camera and filter
                // parameters carried in the intent.
                if(DebugSwitch.isEnabled()) {
                    if(isFromCamera()) {
                        bigPhotoFragment.applyParams((CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                                (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL"));
                    }
                }
            }
        }

    }

    /**
     * True only for FROM_TYPE_1; the viewer and the back handling use it to tell a camera launch
     * apart.
     */
    private boolean isFromCamera() {
        if(fromType == FROM_TYPE_1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tracker flag so that a later album opened outside the tracker flow does not
        // take the tracker branches.
        ActivityTracker.setActive(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequest is created in initViews during onCreate, so it exists before any
        // permission result can arrive.
        permissionRequest.onPermissionResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        adapter = new PhotoGridAdapter(this);
        // Multi-select is off for the camera entry and for puzzle replacement, where a tap must
        // pick a single photo.
        adapter.setMultiSelectEnabled(fromType != FROM_TYPE_1 && !replacePuzzle);
        binding.albumRecyclerView.setAdapter(adapter);
        binding.albumRecyclerView.addOnScrollListener(new AlbumScrollListener(this));
        binding.albumScrollbar.setRecyclerView(binding.albumRecyclerView);
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.cancelView.setOnClickListener(v -> onBackPressed());
        binding.allImageView.setOnClickListener(v -> adapter.toggleSelectAll());
        // Tapping outside the list unchecks the title box, and its listener then closes the bucket
        // list through toggleBucket(false).
        binding.albumSelector.setOnClickListener(v -> binding.albumTitleCheckBox.setChecked(false));
        binding.albumTitleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> toggleBucket(isChecked));
        binding.menuButton.setOnClickListener(v -> showLayoutMenu());
        binding.removeView.setOnClickListener(v -> confirmDelete());
        binding.reportEnterView.setOnClickListener(v -> showShareDialog());
        binding.selectedView.setOnClickListener(v -> shareSelected());

        // The puzzle entry is shown only outside the replace flow, when puzzle is allowed and the
        // viewer is not covering the grid.
        if (!replacePuzzle && hasPuzzle && !isBigPhotoVisible()) {
            binding.puzzleLayout.setVisibility(View.VISIBLE);
            binding.puzzleLayout.setOnClickListener(v -> {
                // Starting puzzle mode also dismisses the first-run tip if it is still shown.
                if (binding.maskView.getVisibility() == View.VISIBLE) {
                    binding.maskView.setVisibility(View.GONE);
                    binding.puzzleTipLayout.setVisibility(View.GONE);
                }
                switchToPuzzleMode();
            });
        }

        adapter.setOnItemClickListener((actionType, position, item, itemView)-> onItemClick(actionType, position, item, itemView));
        // Image and bucket observers are attached only in the grant callback, so no photo data is
        // loaded or shown before storage permission is granted.
        permissionRequest = new AlbumHelper.StoragePermissionRequest(this, () -> {
            albumModel.getImagesData().observe(this, cameraData -> adapter.setData(cameraData));
            if (replacePuzzle) {
                // The replace flow starts from the folder already selected in
                // SystemBucketInfoLiveData rather than from the default bucket.
                albumModel.setBucketSelection(SystemBucketInfoLiveData.getInstance().getFolderLiveData().getValue());
            }
            albumModel.getBucketLiveData().observe(getLifecycleOwner(), (buckets)-> showBuckets(buckets));
            albumModel.getBucketSelectionData().observe(this, (selection) -> updateBucketTitle(selection));
        });
        permissionRequest.requestPermission();
        // Needs binding and bigPhotoFragment; it must exist before onCreate's FROM_TYPE_1 branch
        // calls showBigPhotoImmediately.
        actionDispatcher = new PhotoActionDispatcher(this, binding, bigPhotoFragment);

        RelativeLayout adContainer = binding.adContainer;
        // This may show the first-run tip; the crop branch below then hides the mask and tip
        // again.
        showPuzzleTipIfNeeded();

        // The crop flow has no puzzle or menu and uses cancel instead of back; the last two
        // branches of onBackPressed then finish instead of opening home.
        if (isCropEvent) {
            hasPuzzle = false;
            binding.maskView.setVisibility(View.GONE);
            binding.puzzleTipLayout.setVisibility(View.GONE);
            binding.puzzleLayout.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.menuButton.setVisibility(View.GONE);
            binding.cancelView.setVisibility(View.VISIBLE);
        } else if (fromType == FROM_TYPE_1 || fromType == FROM_TYPE_3) {
            binding.backButton.setVisibility(View.GONE);
            binding.menuButton.setVisibility(View.GONE);
            binding.cancelView.setVisibility(View.VISIBLE);
            binding.puzzleLayout.setVisibility(View.GONE);
        }

        // Montage pickers get a long toast asking for a face photo.
        if(fromType == FROM_TYPE_3) {
            ToastUtils.showLong(this, getString(R.string.montage_choose_face_photo));
        }
    }

    /**
     * Undoes switchToPuzzleMode: the adapter returns to mode 0 with no selection cap, the panel is
     * hidden and the ad container is shown again.
     */
    private void restoreNormalMode() {
        setMode(MODE_NORMAL);
        ensurePuzzlePanel();
        if (adapter != null) {
            adapter.setMode(0, true);
            adapter.setMaxSelectCount(Integer.MAX_VALUE);
        }
        puzzlePanel.hide(this);
        binding.adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the puzzle stub and builds the panel only once; removing a photo from the panel
     * also clears its selection in the grid so both stay in step.
     */
    private void ensurePuzzlePanel() {
        if (puzzlePanel == null) {
            View view = ViewStubUtils.getOrInflate(binding.puzzleStub);
            puzzlePanel = new BottomPuzzlePanel(this, view);
            puzzlePanel.setOnItemRemovedListener((targetIndex)-> {
                if(adapter != null)
                    adapter.removeSelection(targetIndex);
            });
        }
    }

    private void initViewModel() {
        albumModel = ViewModelProviders.of(this).get(MyPageAlbumModel.class);
        // The adapter gets the total image count as an int from the model's Integer.
        albumModel.getImageCount().observe(this, (imageCount)-> adapter.setImageCount(imageCount.intValue()));
        albumModel.getDeletedCountData().observe(this, (deletedCount) -> onRemoved(deletedCount));
        // A current image pushed by the model goes through the same face check as a manual pick.
        albumModel.getCurrentImageData().observe(this, this::selectMontageImage);
        // Any result path from the model becomes this activity's RESULT_OK result and closes the
        // screen.
        albumModel.getResultPath().observe(this, (path) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_RETURN_IMG_PATH, path);
            setResult(RESULT_OK, data);
            finish();
        });
        // Registering the model as a lifecycle observer lets it react to this activity's lifecycle
        // events.
        getLifecycle().addObserver(albumModel);
    }

    private void showLayoutMenu() {
        if(menuPopup == null) {
            menuPopup = new TipsPopupWindow(this);
            menuPopup.setTextsFromRes(new int[]{R.string.layout_grid, R.string.layout_by_date, R.string.hd_share, R.string.cloud_album_delete});
            // Click positions are treated as 1-based: 1 opens the column popup, 3 starts HD share,
            // 4 enters delete select mode, and every other position, 2 included, opens the date
            // layout popup.
            menuPopup.setClickListener((position)-> {
                if(position == 4) {
                    menuPopup.dismiss();
                    setSelectMode(true);
                }else if(position==1) {
                    menuPopup.dismiss();
                    showColCountPopup();
                } else if(position == 3) {
                    menuPopup.dismiss();
                    // enterSelectMode must run before startHdShare so that the adapter is already
                    // in select mode with the 15 cap and the share type is set on the model.
                    enterSelectMode();
                    albumModel.startHdShare();
                }else {
                    menuPopup.dismiss();
                    showLayoutDatePopup();
                }
            });

            menuPopup.setDismissCallback(()-> {
            });
        }

        // With an empty grid, buttons 1 to 3 are disabled and button 4 is left as it is; they are
        // re-enabled each time the menu opens with photos.
        if(adapter.getItemCount() == 0 ) {
            menuPopup.setButtonDisabled(1);
            menuPopup.setButtonDisabled(2);
            menuPopup.setButtonDisabled(3);
        }else {
            menuPopup.setButtonEnabled(1);
            menuPopup.setButtonEnabled(2);
            menuPopup.setButtonEnabled(3);
        }
        menuPopup.showAtTopRight(binding.menuButton);

        if(fromHome) {
        }
    }

    private void confirmDelete() {
        // Repeated fast taps are dropped so that only one confirm dialog opens.
        if(ClickFilter.isFastClick())
            return;

        // The confirm action is handled by AlbumRefreshListener; its result reaches onRemoved
        // through the model's deleted-count LiveData.
        DialogUtils.showTitledDialog(this, getString(R.string.delete_photo), getString(R.string.dialog_confirm),
                getString(R.string.cancel), new AlbumRefreshListener(this));
    }


    /**
     * In tracker flows this hides the puzzle, the function bar and back, and shows cancel;
     * toggleBucket calls it again because closing the bucket list can show the function bar.
     */
    private void refreshTrackerState( ) {
        if(ActivityTracker.isActive()) {
            hasPuzzle = false;
            binding.functionLayout.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.cancelView.setVisibility(View.VISIBLE);
        }
    }


    private void showLayoutDatePopup() {
        if(layoutDatePopup == null) {
            layoutDatePopup = new TipsPopupWindow(this);
            String [] texts = getResources().getStringArray(R.array.album_layout_dates);
            layoutDatePopup.setTexts(texts);
            // Index 1, 2 or 3 maps to the same layout type, and any other index falls back to type
            // 0; the choice is saved in preferences and applied to the adapter.
            layoutDatePopup.setClickListener((index)-> {
                int type = 0;
                switch (index) {
                    case 1:
                        type = 1;
                        break;
                    case 2:
                        type = 2;
                        break;
                    case 3:
                        type = 3;
                        break;
                }
                AlbumPrefs.setAlbumLayoutDate(this, type);
                adapter.setDateLayout(type);
                layoutDatePopup.dismiss();
            });
        }
        layoutDatePopup.showAtTopRight(binding.menuButton);
    }

    private void showColCountPopup() {
        if(colCountPopup == null) {
            colCountPopup = new TipsPopupWindow(this);
            String [] texts = getResources().getStringArray(R.array.album_column_counts);
            colCountPopup.setTexts(texts);
            colCountPopup.setClickListener((index)-> {
                // The column count is the popup index plus 2, so index 2 gives 4 columns; it is
                // applied to the adapter and saved in preferences.
                int count = index + 2;
                adapter.setColumnCount(count);
                AlbumPrefs.setAlbumColCount(this, count);
                colCountPopup.dismiss();
                String countText = "" + count;
            });
        }
        colCountPopup.showAtTopRight(binding.menuButton);
    }

    /**
     * Values for currentMode; they differ from the adapter's own 0 and 2 mode numbers.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_PUZZLE = 2;
    /**
     * Puzzle picking reuses the adapter's select mode 2 with a cap of 9 photos, and shows the
     * bottom panel where picks are collected.
     */
    private void switchToPuzzleMode() {
        setMode(MODE_PUZZLE);
        ensurePuzzlePanel();
        if (adapter != null) {
            adapter.setMode(2, true);
            adapter.setMaxSelectCount(9);
        }
        puzzlePanel.show(this);

        showPuzzleGuide();
        // The ad is made INVISIBLE rather than GONE, so it keeps its space while the panel is
        // shown.
        binding.adContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Forwards native ad views and clicks to the view model and reveals the ad container when an
     * ad is shown.
     */
    class MyPageAdListener extends OnAdListener {
        @Override
        public void onAddThirdPartyNativeAdView(AdData adData, View view) {
            albumModel.captureAd(view);
        }

        @Override
        public void onShowed(AdData adData) {
            binding.adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(AdData adData) {
            albumModel.onAdClick(adData);
        }
    }

    /**
     * Shows the puzzle tip overlay at most once: the preference is written as soon as the tip
     * appears, so the next launch skips it even if the tip is never tapped.
     */
    private void showPuzzleTipIfNeeded() {
        if(hasPuzzle && !BeautyPreferences.isAlbumPuzzleShown(this)) {
            binding.maskView.setVisibility(View.VISIBLE);
            binding.puzzleTipLayout.setVisibility(View.VISIBLE);
            binding.maskView.setOnClickListener(new AlbumHideClickListener(this));
            BeautyPreferences.setAlbumPuzzleShown(this, true);
        }
    }



    private void showShareDialog() {
        // Calls captureAd with null before the dialog opens.
        albumModel.captureAd((View) null);

        // The dialog is created once and reused; the second check covers creation giving back
        // null.
        if(shareDialog == null) {
            shareDialog = DialogUtils.showHomeBannerFeedbackDialog(this, this);
        }
        if(shareDialog != null) {
            shareDialog.show();
        }
    }

    @Override
    public void onReportAd() {
        albumModel.sendFeedback();
    }

    @Override
    public void onFailure(String s) {
        // Opens the subscription screen with the string from the callback as its source.
        SubscribeActivity.startWithSource(this, s);
    }


    @Override
    public void onFinish() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(bigPhotoFragment == null || !bigPhotoFragment.isAdded() || bigPhotoFragment.isHidden()){
            if (adapter.getMode() != 1) {
            }
            if (fromHome && currentMode != MODE_PUZZLE) {
            }
        }

        // Asks the AR material manager to refresh on every resume.
        CameraArMaterialManager.getInstance().refresh();
    }

    private void showBuckets(List<BucketInfo> bucketInfos) {
        // With no buckets the grid is cleared and an empty view replaces the title and puzzle
        // entry.
        if(bucketInfos == null || bucketInfos.isEmpty()) {
            binding.albumTitleCheckBox.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.puzzleLayout.setVisibility(View.GONE);

            adapter.setData(null);
            return;
        }

        if(bucketFragment ==  null) {
            bucketFragment = new BucketFragment();
            bucketFragment.setRetainInstance(false);
        }

        binding.emptyLayout.setVisibility(View.GONE);
        // Reapplies the current mode so the puzzle entry and menu visibility follow the data now
        // being shown.
        setMode(currentMode);
        bucketFragment.setBuckets(bucketInfos);
        // Up to 5 buckets show in full; with more, 5.5 rows are shown so a half row hints at
        // scrolling. At 2x density a 69 dp row is 138 px, so 8 buckets give 5.5 × 138 = 759 px.
        float rows = (bucketInfos.size() <= 5 ? bucketInfos.size() :5.5f);
        int height = DeviceUtils.dpToPxInt(this, 69);
        LayoutUtil.setHeight(binding.albumSelectorContent, Math.round(rows * height));
        // The bucket guide is tried only on the first non-empty load and only when the screen has
        // no puzzle entry.
        if(firstBucketLoad && !hasPuzzle) {
            showPuzzleGuide();
        }
        firstBucketLoad = false;
    }

    /**
     * Returns true only when it started the bucket guide; it never starts while the viewer is
     * covering the grid.
     */
    private boolean showPuzzleGuide() {
        if((bigPhotoFragment != null && bigPhotoFragment.isAdded() && !bigPhotoFragment.isHidden())) {
            return false;
        }

        if(AlbumConfig.isShowRipple(this)) {
            // The flag is cleared before the animation starts, so the guide plays once even if the
            // screen closes during it.
            AlbumConfig.setShowRipple(this, false);
            binding.bucketTipLayout.setVisibility(View.VISIBLE);
            // Moves the tip down by 20 percent of its own height and back, 500 ms each way,
            // repeating until the delayed task below stops and hides it after 3 seconds.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF ,0,
                    Animation.RELATIVE_TO_SELF ,0,
                    Animation.RELATIVE_TO_SELF ,0,
                    Animation.RELATIVE_TO_SELF ,0.2f);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(500);

            ThreadUtils.postDelayed(()-> {
                binding.bucketTipLayout.clearAnimation();
                binding.bucketTipLayout.setVisibility(View.GONE);
            }, 3 * 1000);
            binding.bucketTipLayout.startAnimation(animation);
            return true;
        }
        return false;
    }

    /**
     * Opens or closes the bucket list to match the title checkbox; it does nothing until
     * showBuckets has created the fragment.
     */
    private void toggleBucket(boolean on) {
        if(bucketFragment == null)
            return;

        if(on && !bucketFragment.isAdded()) {
            binding.functionLayout.setVisibility(View.GONE);
            binding.albumSelector.setVisibility(View.VISIBLE);

            // The commit is done at once so that isAdded is already true for the next toggle.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.down_300_1, 0)
                    .add(binding.albumSelectorContent.getId(), bucketFragment, "BucketFragment")
                    .commitNowAllowingStateLoss();
        }else if(!on && bucketFragment.isAdded()) {
            // A close request during the 300 ms exit animation is not queued; the box is
            // re-checked instead.
            if(bucketAnimating) {
                binding.albumTitleCheckBox.setChecked(true);
                return;
            }

            // The function bar comes back only in adapter mode 0, so closing the list during
            // selection keeps the selection bar layout.
            if( adapter.getMode() == 0)
                binding.functionLayout.setVisibility(View.VISIBLE);
            bucketAnimating = true;
            bucketFragment.playExitAnimation();
            // Removal waits 300 ms so the fragment's exit animation can finish before the fragment
            // and selector disappear.
            ThreadUtils.postDelayed(()-> {
                bucketAnimating = false;
                getSupportFragmentManager().beginTransaction()
                        .remove(bucketFragment).commitNowAllowingStateLoss();
                binding.albumSelector.setVisibility(View.GONE);
            }, 300);
        } else if(on) {
            binding.albumTitleCheckBox.setChecked(false);
        }

        refreshTrackerState();
    }

    /**
     * Select mode for deletion: the adapter switches to mode 2 and the selection observer drives
     * the select-all icon and the delete bar.
     */
    private void setSelectMode(boolean select) {
        if(select) {
            adapter.setMode(2, true);
            binding.allImageView.setVisibility(View.VISIBLE);
            binding.adContainer.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
            binding.cancelView.setVisibility(View.VISIBLE);
            binding.functionLayout.setVisibility(View.GONE);
            adapter.getSelectionState().observe(this, (selectState)-> updateSelectionBar(selectState));
            binding.puzzleLayout.setVisibility(View.GONE);
        }else {
            adapter.setMode(0, true);
            binding.allImageView.setVisibility(View.GONE);
            binding.removeView.setVisibility(View.GONE);
            binding.adContainer.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.cancelView.setVisibility(View.GONE);
            binding.functionLayout.setVisibility(View.VISIBLE);
            binding.selectedView.setVisibility(View.GONE);
            binding.albumRecyclerView.setPadding(0,0,0,0);
            LayoutUtil.setBottomMargin(binding.albumScrollbar, 0);
            // removeObservers clears every observer this activity added on the selection LiveData,
            // including one added by enterSelectMode.
            adapter.getSelectionState().removeObservers(this);
            // Unlike setMode, this restore does not check replacePuzzle.
            binding.puzzleLayout.setVisibility(hasPuzzle && !isBigPhotoVisible() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies the header for a mode and records it in currentMode; puzzle mode hides both the
     * puzzle entry and the menu.
     */
    private void setMode(int mode) {
        currentMode = mode;
        switch (mode) {
            case MODE_NORMAL:
                binding.puzzleLayout.setVisibility(!replacePuzzle && hasPuzzle && !isBigPhotoVisible() ? View.VISIBLE : View.GONE);
                binding.menuButton.setVisibility(!replacePuzzle && fromType != FROM_TYPE_3 && !isCropEvent ? View.VISIBLE : View.GONE);
                binding.backButton.setImageResource(replacePuzzle ? R.drawable.icon_back : R.drawable.camera_back_ic_normal_1_1_in_b);
                break;
            case MODE_PUZZLE:
                binding.puzzleLayout.setVisibility(View.GONE);
                binding.menuButton.setVisibility(View.GONE);
                binding.backButton.setImageResource(R.drawable.icon_back);
                break;
        }
    }

    void showShareLinkDialog(ArrayList<String> paths) {
        // A dialog already registered under the tag is reused, keeping the paths and share type it
        // was built with.
        shareLinkDialog = (ShareLinkProcessDialog) getSupportFragmentManager().findFragmentByTag("SHARE_LINK");
        if (shareLinkDialog == null) {
            shareLinkDialog = new ShareLinkProcessDialog.Builder()
                    .setPaths(paths)
                    .setShareType(shareLinkType)
                    .build();
        }
        // Showing a dialog fragment on a finishing activity is skipped.
        if (!isFinishing())
            shareLinkDialog.show(getSupportFragmentManager(), "SHARE_LINK");
    }

    private void updateSelectionBar(PhotoGridAdapter.SelectionState selectionState) {
        if(selectionState== null)
            return;

        // With no photos, select-all is dimmed and not clickable; otherwise its icon is checked
        // only when every photo is selected.
        if(selectionState.getTotalCount() == 0) {
            binding.allImageView.setAlpha(0.5f);
            binding.allImageView.setClickable(false);
            binding.allImageView.setImageResource(R.drawable.my_work_select_all);

        }else {
            binding.allImageView.setAlpha(1.0f);
            binding.allImageView.setClickable(true);
            if (selectionState.getSelectedCount() == selectionState.getTotalCount())
                binding.allImageView.setImageResource(R.drawable.my_work_select_all_check);
            else
                binding.allImageView.setImageResource(R.drawable.my_work_select_all);
            // While at least one photo is selected, the grid and scrollbar get a 50 dp bottom
            // inset so the delete bar does not cover the last row.
            binding.albumRecyclerView.setPadding(0,0,0, selectionState.getSelectedCount() > 0 ? DeviceUtils.dpToPxInt(50) : 0);
            LayoutUtil.setBottomMargin(binding.albumScrollbar, selectionState.getSelectedCount() > 0 ? DeviceUtils.dpToPxInt(50) : 0);
            binding.removeView.setVisibility(selectionState.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
            // The delete label carries the count, for example 3 selected gives the delete text
            // followed by (3).
            binding.removeView.setText(getString(R.string.cloud_album_delete) + " (" + selectionState.getSelectedCount() + ")");
        }
    }

    /**
     * The HD share bar works like the delete bar but uses a 70 dp inset and only pads the grid.
     */
    private void updateHdShareCount(PhotoGridAdapter.SelectionState selectionState) {
        if(selectionState== null)
            return;

        binding.selectedView.setVisibility(selectionState.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
        binding.selectedCountView.setText(getString(R.string.hd_share) + " (" + selectionState.getSelectedCount() + ")");
        binding.albumRecyclerView.setPadding(0,0,0,selectionState.getSelectedCount() > 0 ? DeviceUtils.dpToPxInt(70) : 0);
    }

    private void updateBucketTitle(BucketSelection selection) {
        if(selection != null && selection.bucket != null) {
            binding.albumTitleCheckBox.setText(selection.bucket.getDirName());
            binding.albumTitleCheckBox.setEnabled(true);
            binding.albumTitleCheckBox.setVisibility(View.VISIBLE);
            List<CAImageInfo> photos = selection.photos;
            // The grid scrolls back to the top only when setData reports that it took the new
            // list.
            if(adapter.setData(photos)) {
                binding.albumRecyclerView.scrollToPosition(0);
            }

        } else {
            binding.albumTitleCheckBox.setVisibility(View.GONE);
        }
    }

    private void onRemoved(Integer deletedCount) {
        // Closes the waiting dialog, shows the removed count, and then leaves select mode.
        DialogUtils.dismissWaitingDialog(this);
        ToastUtils.show(this, getString(R.string.x_photo_remove, "" + deletedCount), Toast.LENGTH_SHORT);
        setSelectMode(false);
    }

    private void shareSelected() {
        // On Wi-Fi the selected paths go straight to the share-link dialog, and an empty selection
        // does nothing; with no network an error dialog opens; on another network a confirm dialog
        // is shown and AlbumPathsListener handles the answer.
        if(NetworkUtils.isWifiConnected(getApplication())) {
            ArrayList<String> selectedList = new ArrayList<>();
            List<CAImageInfo> hdPhotos = adapter.getSelectedImages(false);
            if(hdPhotos !=null && hdPhotos.size() > 0) {
                for (CAImageInfo file : adapter.getSelectedImages(false)) {
                    selectedList.add(file.getImagePath());
                }
                showShareLinkDialog(selectedList);
            }
        }else if(!ContextChecker.isNetworkAvailable(getApplicationContext())) {
            DialogUtils.showNetworkErrorDialog(this);
        }else if(ContextChecker.isNetworkAvailable(getApplicationContext())){
            DialogUtils.createResourceTextDialog(this,"",getString(R.string.no_wifi_use_local),R.string.cancel,R.string.ok,new AlbumPathsListener(this));
        }
    }

    /**
     * Returns the chosen photo as a Serializable or Parcelable extra under KEY_PUZZLE_REPLACE_URL
     * for the puzzle replace flow.
     */
    public void finishWithReplaceUrl(CAImageInfo info) {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        data.putExtra("KEY_PUZZLE_REPLACE_URL", info);
        finish();
    }

    /**
     * Branches are checked in order: tracker flow, puzzle replacement, puzzle picking, montage
     * select, then open (action 0) or select (action 2).
     */
    private void onItemClick(@PhotoGridAdapter.ActionType int actionType, int position, CAImageInfo info, View itemView) {
        if (ActivityTracker.isActive()) {
            // The tracker flow rejects GIFs before any processing.
            if(info.isGif()) {
                ToastUtils.show((Context) this, getString(R.string.this_is_gif));
                return;
            }
            if (ActivityTracker.isMontageMode()) {
                AlbumHelper.editImage(this, info.getImagePath(), (result, path, faceData, w, h) -> {
                    // A montage is launched only when editImage succeeds and finds exactly one
                    // face; no face or more than one shows a toast instead.
                    if (result == 0) {
                        if (faceData == null || faceData.getFaceCount() == 0) {
                            ToastUtils.show((Context) this, getString(R.string.montage_upload_photo_failed_tip));

                        } else if (faceData.getFaceCount() > 1) {
                            ToastUtils.show((Context) this, getString(R.string.montage_too_many_face));

                        } else {
                            String outPath = AppPaths.getSaveImagePath();
                            MontageLauncher.launch(this, Uri.fromFile(new File(outPath)), null,
                                    info.getImagePath());
                        }
                    }
                });

            } else {
                 // Outside montage mode, the camera and filter parameters from the intent are
                 // applied to the picked photo before the confirm screen opens.
                 CameraParamsModel cameraParamsModel = (CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL");
                 FilterParamsModel filterParamsModel = (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL");
                 SelfiePhotoData data = SelfiePhotoData.createSelfieData(info.getImagePath(), cameraParamsModel, filterParamsModel, true);

                SelfieEffectProcessor processor = SelfieEffectProcessor.create(true);
                processor.processThen(data, null);

                SelfieConfirmActivity.start(this, data.ismCapture(), "FROM_ALBUM", data.getmWebEntity());

            }
        } else if (replacePuzzle) {
            // Replacement and puzzle picks are validated first; their callbacks hold the picked
            // info.
            AlbumHelper.validateImage(this, info.getImagePath(), new AlbumEditCallback(this, info));
        } else if (currentMode == MODE_PUZZLE && puzzlePanel != null) {
            AlbumHelper.validateImage(this, info.getImagePath(), new AlbumMoveCallback(this, info));
        }else if(fromType == FROM_TYPE_3 && actionType == 2){
            selectMontageImage(info);
        }else if (actionType == 0) {
             // GIFs cannot be opened for montage or crop.
             if((fromType == FROM_TYPE_3 && info.isGif()) || (isCropEvent && info.isGif())) {
                 ToastUtils.show(this, R.string.not_supprot_gif);
                return;
            }
            if(fromHome) {
            }

            if(bigPhotoFragment == null) {
                bigPhotoFragment = new MyWorkBigPhotoFragment();
                bigPhotoFragment.setFromCamera(isFromCamera());
                if(DebugSwitch.isEnabled()) {
                    bigPhotoFragment.applyParams((CameraParamsModel) getIntent().getSerializableExtra("EXTRA_CAMERA_PARAMS_MODEL"),
                            (FilterParamsModel) getIntent().getSerializableExtra("EXTRA_FILTER_PARAMS_MODEL"));
                }
            }
            // The crop flow opens the viewer in entry mode 2; a select action in the crop flow
            // uses entry mode 1.
            if (isCropEvent)
                bigPhotoFragment.setEntryMode(2);

            bigPhotoFragment.setGif(info.isGif());
            bigPhotoFragment.setCurrentIndex(position);
            actionDispatcher.showBigPhoto(itemView, info);
            binding.puzzleLayout.setVisibility(View.GONE);
        } else if (actionType == 2) {
            if(fromHome) {
            }

            if (isCropEvent) {
                // A crop pick must pass checkImage and be at least 150 px on both sides, so a 140
                // × 300 photo is rejected with a toast.
                AlbumHelper.checkImage(this, info.getImagePath(), (code, output) -> {
                    if (code == 0) {
                        if (info.getWidth() < 150 || info.getHeight() < 150) {
                            ToastUtils.show(getApplication(), R.string.pic_to_small);
                            return;
                        }
                        if(bigPhotoFragment == null) {
                            // Reuses a viewer already registered under the MyWorkBigPhotoFragment
                            // tag, if there is one, before creating a new one.
                            bigPhotoFragment = getSupportFragmentManager().findFragmentByTag(
                                    "MyWorkBigPhotoFragment") == null ? new MyWorkBigPhotoFragment() :
                                    (MyWorkBigPhotoFragment)getSupportFragmentManager().findFragmentByTag("MyWorkBigPhotoFragment");
                        }

                        bigPhotoFragment.setEntryMode(1);
                        bigPhotoFragment.setGif(info.isGif());
                        bigPhotoFragment.setCurrentIndex(position);
                        actionDispatcher.showBigPhoto(itemView, info);
                    }
                });
                return;
            }

            // The waiting dialog is closed in the callback whatever checkImage returns; the photo
            // opens only when the code is 0.
            DialogUtils.showWaitingDialog(this);
            AlbumHelper.checkImage(this, info.getImagePath(), (code, output) -> {
                DialogUtils.dismissWaitingDialog(this);
                if (code == 0) {
                    if(fromType == FROM_TYPE_1) {
                    }
                    detailHelper.openPhoto(this, info);
                }
            });
        }
    }

    @Override
    public void onBucketSelected(int index, BucketInfo bucketInfo) {
        if(bucketInfo != null) {
            binding.albumTitleCheckBox.setChecked(false);
            binding.albumTitleCheckBox.setText(bucketInfo.getDirName());
            albumModel.selectBucket(bucketInfo);
        }

    }




    /**
     * Delivered on the main thread; events are ignored unless the puzzle panel exists and puzzle
     * mode is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPuzzleEvent(PuzzleEvent puzzleEvent) {
        if(puzzlePanel == null || currentMode != MODE_PUZZLE || puzzleEvent == null)
            return;

        puzzlePanel.updateItem(puzzleEvent.getIndex(), puzzleEvent.getImageInfo());
    }

    /**
     * Slides the puzzle entry left by the right edge of its text view so that only its icon stays
     * on screen; it runs only after layout, while the entry is visible and puzzle is allowed.
     */
    final void showPuzzleTip() {
        if(!tipVisible && binding.puzzleTextView.getRight() != 0
                && binding.puzzleLayout.getVisibility() == View.VISIBLE
                && !replacePuzzle && hasPuzzle) {
            tipVisible = true;
            if(tipShowAnimation == null) {
                // The animation is built once from the width measured on the first call, and
                // fillAfter keeps the entry in its shifted place.
                tipShowAnimation = new TranslateAnimation(0, -binding.puzzleTextView.getRight(), 0, 0);
                tipShowAnimation.setDuration(200);
                tipShowAnimation.setFillAfter(true);
                tipShowAnimation.setAnimationListener(new AlbumLayoutAnimationListener(this));
            }
            binding.puzzleLayout.startAnimation(tipShowAnimation);
        }

    }

    /**
     * Plays the reverse slide, and resets tipVisible so the tip can be slid out again.
     */
    private void hidePuzzleTip() {
        if(binding.puzzleTextView.getRight() != 0
                && binding.puzzleLayout.getVisibility() == View.VISIBLE) {

            if(tipHideAnimation == null) {
                tipHideAnimation = new TranslateAnimation(-binding.puzzleTextView.getRight(), 0, 0, 0);
                tipHideAnimation.setDuration(200);
            }
            binding.puzzleLayout.startAnimation(tipHideAnimation);
            tipVisible = false;
        }
    }

    /**
     * HD share selection: the adapter switches to mode 2 with a cap of 15, select-all stays
     * hidden, and the count observer drives the share bar.
     */
    private void enterSelectMode() {
        adapter.setMode(2, true);
        adapter.setMaxSelectCount(15);
        binding.allImageView.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
        binding.backButton.setVisibility(View.GONE);
        binding.cancelView.setVisibility(View.VISIBLE);
        binding.functionLayout.setVisibility(View.GONE);
        adapter.getSelectionState().observe(this, (selectState)-> updateHdShareCount(selectState));
        albumModel.setShareLinkType(shareLinkType);
        binding.puzzleLayout.setVisibility(View.GONE);
    }

    /**
     * Checks a montage photo for faces: no face fails, more than 5 is refused, 2 to 5 open a
     * picker dialog (for example 3 faces), and exactly one returns the path with face index 0, but
     * only when editImage reports result 0.
     */
    public void selectMontageImage(CAImageInfo info) {
        if(info == null)
            return;

        if(info.isGif()) {
            ToastUtils.show(this, R.string.not_supprot_gif);
            return;
        }

        DialogUtils.showWaitingDialog(this);
        AlbumHelper.editImage(this, info.getImagePath(), (result, path, faceData, w, h) -> {
            DialogUtils.dismissWaitingDialog(this);
            int faceCount = 0;
            if (faceData != null) {
                faceCount = faceData.getFaceCount();
            }

            if (faceCount < 1) {
                // This toast uses the application context, so it is shown even if the activity
                // closes during detection.
                ToastUtils.showLong(BaseApplication.getApplication(), getString(R.string.montage_photo_detect_failed));
            } else if (faceCount > 5) {
                ToastUtils.showLong(this, getString(R.string.montage_too_many_face));
            } else if (faceCount > 1) {
                showFaceDialog(info.getImagePath(), faceData, w, h);
            } else {
                if(result == 0) {
                    returnImagePath(info.getImagePath(), 0);
                }
            }
        });
    }

    /**
     * The face dialog is created once and reused; a request made while it is showing, or while the
     * activity is finishing, is ignored.
     */
    private void showFaceDialog(String path, FaceData faceData, int w, int h) {
        if(isFinishing())
            return;

        if(faceDialog == null) {
            faceDialog = new MultipleFaceDialog(this);
        }

        if(faceDialog.isShowing())
            return;

        // AlbumConfirmListener keeps the image path for returning the chosen face.
        faceDialog.setListener(new AlbumConfirmListener(this, path));
        faceDialog.setImage(path, faceData);
        faceDialog.setImageSize(w, h);
        faceDialog.show();
    }

    /**
     * Returning needs a network connection; without one the user gets a toast and the screen stays
     * open.
     */
    void returnImagePath(String path, int faceIndex) {
        if (!ContextChecker.isNetworkAvailable((Context) this)) {
            ToastUtils.showLong(this, getString(R.string.montage_internet_error));
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RETURN_IMG_PATH, path);
        data.putExtra(EXTRA_RETURN_FACE_INDEX, faceIndex);
        setResult(RESULT_OK, data);
        finish();
    }
}
