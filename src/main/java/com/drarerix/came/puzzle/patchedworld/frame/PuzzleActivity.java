/*
 * Puzzle editing screen. It binds the layout, builds a PatchedWorldController over the puzzle
 * view, and feeds it from PuzzleViewModel LiveData for templates, load config, selected template
 * and ratio themes. Two ChangeTrackers watch the controller: leaving can ask before discarding
 * edits, and saving knows whether anything changed. The two horizontal lists pick a template or a
 * ratio, and the seek bar sets the border strength. The controller's album click opens the album,
 * and its result replaces the current patch's image. Saving first checks free storage, then asks
 * the controller to render the bitmap.
 */
package com.drarerix.came.puzzle.patchedworld.frame;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.renvozo.library.device.DeviceUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.puzzle.patchedworld.OnAlbumClickListener;
import com.drarerix.came.puzzle.patchedworld.adapter.PuzzleAdapter;
import com.drarerix.came.puzzle.patchedworld.adapter.RatioAdapter;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.puzzle.patchedworld.model.PuzzleEffect;
import com.drarerix.came.puzzle.patchedworld.event.PuzzleEvent;
import com.drarerix.came.puzzle.patchedworld.codingUtil.ChangeTracker;
import com.drarerix.came.puzzle.patchedworld.controller.PatchedWorldController;
import com.drarerix.came.puzzle.patchedworld.controller.TipView;
import com.drarerix.came.puzzle.patchedworld.warehouse.ImageWarehouse;
import com.drarerix.came.puzzle.patchedworld.viewmodel.PuzzleViewModel;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.came.util.StorageUtil;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.widget.LoadingDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseShareFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.BaseVMActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.PuzzleActivityBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.ImageShareNewFragment;

import java.util.List;

import app.beauty.pref.BeautyPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> Editing activity for puzzle part </p>
 */

