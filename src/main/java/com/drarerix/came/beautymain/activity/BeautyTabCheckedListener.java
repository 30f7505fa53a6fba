/*
 * Turns three radio buttons into one tab bar on the beauty screen. When a button becomes checked,
 * it shows or hides the two tab fragments in one transaction. It also unchecks the other two
 * buttons, turns the active label white and the rest black, and realigns each button with its
 * label. All of this state lives on the shared MainActivityBeauty. Before the user has edited
 * anything, a check made by pressing a button is undone at once.
 */
package com.drarerix.came.beautymain.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import app.beauty.pref.BeautyPreferences;

class BeautyTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Host activity that holds every radio, label, fragment and flag this listener reads or
     * changes.
     */
    final MainActivityBeauty beauty;

    BeautyTabCheckedListener(MainActivityBeauty beauty) {
        this.beauty = beauty;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Uncheck events are ignored. This matters because each branch below unchecks the other
        // two radios, and each of those calls re-enters this method with isChecked false, so it
        // ends without doing anything more.
        if (isChecked) {
            // A check made by a real press is reverted while hasEdited is false. The
            // setChecked(false) call re-enters this method as an uncheck and so does nothing.
            // Checks made from code report isPressed false, so they pass this guard.
            if (compoundButton.isPressed() && !this.beauty.hasEdited) {
                //不允许切换时撤销选中
                compoundButton.setChecked(false);
                return;
            }
            int viewId = compoundButton.getId();
            FragmentManager fm = this.beauty.getSupportFragmentManager();
            // One transaction is used for each switch, so the hide and the show take effect
            // together when it is committed at the end.
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            switch (viewId) {
                //高级美妆
                case R.id.rbtn_beauty_advance_edit:
                    // Advance tab: advanceBeautyText is the only white label, and only the
                    // advanceEditRadio pair is aligned with true. advanceEffectText stays black in
                    // every branch.
                    fragmentTransaction.hide(this.beauty.baseTabFragment);
                    fragmentTransaction.show(this.beauty.advanceTabFragment);

                    //切换RadioButton选中状态
                    this.beauty.baseEditRadio.setChecked(false);
                    this.beauty.beautifyRadio.setChecked(false);

                    //切换文字颜色
                    this.beauty.advanceEditText.setTextColor(Color.BLACK);
                    this.beauty.advanceBeautyText.setTextColor(Color.WHITE);
                    this.beauty.advanceEffectText.setTextColor(Color.BLACK);
                    this.beauty.beautifyText.setTextColor(Color.BLACK);

                    this.beauty.alignButtonWithText(this.beauty.advanceEditRadio,
                            this.beauty.advanceBeautyText, true);
                    this.beauty.alignButtonWithText(this.beauty.beautifyRadio,
                            this.beauty.beautifyText, false);
                    this.beauty.alignButtonWithText(this.beauty.baseEditRadio,
                            this.beauty.advanceEditText, false);
                    break;
                //基础美妆
                case R.id.rbtn_beauty_base_edit:
                    // The tip is requested with the inverse of listenTabChecks as its flag.
                    this.beauty.showDelayedTip("beauty_editclk",
                            !this.beauty.listenTabChecks);

                    fragmentTransaction.hide(this.beauty.advanceTabFragment);
                    fragmentTransaction.show(this.beauty.baseTabFragment);

                    //切换RadioButton选中状态
                    this.beauty.advanceEditRadio.setChecked(false);
                    this.beauty.beautifyRadio.setChecked(false);

                    //切换文字颜色
                    this.beauty.advanceEditText.setTextColor(Color.WHITE);
                    this.beauty.advanceBeautyText.setTextColor(Color.BLACK);
                    this.beauty.advanceEffectText.setTextColor(Color.BLACK);
                    this.beauty.beautifyText.setTextColor(Color.BLACK);

                    this.beauty.alignButtonWithText(this.beauty.advanceEditRadio,
                            this.beauty.advanceBeautyText, false);
                    this.beauty.alignButtonWithText(this.beauty.beautifyRadio,
                            this.beauty.beautifyText, false);
                    this.beauty.alignButtonWithText(this.beauty.baseEditRadio,
                            this.beauty.advanceEditText, true);

                    // The adjust reminder is shown only for a real press, and only when both
                    // preference checks return true. Selecting this tab from code never shows it.
                    if (compoundButton.isPressed()) {
                        if (BeautyPreferences.isBeautyAdjustTestEnabled(this.beauty)) {
                            if (BeautyPreferences.isAdjustDialogShown(this.beauty)) {
                                this.beauty.showAdjustRemind();
                            }
                        }
                    }
                    // In this UI group, switching to the base tab clears the face-tap guidance:
                    // the tip label is hidden, the hot area is hidden, the renderer is reset and
                    // the click animation is stopped.
                    if (BeautyPreferences.isIntuitiveUi20Group()) {
                        this.beauty.setTipVisible(this.beauty.clickTipsText, false);
                        this.beauty.faceHotArea.hide();
                        this.beauty.renderController.reset();
                        this.beauty.stopClickAnimation();
                    }
                    break;

                case R.id.rbtn_beauty_beautify:
                    // Beautify hides both fragments and shows neither, so no tab panel stays
                    // visible.
                    fragmentTransaction.hide(this.beauty.advanceTabFragment);
                    fragmentTransaction.hide(this.beauty.baseTabFragment);

                    //切换RadioButton选中状态
                    this.beauty.advanceEditRadio.setChecked(false);
                    this.beauty.baseEditRadio.setChecked(false);

                    //切换文字颜色
                    this.beauty.advanceEditText.setTextColor(Color.BLACK);
                    this.beauty.advanceBeautyText.setTextColor(Color.BLACK);
                    this.beauty.advanceEffectText.setTextColor(Color.BLACK);
                    this.beauty.beautifyText.setTextColor(Color.WHITE);

                    this.beauty.alignButtonWithText(this.beauty.advanceEditRadio,
                            this.beauty.advanceBeautyText, false);
                    this.beauty.alignButtonWithText(this.beauty.beautifyRadio,
                            this.beauty.beautifyText, true);
                    this.beauty.alignButtonWithText(this.beauty.baseEditRadio,
                            this.beauty.advanceEditText, false);
                    break;
            }
            // This commits even after the activity state has been saved; the change can then be
            // lost when the activity is recreated. A view id that matches no case commits an empty
            // transaction.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
