/*
 * Runs when a panel's hide animation ends, then finishes the hide on ArFilterHelper's state.
 * Depending on which fragment type it was created for, it hides the helper's beauty or makeup
 * fragment if that fragment is still visible. It then makes the helper's panel view visible and
 * reapplies margins with the helper's top margin.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elrovio.camera.makeup.MakeupFragment;
import com.drarerix.cameraselfie.sweetface.beauty.plus.fragment.BeautyFaceFragment;

class FragmentHideListener extends AnimatorListenerAdapter {
    final Fragment fragment;
    final FragmentManager fragmentManager;
    final int layoutType;
    final ArFilterHelper controller;

    FragmentHideListener(ArFilterHelper arFilterHelper, Fragment fragment, FragmentManager fragmentManager, int layoutType) {
        this.controller = arFilterHelper;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.layoutType = layoutType;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips everything if the activity is gone or finishing, since fragment transactions and
        // view changes would then be pointless.
        if (this.controller.activity != null && !this.controller.activity.isFinishing()) {
            if ((this.fragment instanceof BeautyFaceFragment) && !this.controller.beautyFragment.isHidden()) {
                // commitAllowingStateLoss lets the hide commit even if the activity has already
                // saved its state.
                this.fragmentManager.beginTransaction().hide(this.controller.beautyFragment).commitAllowingStateLoss();
            } else if ((this.fragment instanceof MakeupFragment) && !this.controller.makeupFragment.isHidden()) {
                this.fragmentManager.beginTransaction().hide(this.controller.makeupFragment).commitAllowingStateLoss();
            }
            if (this.controller.views.panelView.getVisibility() != View.VISIBLE) {
                this.controller.views.panelView.setVisibility(View.VISIBLE);
            }
            // Reapplies the helper's stored top margin for this layout type, with the second
            // margin argument set to 0.
            this.controller.layoutMargins(this.layoutType, this.controller.topMargin, 0);
        }
    }
}
