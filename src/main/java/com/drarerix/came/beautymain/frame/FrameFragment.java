/*
 * Frame editing screen that loads the four built-in frame materials into a horizontal list, a
 * color picker, and a PuzzlePresenter that draws the current photo inside the chosen frame.
 * Picking a frame or color shows the waiting dialog and runs a TaskRunner task that calls the
 * presenter and dismisses the dialog on the UI thread. The start-up refresh sets the photo on the
 * presenter, then applies the frame at frameIndex, which is taken from the FRAME_ID argument.
 * applyEdit renders the framed result and commits it to the FrameProcessor with the frame id and
 * color name, then finishes through the base class.
 */
package com.drarerix.came.beautymain.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.uxkit.widget.color.AbsColorBean;
import com.renvozo.library.uxkit.widget.color.RectColorPicker;
import com.renvozo.library.device.DeviceUtils;
import com.drarerix.came.beautymain.fragment.BaseBeautyModuleFragment;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;
import com.drarerix.came.beautymain.nativecontroller.FrameProcessor;
import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;
import com.drarerix.came.puzzle.patchedworld.adapter.PuzzleAdapter;
import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrameFragment extends BaseBeautyModuleFragment implements PuzzleAdapter.PuzzleItemListener {

    private RecyclerView materialList;
    /**
     * Filled in onViewCreated; the list order must match the last digit of each id, since
     * frameIndex indexes it directly.
     */
    List<PatchMaterial> materials;
    private PatchedWorldView patchedWorldView;
    private String[] colorNames;
    private FrameProcessor nativeController;
    /**
     * Created in onViewCreated, so the tasks and callbacks that use it depend on the view having
     * been built.
     */
    PuzzlePresenter puzzlePresenter;
    private String frameId = "";
    private PuzzleAdapter materialAdapter;
    RecyclerView colorRecycler;
    RectColorPicker<AbsColorBean> colorPicker;
    /**
     * Index into colorNames used when saving; starts at 1 until a color is picked, and is written
     * by ApplyColorTask.
     */
    int selectedColorIndex = 1;
    public static final String FRAME_ID_ARG = "FRAME_ID";
    /**
     * Position of the starting frame in materials and in the adapter's selection; derived from
     * frameId in onCreate.
     */
    int frameIndex = 0;

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }


    private void trackStatistics() {
        HashMap<String, String> params = new HashMap<>(2);
        params.put(getString(R.string.meitu_statistics_framesyes_id), this.frameId);
        params.put(getString(R.string.meitu_statistics_framesyes_color), this.colorNames[this.selectedColorIndex]);
    }

    @Override
    protected BeautyStepController createController() {
        // Created lazily and then reused, so repeated calls give the base class the same
        // processor.
        if (nativeController == null) {
            nativeController = new FrameProcessor();
        }
        return nativeController;
    }

    @Override
    protected int getModuleType() {
        // The view joins the start-up barrier, so the start-up refresh waits for onViewCreated.
        return 1;
    }

    @Override
    public void onPrepareShow() {
        super.onPrepareShow();
    }

    @Override
    public void applyEdit() {
        trackStatistics();
        showWaitingDialog();
        // The callback receives the view rendered at full scale; the true flag is what makes
        // SaveBitmapTask render at all, since it does nothing when that flag is false.
        puzzlePresenter.saveBitmap((valid, bitmap) -> {

            List<Float> faces = new ArrayList<>();
            // The face list stays empty; the record carries the module id, the frame id and the
            // color name.
            ImageStackModel paramModel = new ImageStackModel("rame", faces);
            paramModel.setEditType(this.getModuleId());
            paramModel.setFrameId(this.frameId);
            paramModel.setFrameColor(this.colorNames[this.selectedColorIndex]);

            // The rendered bitmap is wrapped as a NativeBitmap and committed to the processor
            // before the base-class finish runs.
            NativeBitmap frame = NativeBitmap.createBitmap(bitmap);
            this.nativeController.setFrame(frame);
            this.nativeController.commit(true, paramModel);

            // Dialog dismissal and the base-class finish both run on the UI thread, and only when
            // an activity is attached.
            if (activity != null) {
                activity.runOnUiThread(
                        () -> {
                            dismissWaitingDialog();
                            super.applyEdit();
                        }
                );
            }

        }, true);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing FRAME_ID falls back to the default id.
            frameId = args.getString(FRAME_ID_ARG, FrameMaterials.DEFAULT_ID);
        }
        // The last character of the id becomes the list position: the default 1000 gives 0, and
        // 1003 gives 3. A non-digit last character throws NumberFormatException.
        frameIndex = Integer.parseInt("" + frameId.charAt(frameId.length() - 1));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_frame_fragment, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.view_divide).setVisibility(View.GONE);
        titleView.setText(getString(R.string.beauty_main_frame));
        patchedWorldView = view.findViewById(R.id.pwv_puzzle);
        materialList = view.findViewById(R.id.rv_puzzle_material);
        // The presenter must exist before the color picker and the refresh task below can call it.
        puzzlePresenter = new PuzzlePresenter(patchedWorldView);
        FrameMaterials puzzleMaterials = new FrameMaterials();
        materials = puzzleMaterials.loadFrames();
        colorRecycler = view.findViewById(R.id.rv_color_picker);

        // Each color tap shows the waiting dialog and passes the position and color to
        // ApplyColorTask, which later dismisses the dialog.
        colorPicker = new RectColorPicker<>(
                colorRecycler,
                (bean, position) -> {
                    showWaitingDialog();
                    TaskRunner.execute(new ApplyColorTask(this, "applySelectedBackgroundColor", position, bean));
                });

        colorPicker.setItems(colorPicker.loadDefaultColors());
        colorNames = getResources().getStringArray(R.array.frame_color_names);

        setupMaterialList(materials);
        // Starts the fade-in of the color list as soon as the view exists.
        animateColorPicker(true);
        TaskRunner.execute(new NamedTask("FrameFragmentWaitViewCreateTask") {
            @Override
            public void execute() {
                refreshView();
            }
        });
    }

    @Override
    protected void onResumed() {
        super.onResumed();
    }

    @Override
    protected void refreshOnUiThread() {
        // The start-up refresh comes on a task thread, once both the init task and the view are done.
        if (activity != null && nativeController != null && nativeController.getCurrentBitmap() != null) {
            activity.runOnUiThread(() -> {
                // The presenter gets the current image before the frame task runs, because
                // fillPosterPhotos needs a valid photo or the frame is not shown.
                puzzlePresenter.setBitmap(nativeController.getCurrentBitmap().getImage());

                if (materials != null) {
                    // Skipped when the materials list has not been loaded.
                    TaskRunner.execute(new ApplyDefaultPuzzleTask(this, "applyPuzzleEffect"));
                }
            });
        }
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
    }

    public void animateColorPicker(boolean show) {
        // Does nothing until onViewCreated has set colorRecycler.
        if (colorRecycler != null) {
            // Fades alpha over 200 ms on a decelerating curve; the listener switches visibility at
            // the matching end of the animation.
            colorRecycler.animate()
                    .alpha(show ? 1.0f : 0.0f)
                    .setInterpolator(new DecelerateInterpolator(2.0f))
                    .setDuration(200)
                    .setListener(new ColorPickerFadeListener(this, show))
                    .start();
        }
    }

    private void setupMaterialList(List<PatchMaterial> materials) {

        // Checks the field rather than the parameter; both refer to the same list when called from
        // onViewCreated.
        if (this.materials == null) {
            return;
        }

        materialAdapter = new PuzzleAdapter(activity, materials);
        // Four items share the screen's short side minus 95 dp. On a 1080 px side at 3 px per dp,
        // (1080 - 285) / 4 = 198 px wide.
        int contentItemWidth = (DeviceUtils.getScreenShortSide() - DeviceUtils.dpToPxInt(95)) / 4;
        // Height keeps a 142:190 ratio, so 198 px wide gives 198 / 142 * 190 = 264.9, truncated to
        // 264 px.
        int contentItemHeight = (int) (contentItemWidth * 1.0f / 142f * 190f);
        materialAdapter.setItemSize(contentItemWidth, contentItemHeight);
        // Highlights the starting frame so it matches the one applied at start-up.
        materialAdapter.setSelectedPosition(frameIndex);
        materialAdapter.setListener(this);
        materialList.setAdapter(materialAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        materialList.setLayoutManager(linearLayoutManager);

        // Adds left spacing before each item, wider before the first.
        materialList.addItemDecoration(new ItemSpacingDecoration(this));
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bottomMenu
                .getLayoutParams();
        // Sizes the bottom menu to hold one row of items plus 66 dp of fixed spacing and the
        // bottom bar height, less 3.5 dp.
        relativeParams.height = contentItemHeight
                + DeviceUtils.dpToPxInt(36)
                + DeviceUtils.dpToPxInt(30)
                + getResources().getDimensionPixelSize(R.dimen.beauty_bottom_bar_height)
                - DeviceUtils.dpToPxInt(3.5f);
        bottomMenu.setLayoutParams(relativeParams);
    }

    @Override
    public void onItemSelected(PatchMaterial material, int position, boolean initialize) {
        // A null material is ignored, so frameId and the view stay as they were.
        if (material != null) {
            // frameId changes here but frameIndex does not; the saved edit reports this new id.
            frameId = material.getId();
            showWaitingDialog();
            TaskRunner.execute(new ApplyPuzzleTask(this, "applyPuzzleEffect", material));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
