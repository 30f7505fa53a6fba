/*
 * Runs the mosaic editor screen: the view model supplies the material list and the selected
 * entity, and their observers fill the adapter and load the chosen material into the pen view
 * through applyConfig. Loading waits for backgroundReady, which is set once the pen view has taken
 * the editor's picture, so a selection made earlier is applied from that callback instead.
 * Messages 0 and 4 on a main-looper handler toggle busy and the history buttons, and busy blocks
 * item taps and button clicks. Applying renders the pen view, pushes the result onto the editor's
 * stack along with the ids of loaded materials, and finishes with RESULT_OK.
 */
package com.drarerix.came.beautymain.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.came.beautymain.data.MosaicEntity;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.beautymain.viewmodel.MosaicViewModel;
import com.drarerix.came.billing.IabManager;
import com.drarerix.came.materialmanager.MaterialDownloadTask;
import com.drarerix.came.util.DialogUtils;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.widget.dialog.PurchaseDialog2;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.MosaicActivityBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AppPaths;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.mtlab.beautyplus.magicpen.MtPenGLSurfaceView;
import com.renvozo.mtlab.beautyplus.system.MTlabLibraryConfig;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import app.beauty.pref.MosaicMaterialManager;
import app.common.io.zip.ZipUtils;

/**
 * The mosaic editor: the picture on the pen view, a list of mosaic materials to paint with and the
 * eraser toggle. A material lives in its folder (configuration.plist, the pen config, and
 * mosaic.png, its texture; the eraser's folder is assets/mosaic/eraser), the entity's file being
 * the zip of that folder; the pen mask is penMask.png beside them. Paid materials open the
 * purchase dialog. Applying adds the painted picture to the editor's stack (edit type 44).
 */
public class MosaicActivity extends BaseActivity implements View.OnClickListener {

    static {
        // Runs when the class is initialised, before any instance exists, so the native engine is
        // loaded before onCreate configures it and builds the pen view.
        MTlabLibraryConfig.loadNativeLibraries();
    }

    /**
     * Used both to find a dialog already held by the fragment manager and to show a new one.
     */
    private static final String PURCHASE_DIALOG_TAG = "MOSAIC-PURCHASE-DIALOG";
    private static final String CONFIG_FILE = "configuration.plist";
    private static final String TEXTURE_FILE = "mosaic.png";
    /**
     * Asset-relative prefix for the eraser material and its pen mask; downloaded materials live
     * under MosaicMaterialManager's directory instead.
     */
    private static final String ASSET_DIR = "mosaic/";

    MosaicActivityBinding binding;
    MosaicViewModel viewModel;
    MosaicAdapter adapter;
    PurchaseDialog2 purchaseDialog;
    /**
     * The entity of the last purchase dialog shown; the purchase option observer buys its goods
     * id.
     */
    private MosaicEntity payingEntity;
    /**
     * Ids of materials loaded from disk into the pen. On apply they are stored as selected and
     * joined into the stack entry's mosaic name. The eraser branch returns before adding, so it is
     * never listed.
     */
    private final HashSet<String> usedIds = new HashSet<>();
    /**
     * False until the pen view has taken the background picture; applyConfig does nothing before
     * then.
     */
    private boolean backgroundReady;
    /**
     * True while a stroke is in progress or the result is being rendered; item taps and button
     * clicks are dropped meanwhile.
     */
    private boolean busy;
    /**
     * Bound to the main looper, so button changes run on the UI thread whichever thread calls
     * sendMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg.what);
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine is configured before super.onCreate; a failure is only printed and the screen
        // still opens.
        try {
            MTlabLibraryConfig.init(this, AppPaths.getExternalCacheDirPath(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mosaic_activity);
        viewModel = ViewModelProviders.of(this).get(MosaicViewModel.class);

        binding.magicPenView.setCallback(new PenStateListener(this));
        // The picture comes from the shared image manager. Its ready callback is posted to the UI
        // thread, where it sets backgroundReady and loads the eraser if the toggle is checked,
        // else the selected material.
        binding.magicPenView.setBackgroundBitmap(BeautyImageManager.getInstance().getRealBitmap().getImage(),
                () -> runOnUiThread(() -> {
                    backgroundReady = true;
                    applyConfig(binding.iconFrontRadioButton.isChecked() ? viewModel.getDefaultEntity()
                            : viewModel.getSelectedEntity().getValue());
                }));
        binding.aimingChooseView.setOnSizeChangeListener(new PenSizeChangeListener(this));
        binding.iconFrontRadioButton.setOnCheckedChangeListener(new ToggleCheckChangeListener(this));

        // Taps go to onItemClick, which applies the busy and lock checks before selecting.
        adapter = new MosaicAdapter(this, this::onItemClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        binding.recyclerView.setAdapter(adapter);

        binding.buttonFirst.setOnClickListener(this);
        binding.buttonSecond.setOnClickListener(this);
        binding.buttonFourth.setOnClickListener(this);
        binding.buttonFifth.setOnClickListener(this);
        // Holding the contrast button shows the picture without the mosaic.
        binding.buttonThird.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.magicPenView.setPenEnabled(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                binding.magicPenView.setPenEnabled(false);
            }
            // Returning true consumes every event, so this listener also receives the matching UP
            // or CANCEL.
            return true;
        });
        // Sets undo and redo from the pen's current history before any stroke.
        sendMessage(4);

        final String defaultId = getIntent().getStringExtra("DEFAULT_SELECT_ID");
        viewModel.getEntities().observe(this, list -> {
            adapter.setItems(list);
            // Only the first non-empty list picks a selection; later list updates keep the current
            // one. E.g. with no DEFAULT_SELECT_ID and a locked first item, the first unlocked item
            // is selected.
            if (viewModel.getSelectedEntity().getValue() == null && list != null && !list.isEmpty()) {
                viewModel.select(findDefault(list, defaultId));
            }
        });
        viewModel.getSelectedEntity().observe(this, entity -> {
            adapter.setSelectedItem(entity);
            // While the eraser toggle is checked only the selection is recorded; the pen keeps the
            // eraser.
            if (!binding.iconFrontRadioButton.isChecked()) {
                applyConfig(entity);
            }
        });
        viewModel.getPurchaseOption().observe(this, option -> {
            // Buys the entity of the last dialog shown, and only when that entity is set and the
            // option is OPTION_BUY.
            if (option != null && option == PurchaseDialog2.OPTION_BUY && payingEntity != null) {
                IabManager.getInstance().launchInAppPurchase(this, payingEntity.getGoodsId(), 0);
            }
        });
        viewModel.load();
    }

    /** The mosaic named by the editor, else the first free one, else the first. */
    private MosaicEntity findDefault(List<MosaicEntity> list, String defaultId) {
        for (MosaicEntity entity : list) {
            // A null defaultId matches no entity, so the search falls through to the lock check.
            if (entity.getId().equals(defaultId)) {
                return entity;
            }
        }
        for (MosaicEntity entity : list) {
            if (!viewModel.isLocked(entity)) {
                return entity;
            }
        }
        // When every item is locked the first one is selected; the caller has already checked the
        // list is non-empty.
        return list.get(0);
    }

