/*
 * Shows a dialog whose only content is one layout resource, with a window style, both set through
 * the nested Builder. The builder writes both into the fragment's argument Bundle; onCreate reads
 * the style from it and onCreateView inflates the layout from it. A tap anywhere on the inflated
 * root view calls the confirm listener when one is set.
 */
package com.elrovio.camera.montage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog of the avatar screens that shows one layout; a tap on it confirms.
 */
public class MtCommonDialog extends DialogFragment {

    private static final String KEY_LAYOUT = "layout";
    private static final String KEY_STYLE = "style";

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment the system makes again has no
     * listener until it is set again, and taps then do nothing.
     */
    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Theme 0 keeps the chosen style's default theme; without arguments the default style
            // stays.
            setStyle(getArguments().getInt(KEY_STYLE, STYLE_NORMAL), 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getArguments().getInt(KEY_LAYOUT), container, false);
        view.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        return view;
    }

    public static class Builder {
        private int layout;
        private int style;

        public Builder setLayout(int layout) {
            this.layout = layout;
            return this;
        }

        /** A DialogFragment style, such as STYLE_NO_TITLE (1). */
        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public MtCommonDialog build() {
            Bundle args = new Bundle();
            args.putInt(KEY_LAYOUT, layout);
            args.putInt(KEY_STYLE, style);
            MtCommonDialog dialog = new MtCommonDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
