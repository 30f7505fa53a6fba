package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.BeautyPreferences;

/**
 * Runs on the UI thread when no face is found, switching straight to hand mode with auto unchecked
 * and showing the no-face toast.
 */
class TeethWhitenShowTask implements Runnable {
   final TeethWhitenInitTask fragment;

   TeethWhitenShowTask(TeethWhitenInitTask task) {
      this.fragment = task;
   }

   @Override
   public void run() {
      this.fragment.fragment.setModeChecked(false);
      this.fragment.fragment.showHandModeBar();
      if (BeautyPreferences.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
         this.fragment.fragment.showHelpTip();
      }

      this.fragment.fragment.handOperateBar.setVisibility(View.VISIBLE);
      this.fragment.fragment.showNoFaceToast();
      this.fragment.fragment.dismissWaitingDialog();
   }
}