public class PuzzleActivity extends BaseVMActivity<PuzzleViewModel> implements PuzzleAdapter.PuzzleItemListener, PatchedWorldController.PhotoPickListener,
        SeekBar.OnSeekBarChangeListener, RatioAdapter.RatioListener, BaseShareFragment.ShareListener, View.OnClickListener,
        OnAlbumClickListener {

    /**
     * Created on first use by showWaitingDialog and kept for reuse.
     */
    protected LoadingDialog waitingDialog = null;
    /** Puzzle number*/
    private int puzzleNum = 1;
    /** View binder of puzzle activity*/
    PuzzleActivityBinding binding;

    /** Display controller over a puzzle page */
    PatchedWorldController presenter;

    /**
     * Both trackers watch the same controller, one keyed on "image_hue" and one on "content".
     * initData creates them and binds them to the controller.
     */
    private ChangeTracker hueRecord;
    private ChangeTracker contentRecord;

    /** Adapter of the puzzle materials */
    PuzzleAdapter imageAdapter;
    /**
     * Shows the seek-bar value while the user drags; onStopTrackingTouch hides it.
     */
    private TipView sizeIndicator;
    /**
     * Non-null while a share fragment is attached; the back key then dismisses the fragment
     * instead of leaving the screen.
     */
    private ImageShareNewFragment shareFragment;

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    final void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * To decide if need to hint user when user exits without saving
     * @return true if changes exists
     */
    private boolean hasChanges() {
        boolean contentChanges = false;
        boolean hueChanged = false;
        try {
            // The false flag separates this check from hasSaveChanges, which passes true. If the
            // content check throws, the hue check is skipped and both count as unchanged.
            contentChanges = contentRecord.hasChanged(presenter, false);
            hueChanged = hueRecord.hasChanged(presenter, false);
        } catch (Exception e) {
            Debug.logException(e);
        }
        return contentChanges || hueChanged;
    }

    private boolean hasSaveChanges() {
        boolean contentChanges = false;
        boolean hueChanges = false;
        try {
            contentChanges = contentRecord.hasChanged(presenter, true);
            hueChanges = hueRecord.hasChanged(presenter, true);
        } catch (Exception e) {
            Debug.logException(e);
        }
        return contentChanges || hueChanges;
    }

    private void bindViewModel() {
        // Each LiveData drives one step: templates fill the material list, the load config starts
        // image loading, a selected template is applied to the controller, and themes fill the
        // ratio list.
        viewModel.getTemplates().observe(this, config -> setupImageList(config));
        viewModel.getPuzzleConfig().observe(this, config -> loadImageWare(config));
        viewModel.getSelectedTemplate().observe(this, config -> {
            // A selected template is ignored until initData has built the controller.
            if (presenter != null) {
                presenter.applyPuzzle(config, true, this);
            }
        });
        viewModel.getThemes().observe(this, config -> setupProportionList(config));
    }

    private void showWaitingDialog() {
        // The dialog can be cancelled with back but not by touching outside it.
        if (null == waitingDialog) {
            waitingDialog = new LoadingDialog.LoadingDialogBuilder(this).setThemeResId(R.style.waitingDialog)
                    .setCancelable(true).setCanceledOnTouchOutside(false).create();
        }
        // Skipped while the activity is finishing, so no dialog opens over a closing screen.
        if (!isFinishing()) {
            if (!waitingDialog.isShowing()) {
                waitingDialog.show();
            }
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing. The count also decides the event index in
        // onActivityResult.
        puzzleNum = intent.getIntExtra("KEY_PUZZLE_NUM", 1);
        // binding must already be set by initViews, because the controller takes its views from
        // it.
        presenter = new PatchedWorldController(binding.puzzleView, binding.changeTipText, puzzleNum);
        presenter.setAlbumClickListener(this);
        hueRecord = new ChangeTracker(PatchedWorldController.class, "image_hue");
        // track is called on the new controller before bindViewModel registers the observers that
        // apply templates to it.
        hueRecord.track(presenter);
        contentRecord = new ChangeTracker(PatchedWorldController.class, "content");
        contentRecord.track(presenter);

        bindViewModel();
    }

    /**
     * 移除 ShareFragment
     */
    @Override
    public void onShareFragmentClosed() {
        // The transaction is started every time but committed only when a fragment exists.
        // commitAllowingStateLoss lets this run even after state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shareFragment != null) {
            transaction.remove(shareFragment);
            transaction.commitAllowingStateLoss();
            shareFragment = null;
        }
    }

    @Override
    protected void initViews() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.boardSeekBar.setOnSeekBarChangeListener(this);
        binding.saveView.setOnClickListener(this);
        binding.backView.setOnClickListener(this);
        sizeIndicator = new TipView(binding.tipsLayout, binding.tvAjustName, binding.tvAjustValue);
    }

    public void exitWithConfirm() {
        // With changes, ActivityFinishCallback handles the dialog answer; without changes the
        // screen closes at once.
        if (hasChanges()) {
            DialogUtils.showTitledDialog(this,
                    getString(R.string.alert_dialog_edit_back_tips),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    new ActivityFinishCallback(this)
            );
        } else {
            finish();
        }
    }

    public void openAlbumForReplace() {
        Intent intent = new Intent(this, MyPageActivityAlbum.class);
        intent.putExtra("KEY_REPLACE_PUZZLE", true);
        // Request code 9 is matched in onActivityResult, and the extra opens the album in replace
        // mode.
        startActivityForResult(intent, 9);
    }

    @Override
    public void onCameraClick() {
    }

    public void saveImage() {
        // When the space check fails, the save is abandoned. A dialog offers to open storage
        // settings, and both the dialog's impression and its clean click are logged.
        if (!StorageUtil.hasEnoughSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setCleanListener(view -> {
                GoFunctionUtils.openInternalStorageSettings(PuzzleActivity.this);
                AnalyticsAgent.logKeyValueEvent("save_storage_alert_clean",
                        "\u6765\u6e90",
                        "\u62fc\u56fe");
            });
            AnalyticsAgent.logKeyValueEvent("save_storage_alert_imp",
                    "\u6765\u6e90",
                    "\u62fc\u56fe");
            return;
        }
        // Read once and given to both the callback and the controller, so the two agree.
        boolean hasSaveChanges = hasSaveChanges();
        presenter.saveBitmap(new ResultCallback(this, hasSaveChanges), hasSaveChanges);
    }

    @Override
    public void onAlbumClick() {
        openAlbumForReplace();
    }

    @Override
    public void onPickAlbumClick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.puzzle_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the replace request is handled, and the picked image arrives
        // under KEY_PUZZLE_REPLACE_URL.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            CAImageInfo imageInfo = (CAImageInfo) data.getSerializableExtra("KEY_PUZZLE_REPLACE_URL");
            if (presenter != null && imageInfo != null) {
                int position = presenter.getCurrentPatchIndex();
                // An index of -1 from the controller stops the replacement before the view model
                // or the event bus is touched.
                if (position == -1) {
                    return;
                }
                if (viewModel != null) {
                    this.viewModel.replaceImage(position, imageInfo);
                    PuzzleEvent event = new PuzzleEvent();
                    // A single-image puzzle always posts index 0; larger puzzles post the patch
                    // position.
                    event.setIndex(puzzleNum == 1 ? 0 : position);
                    event.setImageInfo(imageInfo);
                    EventBus.getDefault().post(event);
                }
                // The dialog stays up while LoadImageInfoTask, run through TaskRunner, loads the
                // same image for the same position.
                showWaitingDialog();
                TaskRunner.execute(new LoadImageInfoTask(this, "replaceImagePipWare", position, imageInfo));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only R.id.iv_back and R.id.iv_save are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                exitWithConfirm();
                break;

            case R.id.iv_save:
                saveImage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts after super.onCreate and uses the same intent that initData reads the
        // puzzle count from.
        viewModel.loadPuzzleData(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Clears the controller's cache when the screen is destroyed, if the controller was
            // ever built.
            presenter.clearCache();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes the share fragment if one is shown, and otherwise
        // goes through the unsaved-changes check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareFragment != null) {
                shareFragment.dismiss();
            } else {
                exitWithConfirm();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (presenter != null) {
            // Strength grows linearly with progress. For example, progress 50 gives fp 0.5 and a
            // strength of 30 × 0.5 / 750 = 0.02, and progress 100 gives 0.04.
            float fp = (float) progress / 100;
            presenter.setStrength(30 * fp / 750);
            // The tip shows the raw progress with a plus sign, for example "+50".
            sizeIndicator.showTip(this, getString(R.string.puzzle_size), "+" + progress);
        }
    }

    @Override
    protected  void onResume() {
        super.onResume();
        AnalyticsAgent.logEvent("puzzle_start_edit_imp");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sizeIndicator.hideTip(this);
        // Logs the final progress as a string when the drag ends.
        AnalyticsAgent.logKeyValueEvent("puzzle_frame",
                "\u8fb9\u6846\u6ed1\u7aff",
                seekBar.getProgress() + "");
    }

    /** Fills the horizontal list of puzzle materials */
    private void setupImageList(List<PatchMaterial> config) {
        // Builds a new adapter from the given materials, with this activity as its selection
        // listener.
        imageAdapter = new PuzzleAdapter(this, config);
        imageAdapter.setListener(this);
        binding.puzzleRecyclerView.setAdapter(imageAdapter);
        // 创建LinearLayoutManager 对象，这里传入的是水平滚动，垂直滚动则是VERTICAL
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.puzzleRecyclerView.setLayoutManager(mLayoutManager);
        // 设置item之间的间隔
        binding.puzzleRecyclerView.addItemDecoration(new ItemSpacingDecoration(this));
    }

    /**
     * Hands the load config to LoadImageTask, which runs through TaskRunner.
     */
    private void loadImageWare(ImageWarehouse.LoadConfig config) {
        TaskRunner.execute(new LoadImageTask(this, "initImageWare", config));
    }

    private void setupProportionList(List<PuzzleEffect> config) {
        RatioAdapter ratioAdapter = new RatioAdapter(this, config);
        ratioAdapter.setListener(this);
        binding.ratioRecyclerView.setAdapter(ratioAdapter);
        // 创建LinearLayoutManager 对象，这里传入的是水平滚动，垂直滚动则是VERTICAL
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.ratioRecyclerView.setLayoutManager(mLayoutManager);
        // 设置item之间的间隔
        binding.ratioRecyclerView.addItemDecoration(new FirstItemSpacingDecoration(this));
        // Posted so the list's window position and height are read later, once the list has been
        // laid out, for the one-time tip.
        binding.ratioRecyclerView.post(new ClipPositionRunnable(this));
    }

    /**
     * If a fragment with this tag already exists, it is removed at once and the same instance is
     * added back with its earlier arguments. Only when none exists is a new one built from path
     * and hasSaveChanges.
     */
    void showShareFragment(String path, boolean hasSaveChanges) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        shareFragment = (ImageShareNewFragment) supportFragmentManager.findFragmentByTag(BaseShareFragment.class.getSimpleName());
        if (shareFragment != null) {
            supportFragmentManager.beginTransaction().remove(shareFragment).commitNowAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SAVE_PIC_PATH", path);
            bundle.putInt("EXTRA_SHARE_PIC_FROM", 16);
            bundle.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", true);
            bundle.putBoolean("EXTRA_NEED_SAVE_PIC", hasSaveChanges);
            shareFragment = ImageShareNewFragment.newInstance(bundle);
        }
        if (!shareFragment.isAdded()) {
            transaction.add(R.id.fl_share, shareFragment, BaseShareFragment.class.getSimpleName());
        } else {
            transaction.show(shareFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemSelected(PatchMaterial patchMaterial, int position, boolean isSelected) {
        // A missing view model or a null material is ignored.
        if (viewModel != null && patchMaterial != null) {
            this.viewModel.selectTemplate(patchMaterial, position, isSelected);
        }
    }

    @Override
    public void onRatioSelected(PuzzleEffect content) {
        // A ratio change applies only once the controller exists, and its name is then logged.
        if (presenter != null) {
            presenter.setEffect(content);
            AnalyticsAgent.logKeyValueEvent("puzzle_proportion",
                    "\u6bd4\u4f8b",
                    content.getName());
        }
    }

    /**
     * Shows the clipped tip over the given area, only once
     */
    public void setClipArea(float y, int height) {
        // Once the preference is set, later calls return here, so the tip appears at most once.
        if (BeautyPreferences.isPuzzleTipShown(this)) {
            return;
        }
        BeautyPreferences.setPuzzleTipShown(this, true);
        Rect rectF = new Rect();
        Rect maskRect = new Rect();
        // The tip rect spans the screen width minus 15dp per side, from the list's top to its
        // bottom. The mask uses 10dp side insets and reaches 5dp above and below. On a 1080px
        // screen at density 3, the tip spans x 45 to 1035 and the mask x 30 to 1050.
        int start = DeviceUtils.dpToPxInt(15f);
        int topMargin = (int) y;
        int end = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPxInt(15f);
        int bottomMargin = topMargin + height;
        rectF.set(start, topMargin, end, bottomMargin);
        maskRect.set(DeviceUtils.dpToPxInt(10f), topMargin - DeviceUtils.dpToPxInt(5f), DeviceUtils.getScreenWidth() - DeviceUtils.dpToPxInt(10f), bottomMargin + DeviceUtils.dpToPxInt(5f));
        binding.maskView.setClipRect(maskRect);
        binding.tipClipLayout.setClipRect(rectF);
        binding.tipClipLayout.setVisibility(View.VISIBLE);
        binding.tipClipLayout.setOnClickListener(new HideViewOnClickListener(this));
    }
}
