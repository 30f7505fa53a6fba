/*
 * Full-screen dialog for editing a recognized person's name and gender. It reads the user id from
 * its arguments, asks ModifyViewModel to load the record, and fills the gender buttons, name field
 * and colour swatch when the LiveData delivers it. Tapping outside, the dismiss button or Back
 * submits a save with the current name and gender. The save result then updates the camera
 * activity and dismisses the dialog. gender holds the current choice and originalGender the loaded
 * one, so the save can tell whether the gender changed.
 */
package com.elrovio.camera.facerecognition;

import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovio.camera.ActivityCamera;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.databinding.DialogModifyInfoBinding;

import java.io.UnsupportedEncodingException;

public class ModifyUserInfoDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "FR-MODIFY-USER-INFO";
    public static final String ARG_ID = "ID_TAG";
    /**
     * Last accepted name text; NameLengthWatcher restores it when an edit goes over the length
     * limit.
     */
    String originalName;

    /**
     * The id goes into the arguments so it is still there if the fragment is re-created.
     */
    public static ModifyUserInfoDialog newInstance(int id) {
        ModifyUserInfoDialog dialog = new ModifyUserInfoDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        dialog.setArguments(args);
        return dialog;
    }

    DialogModifyInfoBinding binding;

    private ModifyViewModel viewModel;

    private int gender;
    private int originalGender;
    private int userId;
    private int grayColor;

    /**
     * Counts width units: 1 for each char whose UTF-8 form is one byte and 2 for any longer one.
     * For example, "Ann李" gives 1+1+1+2 = 5, and an empty string gives 0.
     */
    public int countChars(String str) {

        char[] temp = str.toCharArray();

        int chineseCount = 0, i = 0;

        for (int j = temp.length; i < j; ++i) {

            String s = str.substring(i, i + 1);
            try {
                int length;
                length = s.getBytes("utf-8").length;
                if (length == 1) {
                    chineseCount++;    //英文字符统计
                } else if (length > 1) {
                    chineseCount += 2;   //中文字符及表情字符统计
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return chineseCount;
            }
        }

        return chineseCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.female_btn:
                gender = FaceData.MTGender.FEMALE.id;
                binding.femaleBtn.setSelected(true);
                binding.femaleBtn.setTextColor(Color.WHITE);
                binding.maleBtn.setSelected(false);
                binding.othersBtn.setSelected(false);
                binding.maleBtn.setTextColor(grayColor);
                binding.othersBtn.setTextColor(grayColor);
                break;
            case R.id.male_btn:
                gender = FaceData.MTGender.MALE.id;
                binding.maleBtn.setSelected(true);
                binding.maleBtn.setTextColor(Color.WHITE);
                binding.femaleBtn.setSelected(false);
                binding.othersBtn.setSelected(false);
                binding.femaleBtn.setTextColor(grayColor);
                binding.othersBtn.setTextColor(grayColor);
                break;
            default:
                gender = ModifyViewModel.GENDER_OTHER;
                binding.othersBtn.setSelected(true);
                binding.othersBtn.setTextColor(Color.WHITE);
                binding.femaleBtn.setSelected(false);
                binding.maleBtn.setSelected(false);
                binding.maleBtn.setTextColor(grayColor);
                binding.femaleBtn.setTextColor(grayColor);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(
                DialogFragment.STYLE_NO_TITLE, R.style.fr_modify_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model survives configuration changes of the
        // dialog.
        viewModel = ViewModelProviders.of(this).get(ModifyViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fr_modify_info,
                container, false);
        grayColor = Color.parseColor("#999999");
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);

        if (getActivity() != null) {
            ((ActivityCamera) getActivity()).setAaVisible(true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            getDialog().getWindow().setLayout(-1, -1);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            userId = args.getInt(ARG_ID);
            viewModel.loadUserInfo(userId);
        }
        // Both gender and originalGender start from the loaded value, so SaveUserInfoTask sees a
        // change only after a button click.
        viewModel.getUserInfo().observe(this, info -> {
            if (info != null) {
                gender = originalGender = info.getGender();
                if (info.getGender() == FaceData.MTGender.FEMALE.id) {
                    binding.femaleBtn.setTextColor(Color.WHITE);
                    binding.femaleBtn.setSelected(true);
                    binding.maleBtn.setSelected(false);
                    binding.othersBtn.setSelected(false);
                } else if (info.getGender() == FaceData.MTGender.MALE.id) {
                    binding.maleBtn.setTextColor(Color.WHITE);
                    binding.femaleBtn.setSelected(false);
                    binding.maleBtn.setSelected(true);
                    binding.othersBtn.setSelected(false);
                } else {
                    binding.othersBtn.setTextColor(Color.WHITE);
                    binding.femaleBtn.setSelected(false);
                    binding.maleBtn.setSelected(false);
                    binding.othersBtn.setSelected(true);
                }
                // Captured before the watcher is attached and before setText, so the watcher's
                // first fallback is the field's earlier text; setText then passes through
                // NameLengthWatcher, which accepts the loaded name if it fits 16 units.
                originalName = binding.nameEdit.getText().toString();
                //在输入框重新获取焦点
                binding.nameEdit.requestFocus();
                binding.nameEdit.addTextChangedListener(new NameLengthWatcher(ModifyUserInfoDialog.this));

                binding.nameEdit.setText(info.getName());
                // If the watcher rejected the loaded name, or the name is null, this selection is
                // invalid and throws; the exception is only logged.
                try {
                    binding.nameEdit.setSelection(info.getName().length());
                } catch (Exception e) {
                    Debug.printException(e);
                }

                // The background must be a GradientDrawable. The colour is parsed from its hex
                // form, so 0xFB5986 becomes "#fb5986", which reads as opaque.
                GradientDrawable colorDrawable = (GradientDrawable) binding.colorIndicator.getBackground();
                colorDrawable.setColor(Color.parseColor("#" + Integer.toHexString(info.getColor())));
            }
        });
        binding.genderTxt.setText(getString(R.string.sex) + ":");
        binding.femaleBtn.setOnClickListener(this);
        binding.maleBtn.setOnClickListener(this);
        binding.othersBtn.setOnClickListener(this);
        // Tapping outside saves instead of simply closing; the dialog closes when the save result
        // arrives.
        binding.outSide.setOnClickListener(v
                -> viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(),
                gender, originalGender));
        binding.dismissButton.setOnClickListener(v ->
                viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(),
                        gender, originalGender));
        // Back is consumed, so the dialog does not close on its own; dismissal waits for the save
        // result.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                viewModel.saveUserInfo(userId, binding.nameEdit.getText().toString(),
                        gender, originalGender);
                return true;
            }
            return false;
        });

        getDialog().setOnShowListener(dialog -> {
            if (getActivity() != null) {
                ((ActivityCamera) getActivity()).applyFragmentState(false, null);
            }
        });

        // A null result means no record was loaded; the failure toast is shown, but the activity
        // is still updated and the dialog dismissed. dismissAllowingStateLoss allows the result to
        // arrive after the state has been saved.
        viewModel.getSaveResult().observe(this, result -> {
            if (result == null) {
                ToastUtils.show(getContext(), getString(R.string.save_fail_on_exception));
            }
            if (getActivity() != null) {
                ((ActivityCamera) getActivity()).applyFragmentState(true, result);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Does nothing if this instance is already added, so repeated calls while it is showing have
     * no effect.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        if (!(this.isAdded() || this.isVisible())) {
            super.show(fragmentManager, tag);
        }
    }

}
