/*
 * Full-screen dialog for editing a short text, reporting results to an EditCallback. Set the
 * listener and maximum length before the view is created. onViewCreated then restores the last
 * completed text, caps its length and wires the click handlers. Cancel and complete clicks only
 * notify the listener; closing comes from the edit field's own cancel hook.
 */
package com.elrovio.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.ArTextEditFragmentBinding;

public class ArTextEditFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ArTextEditFragment";

    private EditCallback listener;
    private ArTextEditFragmentBinding binding;
    /**
     * Defaults to five characters. It is applied only in onViewCreated, so later changes do not
     * affect a field already shown.
     */
    private int maxLength = 5;
    private String text;

    public void setListener(EditCallback listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv_cancle:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.pv_complete:
                // Kept so that a view recreated later starts from the last completed text rather
                // than an empty field.
                text = binding.myEditText.getText().toString();
                if (listener != null) {
                    listener.onComplete(binding.myEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ar_text_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ar_text_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT for both sizes stretches the dialog window over the whole screen; this
            // is done in onStart, once the dialog exists.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the keyboard shown and pans the window instead of resizing it, so the field stays
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding.myEditText.setText(text);
        // Puts the cursor after the restored text; a null text leaves an empty field with the
        // cursor at position 0.
        binding.myEditText.setSelection(text == null ? 0 : text.length());
        binding.myEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.pressImageViewClose.setOnClickListener(this);
        binding.pressImageViewConfirm.setOnClickListener(this);

        // dismissAllowingStateLoss avoids an exception if the field asks to close after the
        // fragment's state was saved.
        binding.myEditText.setOnCancelDialogImp(() -> dismissAllowingStateLoss());

    }

    public interface EditCallback {

        void onCancel();

        void onComplete(String text);
    }
}
