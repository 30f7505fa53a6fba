/*
 * Shows the first-start data-protection notice as a dialog that neither the back key nor an
 * outside tap can close, so the user has to choose. The agree and disagree rows and their labels
 * each dismiss the dialog and then run the callback set through the chained setters. The click
 * handlers read the callback fields at tap time, so callbacks set after construction still apply.
 * The last paragraph is turned into a link that opens the terms screen.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;

import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogGdprBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UserProtocolActivity;

/**
 * The data-protection notice of the first start. Agreeing and refusing both close it and go on
 * through their callbacks; its last paragraph links to the terms of service.
 */
public class GdprDialog extends Dialog {
    private final Activity activity;
    private final DialogGdprBinding binding;
    private Runnable agreeCallback;
    private Runnable rejectCallback;

    public GdprDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = DialogGdprBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.agreeLayout.setOnClickListener(v -> close(agreeCallback));
        binding.tvAgree.setOnClickListener(v -> close(agreeCallback));
        binding.disagreeLayout.setOnClickListener(v -> close(rejectCallback));
        binding.tvDisagree.setOnClickListener(v -> close(rejectCallback));
        // The whole text of the last paragraph becomes one link span given this dialog; setting
        // LinkMovementMethod below is what makes the span react to taps.
        SpannableString terms = new SpannableString(binding.tvContent9.getText());
        terms.setSpan(new LinkSpan(this), 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvContent9.setText(terms);
        binding.tvContent9.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public GdprDialog setAgreeCallback(Runnable callback) {
        agreeCallback = callback;
        return this;
    }

    public GdprDialog setRejectCallback(Runnable callback) {
        rejectCallback = callback;
        return this;
    }

    /**
     * The dialog stays shown; the terms screen is started from the host activity with the boolean
     * extra set to true.
     */
    void openTermsOfService() {
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        intent.putExtra("IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL", true);
        activity.startActivity(intent);
    }

    /**
     * Dismisses before running the callback, so the callback acts after the notice is closed; with
     * no callback set, the tap only closes it.
     */
    private void close(Runnable callback) {
        dismiss();
        if (callback != null) {
            callback.run();
        }
    }
}
