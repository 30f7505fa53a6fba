package com.drarerix.cameraselfie.sweetface.beauty.plus.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovio.camera.CameraViewModel;
import com.drarerix.came.util.CommonDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.adapter.EffectListAdapter;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.TextStyle;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.FragmentBeautyBodyFaceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Beauty panel of the camera: the list of beauty items (smoothing, face shape, eyes, nose, mouth,
 * skin tone, ...) and the strength bar of the picked one. Strength changes go to the camera
 * through the activity's CameraViewModel; strengths are kept per item.
 */
public class BeautyFaceFragment extends BaseFragment {
    public static final String TAG = "BeautyFaceFragment";
    public static final String FRAGMENT_TAG = TAG;
    private static final String ARG_USER_ACTION = "user_action";
    private static final int DEFAULT_PROGRESS = 50;

    /** Types of the beauty items in list order, with their names. */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 8, 9, 10, 11, 12};
    private static final int[] NAMES = {R.string.beauty_main_smooth, R.string.beauty_main_remold,
            R.string.beauty_main_slim, R.string.beauty_main_eyes_enlarge, R.string.beauty_main_acne,
            R.string.beauty_main_dark_circles, R.string.beauty_main_countouring, R.string.beauty_main_beauty_teeth,
            R.string.beauty_main_narrow_nose, R.string.beauty_main_tones};

    CameraViewModel viewModel;
    FragmentBeautyBodyFaceBinding binding;
    RecyclerView listView;
    EffectListAdapter adapter;
    BeautyFaceHelper beautyHelper;
    TextStyle currentItem;
    /** Changes come from the user (posted to the camera) rather than from restoring state. */
    boolean userAction;
    /** The face-detect mode is on. */
    boolean enabled;
    /** The next pick sets the bar at once instead of animating. */
    boolean skipAnimation = true;
    private final List<TextStyle> items = new ArrayList<>();

    public static BeautyFaceFragment newInstance(boolean userAction) {
        BeautyFaceFragment fragment = new BeautyFaceFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USER_ACTION, userAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userAction = getArguments() == null || getArguments().getBoolean(ARG_USER_ACTION, true);
        binding = FragmentBeautyBodyFaceBinding.inflate(inflater, container, false);
        beautyHelper = new BeautyFaceHelper(inflater.getContext());
        viewModel = ViewModelProviders.of((FragmentActivity) activity).get(CameraViewModel.class);

        items.clear();
        for (int i = 0; i < TYPES.length; i++) {
            TextStyle item = new TextStyle();
            item.setTextColorStyle(TYPES[i]);
            item.setText(getString(NAMES[i]));
            item.setIconPadding(R.string.if_beauty);
            item.setDefaultValue(DEFAULT_PROGRESS);
            item.setProgress(beautyHelper.getStrength(TYPES[i], DEFAULT_PROGRESS));
            items.add(item);
        }
        adapter = new EffectListAdapter(inflater.getContext());
        adapter.setListener(new BeautyFaceSelectListener(this));
        adapter.setEffects(items);
        listView = binding.recycleView;
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(adapter);

        binding.seekBar.setOnSeekBarChangeListener(new BeautyFaceSeekBarListener(this));
        binding.contractView.setContractTouchListener(new BeautyFaceContractListener(this));
        binding.dismissButton.setOnClickListener(v -> {
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // Long-pressing the bar offers to reset the picked item.
        binding.seekBar.setOnLongClickListener(v -> {
            showDialog(R.string.beauty_help_scale, new BeautyFaceEffectCallback(this));
            return true;
        });

        viewModel.getMakeupSwitchLiveData().observe(this, new BeautyFaceBooleanObserver(this));
        viewModel.getIntValueLiveData().observe(this, new BeautyFaceIntObserver(this));
        viewModel.getIntStateLiveData().observe(this, new BeautyFaceProgressObserver(this));

        adapter.selectEffectById(beautyHelper.getSelectedType(TYPES[0]));
        return binding.getRoot();
    }

    private void showDialog(int textRes, CommonDialog.DialogCallback callback) {
        new CommonDialog.CommonDialogBuilder(activity)
                .setContentView(makeMessage(textRes))
                .setCallback(callback)
                .build()
                .show();
    }

    private View makeMessage(int textRes) {
        TextView message = new TextView(activity);
        message.setText(textRes);
        return message;
    }

    /**
     * Skin tone (12) works only with the default filter; picking it while another filter is on
     * asks first, and refusing hides the bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && currentItem != null && currentItem.getTextColorStyle() == 12 && binding != null
                && binding.seekBar.getVisibility() != View.VISIBLE) {
            showDialog(R.string.ar_not_surpport_skin, new BeautyFaceHideCallback(this));
        }
    }

    /** Sends the picked item's strength to the camera again. */
    void refreshEffect() {
        if (currentItem != null) {
            beautyHelper.onStrengthChanged(currentItem.getTextColorStyle(), currentItem.getProgress(), enabled);
            viewModel.getEffectLiveData().postValue(currentItem);
        }
    }
}
