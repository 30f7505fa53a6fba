/*
 * Runs the makeup editing screen on top of a shared GL surface. It binds a layout with two
 * horizontal lists, one of category tabs and one of makeup items, plus a strength seek bar, and
 * passes each choice to BeautyMakeupViewModel. LiveData from the view model then updates the
 * lists, the seek bar, the compare button and the renderer. InitOpenGLTask creates the renderer
 * off the UI thread on every resume, so makeupRenderer is null until that task runs, and each use
 * before then checks for null. When several faces are detected, a face selector switches the view
 * model to that face's selections and redraws with the parameters of every face.
 */
package com.drarerix.came.beautymain.fragment.makeup;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupUtils;
import com.elrovio.camera.mvp.ar.ViewStubUtils;
import com.drarerix.came.beautymain.fragment.BaseOpenGLFragment;
import com.drarerix.came.beautymain.fragment.FaceSelectController;
import com.drarerix.came.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.came.beautymain.utils.BeautyViewUtils;
import com.drarerix.came.makeup.widget.MakeupFaceData;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.came.widget.adapter.ItemListBuilder;
import com.drarerix.came.widget.adapter.SelectableAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentBeautyMakeupBinding;

import app.beauty.effect.MakeupEffect;
import app.beauty.pref.BeautyPreferences;

import java.util.ArrayList;

public class BeautyMakeupFragment extends BaseOpenGLFragment {

    private SelectableAdapter tabAdapter;
    private SelectableAdapter effectAdapter;
    /**
     * Package-private, like viewModel and binding below, because InitOpenGLTask and
     * MakeupSeekBarListener read and assign these fields directly.
     */
    MakeupEffect makeupRenderer;
    private FaceSelectController faceAdjuster;
    BeautyMakeupViewModel viewModel;

    FragmentBeautyMakeupBinding binding;

    @Override
    public void onResumed() {
        super.onResumed();
        // Each resume starts a new init task, which builds a new renderer and replaces the
        // previous one.
        startOpenGL();

    }

    @Override
    protected void onCompareDown() {
        if (makeupRenderer != null)
            makeupRenderer.showOriginal();
    }

    @Override
    protected void onCompareUp() {
        if (makeupRenderer != null)
            makeupRenderer.showRedraw();
    }

    /**
     * Makeup reports no parameter list and no edit type, so the base class gets null from both
     * methods.
     */
    @Override
    protected ArrayList<Float> getParameters() {
        return null;
    }