    final void onItemClick(MosaicEntity entity) {
        // Taps during drawing or rendering are dropped, not queued.
        if (busy) {
            return;
        }
        // A locked material is not selected; the purchase dialog opens and the current selection
        // stays.
        if (viewModel.isLocked(entity)) {
            showPurchaseDialog(entity);
            return;
        }
        // Clearing the eraser toggle before selecting lets the selection observer, which skips
        // while the toggle is checked, load the new material.
        binding.iconFrontRadioButton.setChecked(false);
        viewModel.select(entity);
    }

    private void showPurchaseDialog(MosaicEntity entity) {
        payingEntity = entity;
        // After recreation the field is null while the dialog may still be attached, so it is
        // looked up by tag before a new one is built.
        if (purchaseDialog == null) {
            purchaseDialog = (PurchaseDialog2) getSupportFragmentManager().findFragmentByTag(PURCHASE_DIALOG_TAG);
        }
        if (purchaseDialog == null) {
            purchaseDialog = new PurchaseDialog2.Builder()
                    .setGoodsId(entity.getGoodsId())
                    .setIconUrl(entity.getPaidIcon())
                    .setListener(new PurchaseResultListener(this, entity))
                    .setOptionListener(new PurchaseOptionListener(this))
                    .build();
        } else {
            // A reused dialog gets the tapped entity's icon, goods id and listeners, so its result
            // is reported against that entity.
            purchaseDialog.update(entity.getPaidIcon(), entity.getGoodsId(), 0, new PurchaseOptionListener(this));
            purchaseDialog.setListener(new PurchaseResultListener(this, entity));
        }
        // Not shown again when already attached or while the activity is closing; showNow adds it
        // at once.
        if (!purchaseDialog.isAdded() && !isFinishing()) {
            purchaseDialog.showNow(getSupportFragmentManager(), PURCHASE_DIALOG_TAG);
        }
    }

