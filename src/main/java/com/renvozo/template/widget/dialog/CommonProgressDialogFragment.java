/*
 * Shows an indeterminate progress dialog in a DialogFragment, with a message only when
 * newInstanceWithText supplies one. The text is kept in the fragment arguments, which the
 * framework restores when it recreates the fragment, so onCreateDialog reads it from there.
 */
package com.renvozo.template.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The progress dialog shown while an API request runs, with an optional message.
 */
public class CommonProgressDialogFragment extends DialogFragment {

    private static final String KEY_TEXT = "text";

    public static CommonProgressDialogFragment newInstance() {
        return new CommonProgressDialogFragment();
    }

    public static CommonProgressDialogFragment newInstanceWithText(String text) {
        CommonProgressDialogFragment fragment = new CommonProgressDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TEXT, text);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        // With no arguments, as from newInstance, or a null text, the dialog has no message.
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        if (text != null) {
            dialog.setMessage(text);
        }
        return dialog;
    }
}
