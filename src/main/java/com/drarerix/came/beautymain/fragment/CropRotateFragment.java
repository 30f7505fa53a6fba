/*
 * Hosts a combined crop and rotate editor. A view model loads the crop options, a function list
 * reports rotate, flip and ratio choices as integer operation codes, and a MirrorSeekBar sets a
 * free rotation angle. onCreateView inflates the data binding that every other method uses to
 * reach the views. onViewCreated then sets up the view model, the RotateCropController and the
 * preview bitmap. applyEdit checks which of crop and rotation changed and passes both flags into
 * CropRotateTask when either did.
 */
package com.drarerix.came.beautymain.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.R;

import app.beauty.function.FunctionAdapter;
import app.beauty.function.SelectListener;

import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.beautymain.data.RotateItem;
import com.drarerix.came.beautymain.nativecontroller.RotateCropController;
import com.drarerix.came.beautymain.viewmodel.CropRotateViewModel;
import com.drarerix.came.beautymain.widget.EditCropView;
import com.drarerix.came.beautymain.widget.EditCropView.CutMode;
import com.drarerix.came.beautymain.widget.MirrorSeekBar;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.CropRotateFragmentBinding;

import java.util.List;

public class CropRotateFragment extends BaseBeautyModuleFragment implements LifecycleOwner, SelectListener,
        MirrorSeekBar.OnMirrorSeekBarTouchListener, EditCropView.OnEditCropViewErrorListener {

    /**
     * controller is set in onViewCreated and binding in onCreateView; the other methods assume
     * both already exist.
     */
    RotateCropController controller;
    CropRotateFragmentBinding binding;

    Paint paint;

    private CropRotateViewModel viewModel;


    private void initViewModel() {
        // The view model is scoped to this fragment and registered as an observer of its
        // lifecycle. The LiveData observer is bound to the same lifecycle, so it stops receiving
        // updates once the fragment is destroyed.
        viewModel = ViewModelProviders.of(this).get(CropRotateViewModel.class);
        getLifecycle().addObserver(viewModel);
        viewModel.getCropOptionsLiveData().observe(this, new CropListObserver(this));
    }

    private void setupCropView() {
        NativeBitmap preview = controller.getShowBitmap();
        NativeBitmap original = controller.getOriginalBitmap();
        // When either bitmap is missing or recycled, the crop view is left without a target. No
        // toast or cancel follows, unlike in CropFragment.
        if (preview != null && !preview.isRecycled() && original != null && !original.isRecycled()) {
            binding.cropRotateView.setTargetBitmap(preview.getImage());
            // Float division keeps the preview-to-original scale exact; for example, 3000 over
            // 2000 gives 1.5.
            binding.cropRotateView.setDisplayRatio(((float) original.getWidth()) / preview.getWidth());
        }
    }

    /**
     * Builds a horizontal FunctionAdapter over the given items and registers this fragment as its
     * SelectListener, so taps arrive in onSelected.
     */
    final void setupRotateList(List<RotateItem> items) {
        FunctionAdapter functionAdapter = new FunctionAdapter(activity, items);
        functionAdapter.setListener(this);
        binding.functionList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        binding.functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
        binding.functionList.addItemDecoration(new CropItemDecoration(this));
    }

    @Override
    public void onEditCropViewError() {
        ToastUtils.show(BaseApplication.getApplication(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.toast_please_later);
        // Besides showing the toast, the rotation seek bar stops taking touches after a crop view
        // error.
        binding.rotateSeekBar.setTouchEnable(false);
    }

    @Override
    public void onTouchDisabled() {
        ToastUtils.show(BaseApplication.getApplication(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.toast_please_later);
    }

    @Override
    public void onSelected(int operation) {
        // While the crop view is busy, every operation is ignored. The toast appears only when
        // needBusyTip allows it.
        if (binding.cropRotateView.isBusy()) {
            if (binding.cropRotateView.needBusyTip()) {
                ToastUtils.show(BaseApplication.getApplication(), com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.toast_please_later);
            }
        } else {
            // Codes 1 to 3 rotate or flip, and codes 4 to 9 and 16 to 18 choose a cut mode. For
            // example, 9 selects 9:16 and 7 selects 4:3. Any other code does nothing.
            switch (operation) {

                case 1:
                    binding.cropRotateView.rotate(true);
                    break;
                case 2:
                    binding.cropRotateView.flip(true);

                    break;
                case 3:
                    binding.cropRotateView.flip(false);

                    break;

                // crop
                case 5:
                    binding.cropRotateView.setCutMode(CutMode.MODE_ORIGINAL);

                    break;
                case 4:
                    binding.cropRotateView.setCutMode(CutMode.MOED_FREE_CUT);

                    break;
                case 6:
                    binding.cropRotateView.setCutMode(CutMode.MOED_1_1);

                    break;
                case 9:
                    binding.cropRotateView.setCutMode(CutMode.MOED_9_16);

                    break;
                case 16:
                    binding.cropRotateView.setCutMode(CutMode.MOED_16_9);

                    break;
                case 17:
                    binding.cropRotateView.setCutMode(CutMode.MOED_2_3);

                    break;
                case 18:
                    binding.cropRotateView.setCutMode(CutMode.MOED_3_2);
                    break;
                case 8:
                    binding.cropRotateView.setCutMode(CutMode.MOED_3_4);

                    break;
                case 7:
                    binding.cropRotateView.setCutMode(CutMode.MOED_4_3);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void applyEdit() {
        if (binding.cropRotateView.isBusy()) {
            return;
        }
        // Both flags are read once here and passed into the task so it knows which changes to
        // apply.
        boolean cropChanged = binding.cropRotateView.isCropChanged();
        boolean rotateChanged = binding.cropRotateView.isRotateChanged();
        // The task runs only when a rotation or crop has changed and the host and controller
        // exist; while the view is still turning, the tap is ignored.
        if ((!rotateChanged && !cropChanged) || activity == null || controller == null) {
            super.applyEdit();
        } else {
            showWaitingDialog();
            TaskRunner.execute(new CropRotateTask(this, "BeautifyApplyCropTask", cropChanged, rotateChanged));
        }
    }

    // The base-class apply, for the task that finishes the edit.
    void superApply() {
        // Calls the base implementation directly, because calling applyEdit would run the override
        // again.
        super.applyEdit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                com.drarerix.cameraselfie.sweetface.beauty.plus.R.layout.beauty_crop_rotate_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViewModel assigns viewModel, so it has to run before loadCropOptions.
        initViewModel();
        viewModel.loadCropOptions();

        // The controller must exist before setupCropView, which reads both bitmaps from it.
        controller = new RotateCropController();
        setupCropView();

        binding.rotateSeekBar.setOnMirrorSeekBarTouchListener(this);

        // The title view is looked up from the root of the whole view hierarchy, not only within
        // the binding. If it is absent, the title is left unchanged.
        TextView textView = binding.bottomBar.getRootView()
                .findViewById(com.drarerix.cameraselfie.sweetface.beauty.plus.R.id.tv_beauty_title);
        if (textView != null) {
            textView.setText(com.drarerix.cameraselfie.sweetface.beauty.plus.R.string.crop_rotate);
        }

        binding.cropRotateView.setOnEditCropViewErrorListener(this);
    }


    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        // Releasing the seek bar hides the angle tip. The angle itself stays as last set.
        if (binding.tipText.getVisibility() == View.VISIBLE) {
            binding.tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchMove(MirrorSeekBar seekBar, int progress) {
        // The progress is offset by 45, so progress 0 gives -45, 45 gives 0 and 90 gives 45.
        int rotationAngle = progress - 45;
        binding.cropRotateView.setRotateAngle(rotationAngle);
        if (binding.tipText.getVisibility() != View.VISIBLE) {
            binding.tipText.setVisibility(View.VISIBLE);
        }
        binding.tipText.setText(rotationAngle + "");
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
        // Pressing applies the current progress at once with the same offset, before any move
        // event arrives.
        binding.cropRotateView.setRotateAngle(seekBar.getProgress() - 45);
        if (binding.tipText.getVisibility() != View.VISIBLE) {
            binding.tipText.setVisibility(View.VISIBLE);
        }
        binding.tipText.setText((seekBar.getProgress() - 45) + "");
    }
}
