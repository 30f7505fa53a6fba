/*
 * When the AR search panel's hide animation ends, hides the search fragment and then either resets
 * to paging or opens an AR group. It uses arguments fixed at construction and state shared through
 * ArFilterHelper, and it writes the helper's currentPosition.
 */
package com.elrovio.camera.mvp.ar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.elrovio.camera.mvp.FilterParamsModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.armaterial.group.BaseArGroupFragment;

class ArGroupHideListener extends AnimatorListenerAdapter {

    final FragmentManager fragmentManager;

    final BaseArGroupFragment arGroupFragment;

    final int position;

    final FilterParamsModel filterParams;

    final boolean arMode;

    final ArFilterHelper controller;

    ArGroupHideListener(ArFilterHelper controller, FragmentManager fragmentManager, boolean arMode, BaseArGroupFragment arGroupFragment, int position, FilterParamsModel filterParams) {
        this.controller = controller;
        this.fragmentManager = fragmentManager;
        this.arMode = arMode;
        this.arGroupFragment = arGroupFragment;
        this.position = position;
        this.filterParams = filterParams;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no activity, or one that is finishing, the callback does nothing.
        if (controller.activity == null || controller.activity.isFinishing()) {
            return;
        }
        // Later steps run only if this hide happens; an absent or already hidden search fragment
        // leaves mode, paging and position untouched. commitAllowingStateLoss lets the hide go
        // through even after state has been saved.
        if (controller.arSearchFragment != null && !controller.arSearchFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(controller.arSearchFragment).commitAllowingStateLoss();
        } else {
            return;
        }
        controller.arLayout.setArSearchLayoutState(0);
        controller.arLayout.setCurrentArMode(arMode ? 2 : 1);
        // The reset path runs if the search view is expanded, there is no group fragment, or
        // arMode is false; otherwise the group opens and paging is disabled.
        if (controller.views.arSearchView.isExpanded() || arGroupFragment == null || !arMode) {
            controller.currentPosition = 0;
            controller.views.arGroupView.setVisibility(View.GONE);
            controller.activity.setPagingEnabled(true);
            controller.switchTo(position, controller.currentPosition, 0);
        } else {
            controller.showArGroup(position, filterParams, arGroupFragment, fragmentManager);
            controller.activity.setPagingEnabled(false);
        }
    }
}
