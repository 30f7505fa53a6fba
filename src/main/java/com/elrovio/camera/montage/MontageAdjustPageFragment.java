/*
 * Shows two sliders for one group and keeps their values in fields that outlive the view. Each
 * slider listener calls back into the fragment, which stores the value and shows it as text. It
 * then marks the session changed and posts the page's category id to the montage view model. When
 * the view is recreated or the pager refreshes the page, the sliders are set back from the stored
 * fields. The binding is set only in onCreateView, so the apply methods and updateState need the
 * view to exist.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ItemMontageAdjustPageBinding;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.montage.bean.MontageSessionManager;

import java.util.Collections;

/**
 * The shape sliders of one group (face, eyes, nose…): two sliders whose values change the avatar;
 * each change tells the dress-up model that the group has to be drawn again.
 */
public class MontageAdjustPageFragment extends MontagePageFragment {

    ItemMontageAdjustPageBinding binding;
    private int firstProgress;
    private int secondProgress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ItemMontageAdjustPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.seekbarA.setOnProgressChangeListener(new MontageAdjustFirstSeekListener(this));
        binding.seekbarB.setOnProgressChangeListener(new MontageAdjustSecondSeekListener(this));
        // The third slider row stays hidden on this page.
        binding.layoutC.setVisibility(View.GONE);
        binding.seekbarA.setProgress(firstProgress);
        binding.seekbarB.setProgress(secondProgress);
        binding.valueText.setText(String.valueOf(firstProgress));
        binding.labelText.setText(String.valueOf(secondProgress));
    }

    void applyFirstProgress(int progress) {
        firstProgress = progress;
        binding.valueText.setText(String.valueOf(progress));
        notifyChanged();
    }

    void applySecondProgress(int progress) {
        secondProgress = progress;
        binding.labelText.setText(String.valueOf(progress));
        notifyChanged();
    }

    private void notifyChanged() {
        MontageSessionManager.getInstance().setChanged(true);
        // postValue accepts calls from any thread; the posted list holds only this page's category
        // id.
        ActivityCamera.obtainMontageViewModel(getActivity()).getCategoryIdsLiveData()
                .postValue(Collections.singletonList(categoryId));
    }

    @Override
    public void updateState(int index, boolean visible) {
        // Only the sliders are reset; the texts keep what the apply methods last wrote, and index
        // and visible are not read.
        binding.seekbarA.setProgress(firstProgress);
        binding.seekbarB.setProgress(secondProgress);
    }
}