    /**
     * Loads entity's material into the pen (the eraser for the default entity); the pen is ready
     * again once the engine has it. A material not yet on the device is fetched first.
     */
    final void applyConfig(MosaicEntity entity) {
        // A null entity, or a picture not yet set, loads nothing; the background callback calls
        // again once the picture is ready.
        if (entity == null || !backgroundReady) {
            return;
        }
        // The pen is marked unset until the engine calls back; the callback then reapplies the
        // stored size when it is above 0.
        binding.magicPenView.setFinishSetPen(false);
        MtPenGLSurfaceView.FinishCallback callback = () -> runOnUiThread(() -> {
            binding.magicPenView.setFinishSetPen(true);
            if (viewModel.getPenSize() > 0) {
                binding.magicPenView.setMtPenSize(viewModel.getPenSize());
            }
        });
        // The default entity maps to the eraser in assets, and only this branch passes true as the
        // third argument.
        if (viewModel.isDefault(entity)) {
            String dir = ASSET_DIR + "eraser/";
            binding.magicPenView.loadMosaic(MtPenGLSurfaceView.MosaicType.MOSAIC_ERASE, dir + CONFIG_FILE, true,
                    dir + TEXTURE_FILE, ASSET_DIR + "penMask.png", callback);
            return;
        }
        String root = MosaicMaterialManager.getMosaicDir();
        String dir = root + entity.getId() + File.separator;
        // A material counts as installed when configuration.plist exists in its own folder under
        // the mosaic directory.
        if (new File(dir + CONFIG_FILE).exists()) {
            usedIds.add(entity.getId());
            binding.magicPenView.loadMosaic(MtPenGLSurfaceView.MosaicType.MOSAIC_IMAGE, dir + CONFIG_FILE, false,
                    dir + TEXTURE_FILE, root + "penMask.png", callback);
        } else if (entity.getFile() != null) {
            // Reached only when the entity has a file to fetch; with neither a folder nor a file
            // nothing is loaded. E.g. id m01 downloads to root + "m01.zip" and unzips into root +
            // "m01/", and the zip is deleted whether or not unzipping worked.
            String zip = root + entity.getId() + ".zip";
            MaterialDownloadTask.create(entity.getFile(), zip)
                    .setOnSuccessListener((task, path) -> {
                        boolean unzipped = ZipUtils.unzip(path, dir);
                        new File(path).delete();
                        runOnUiThread(() -> {
                            // The download may finish after the user moved on, so it reloads only
                            // if this entity is still selected and the eraser is off; that reload
                            // finds the configuration file and takes the installed branch.
                            if (unzipped && entity == viewModel.getSelectedEntity().getValue()
                                    && !binding.iconFrontRadioButton.isChecked()) {
                                applyConfig(entity);
                            }
                        });
                    })
                    .start();
        }
    }

    /** 0: the pen is drawing, the buttons wait; 4: a step ended, undo and redo follow the pen. */
    final void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * Values other than 0 and 4 do nothing.
     */
    private void handleMessage(int what) {
        if (what == 0) {
            busy = true;
            binding.buttonFourth.setEnabled(false);
            binding.buttonFifth.setEnabled(false);
        } else if (what == 4) {
            busy = false;
            // Each button follows the pen's own history, so it is off when there is no step in
            // that direction.
            binding.buttonFourth.setEnabled(binding.magicPenView.canRedo());
            binding.buttonFifth.setEnabled(binding.magicPenView.canUndo());
        }
    }

    private void applyAndFinish() {
        // With no strokes there is nothing to add, so the screen closes without setting a result.
        if (!binding.magicPenView.hasProcess()) {
            finish();
            return;
        }
        // busy stays true until the screen finishes, so no other click runs while rendering.
        busy = true;
        MosaicMaterialManager.addSelectedIds(usedIds);
        binding.magicPenView.renderBitmap(bitmap -> {
            ImageStackModel stackModel = new ImageStackModel("Mosaic");
            stackModel.setEditType(44);
            // E.g. ids {a, b} give "a,b"; the order follows HashSet iteration, which is not fixed.
            stackModel.setMosaicName(String.join(",", usedIds));
            BeautyImageManager.getInstance().addImageDetect(NativeBitmap.createBitmap(bitmap), true, stackModel);
            // Result and finish are posted only after the image has been added to the manager.
            ThreadUtils.post(() -> {
                setResult(Activity.RESULT_OK);
                finish();
            });
        });
    }

    private void cancelEdit() {
        // Unsaved strokes prompt before discarding; closing on accept is left to
        // ActivityCloseListener.
        if (binding.magicPenView.hasProcess()) {
            DialogUtils.showExitDialog(this, getString(R.string.montage_discard_change), new ActivityCloseListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, cancel included, is ignored while busy.
        if (busy) {
            return;
        }
        if (v == binding.buttonFirst) {
            applyAndFinish();
        } else if (v == binding.buttonSecond) {
            cancelEdit();
        } else if (v == binding.buttonFourth) {
            // Each history step posts message 4 when done, refreshing both buttons.
            binding.magicPenView.redo(() -> sendMessage(4));
        } else if (v == binding.buttonFifth) {
            binding.magicPenView.undo(() -> sendMessage(4));
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the cancel button, back is not blocked by busy.
        cancelEdit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A subscription taken meanwhile unlocks the paid items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing results arrive through the activity, so they are forwarded to the dialog when
        // one exists.
        if (purchaseDialog != null) {
            purchaseDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // Only a finishing activity drops pending messages and resets the pen; a merely paused one
        // keeps its strokes.
        if (isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            binding.magicPenView.reset();
        }
        super.onPause();
    }
}
