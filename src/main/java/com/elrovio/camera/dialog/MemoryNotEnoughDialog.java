package com.elrovio.camera.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.util.ResourceUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogTipBinding;

public class MemoryNotEnoughDialog extends DialogFragment {

    /**
     * Set in onCreateView, so the setters below only store listeners and may be called before the
     * view exists.
     */
    private DialogTipBinding binding;

    private View.OnClickListener laterListener;

    private View.OnClickListener cleanListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent because a dialog fragment's root is attached by the dialog
        // window, not by the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_tip, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setSubtitle(ResourceUtils.getString(R.string.unable_to_save_explain));
        binding.setTitle(ResourceUtils.getString(R.string.unable_to_save));
        binding.setConfirmText(ResourceUtils.getString(R.string.clean_now));
        binding.setCancelText(ResourceUtils.getString(R.string.unable_to_save_later));

        // The confirm button shows "clean now" text and runs the clean listener; nothing here
        // dismisses, so closing is up to that listener.
        binding.setConfirmListener(v -> {
            if (cleanListener != null) {
                cleanListener.onClick(v);
            }
        });
        // Without a later listener the dialog just closes.
        binding.setCancelListener(v -> {
            // The cancel button shows "later" text and runs the later listener, and only dismisses
            // itself when none is set.
            if (laterListener != null) {
                laterListener.onClick(v);
            } else {
                dismiss();
            }
        });
    }

    public void setCleanListener(View.OnClickListener cleanListener) {
        this.cleanListener = cleanListener;
    }

    public void setLaterListener(View.OnClickListener laterListener) {
        this.laterListener = laterListener;
    }
}