    @Override
    protected String getEditType() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // While the face selector is open, back only closes the selector and does not leave the
        // screen.
        if (faceAdjuster != null && faceAdjuster.isVisible()) {
            faceAdjuster.hideFaceSelect();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void prepareApply() {
        // The per-face selection maps go to the renderer only when it reports an active effect;
        // the base apply then runs in either case.
        if (makeupRenderer != null && makeupRenderer.hasActiveEffect()) {
            makeupRenderer.setMakeupLayers(viewModel.getMakeupsByGroup());
        }
        super.prepareApply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before onViewCreated, so the base binds the compare button that onCompareDown/Up use.
        setContrastEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here (attachToRoot is false); the fragment container attaches
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_beauty_makeup, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BeautyViewUtils.adaptBottomMenu(activity, binding.beautyBottomMenu);
        // Adapters must exist before observeViewModel, because LiveData that already holds a value
        // calls its observer at once and those observers use tabAdapter and effectAdapter.
        setupAdapters();
        observeViewModel();

    }

    private void startOpenGL() {
        // The waiting dialog stays up until InitOpenGLTask dismisses it on the UI thread after
        // setup.
        showWaitingDialog();
        TaskRunner.execute(new InitOpenGLTask(this, "initOpenGL"));
    }

    /**
     * Called on the UI thread once the renderer is ready, and does nothing for a single face. Face
     * markers are built from the multi-face processor at the surface's current size. Picking a
     * face first switches the view model's selections to that face, then sends the parameters of
     * all faces to the renderer.
     */
    final void setupFaceMode() {
        if (makeupRenderer.getNativeController().isMultiFace()) {
            binding.ibtnMultiFace.setVisibility(View.VISIBLE);
            binding.ibtnMultiFace.setOnClickListener(v -> {
                faceAdjuster.showFaceSelect();
                // The surface's GL listener is cleared while the selector is open.
                surfaceView.setGlListener(null);

            });
            SparseArray<MakeupFaceData> uiData = FaceSelectController.buildFaceSparseArray(makeupRenderer.getNativeController().getMultiFaceProcessor(), surfaceView.getWidth(), surfaceView.getHeight());

            faceAdjuster = new FaceSelectController(ViewStubUtils.getOrInflate(binding.viewStubProxy), uiData);
            faceAdjuster.setCallback(faceId -> {
                viewModel.selectTab(faceId);
                makeupRenderer.selectMakeup(faceId, viewModel.getAllParams());
            });

            // Shows the multi-face tips once
            Runnable r = () -> {
                if (!BeautyPreferences.hasShownMakeupMultiFaceTips()) {
                    BeautyPreferences.setMakeupMultiFaceTipsShown(true);
                    binding.rlMultiFaceTips.setVisibility(View.VISIBLE);
                    binding.rlMultiFaceTips.setOnClickListener(v -> {

                        binding.rlMultiFaceTips.setVisibility(View.GONE);
                    });
                    binding.ivMultiFace.setOnClickListener(v -> {

                        binding.ibtnMultiFace.performClick();
                        binding.rlMultiFaceTips.setVisibility(View.GONE);
                    });
                }

            };
            // With the dirty flag set, the selector opens at once and the tips wait until it is
            // dismissed; the flag is cleared so the next call shows the tips directly.
            if (makeupRenderer.getNativeController().isMultiFaceDirty()) {
                faceAdjuster.showFaceSelect();
                makeupRenderer.getNativeController().setMultiFaceDirty(false);
                faceAdjuster.setDismissAction(r);

            } else {
                r.run();
            }
            makeupRenderer.convertToYuv();

        }

    }

    private void setupAdapters() {
        effectAdapter = new SelectableAdapter(activity);
        binding.rvMakeup.setAdapter(effectAdapter);
        binding.rvMakeup.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        tabAdapter = new SelectableAdapter(activity);
        binding.rvMakeupTab.setAdapter(tabAdapter);
        binding.rvMakeupTab.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


        // Picking the tab that is already selected returns true and reloads nothing; any other tab
        // reloads the item list for that category and returns false.
        tabAdapter.setSelectionHandler((position, tabId) -> {
            if (tabId.equals(tabAdapter.getSelectedValue())) {
                return true;
            }
            // Hair dye (type 14) cannot be applied per face
            if (tabId == 14 && makeupRenderer != null && makeupRenderer.getNativeController().isMultiFace()) {
                // The face button stays disabled and dimmed only while the hair dye tab is active
                // on an image with several faces; choosing any other tab restores it.
                binding.ibtnMultiFace.setEnabled(false);
                binding.ibtnMultiFace.setAlpha(0.5F);
                ToastUtils.showToast(activity, activity.getString(R.string.hair_no_support));
            } else {

                binding.ibtnMultiFace.setEnabled(true);
                binding.ibtnMultiFace.setAlpha(1F);
            }
            viewModel.loadMakeups(tabId);
            MakeupUtils.getTypeName(tabId);
            return false;
        }, Integer.class);

        effectAdapter.setSelectionHandler((position, makeupEntity) -> {
            if (makeupEntity.equals(tabAdapter.getSelectedValue())) {
                return true;
            }
            // applyMakeup returns true when the item cannot be applied yet, for example while it
            // is downloading or when the network is down.
            return viewModel.applyMakeup(activity, makeupEntity);
        }, MakeupEntity.class);

        binding.sbBeautyLevel.setOnSeekBarChangeListener(new MakeupSeekBarListener(this));
    }

    private void observeViewModel() {
        // The view model is scoped to this fragment, and each observer below uses the fragment as
        // its lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(BeautyMakeupViewModel.class);
        viewModel.getTabIdsLiveData().observe(this, tabIds -> {
            if (tabIds == null) {
                return;
            }
            tabAdapter.setItems(tabIds, TabItemHolder.class, true);
            // After the tabs are set, tab 3 (the lip stick title in TabItemHolder) is shown as the
            // current item.
            tabAdapter.setCurrentItem(Integer.valueOf(3));
            MakeupUtils.getTypeName(3);
        });
        viewModel.getMakeupListLiveData().observe(this, list -> {
            effectAdapter.setItems(ItemListBuilder.create().addItems(list, MakeupItemHolder.class).build(), false);
        });
        // Refreshes the item whose download state MakeupManager has just reported.
        viewModel.getSelectedMakeup().observe(this, effectAdapter::selectItem);

        viewModel.getProgressLiveData().observe(this, progress -> {
            if (progress == null) {
                return;
            }
            // -1 is the view model's marker for a category with no makeup chosen, and it hides the
            // seek bar.
            if (progress < 0) {
                binding.sbBeautyLevel.setVisibility(View.GONE);
            } else {
                binding.sbBeautyLevel.setProgress(progress);
                binding.sbBeautyLevel.setVisibility(View.VISIBLE);
            }

        });

        viewModel.getParamsLiveData().observe(this, paramsMap -> {
            if (makeupRenderer != null) {
                boolean hasEffect = paramsMap != null && !paramsMap.isEmpty();
                // Apply is enabled on every params update, even when the map is empty.
                setApplyEnabled(true);
                // The compare button is shown only when at least one parameter is present, so an
                // empty or null map hides it.
                contrastButton.setVisibility(hasEffect ? View.VISIBLE : View.GONE);
                makeupRenderer.applyMakeupMap(paramsMap);
            }

        });

        viewModel.getCurrentMakeupLiveData().observe(this, makeupEntity -> {
            effectAdapter.setCurrentItem(makeupEntity);
        });


    }

    /**
     * The GL surface is supplied by the caller rather than created here, so this fragment renders
     * into a surface it shares.
     */
    public static BeautyMakeupFragment newInstance(MTGLSurfaceView surfaceView) {
        BeautyMakeupFragment f = new BeautyMakeupFragment();
        f.setSurfaceView(surfaceView);
        return f;
    }
}
