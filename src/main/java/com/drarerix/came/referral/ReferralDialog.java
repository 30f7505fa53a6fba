/*
 * Full-screen dialog fragment whose two buttons both finish the host activity. The confirm button
 * also opens the referral screen with the source "dialog". Click handlers are bound through data
 * binding once the view exists.
 */
package com.drarerix.came.referral;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.came.util.GoFunctionUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogReferralBinding;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.abtest.ABTestDataEnum;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

public class ReferralDialog extends DialogFragment {
    private DialogReferralBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialogUpDown);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps cannot dismiss the dialog, so the only way out is through
        // the two buttons.
        setCancelable(false);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_referral1, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setCancelClickListener(v -> closeDialog(v));
        binding.setConfirmClickListener(v -> closeDialogWithLog(v));
        // This switches on the binding's cancelable variable, not the dialog's own setting, and
        // only when test group A or C is active. With neither group active, the layout keeps its
        // default.
        if (AbTestUtils.isAbTestEnabled(getContext(), ABTestDataEnum.REFERRAL_TEST_A.getCode())
                || AbTestUtils.isAbTestEnabled(getContext(), ABTestDataEnum.REFERRAL_TEST_C.getCode()))
            binding.setCancelable(true);
    }

    private void closeDialog(View view) {
        getActivity().finish();
    }

    private void closeDialogWithLog(View view) {
        getActivity().finish();
        // The activity that was just asked to finish is also the context used to open the referral
        // screen.
        GoFunctionUtils.openReferral(getActivity(), "dialog");
    }
}
