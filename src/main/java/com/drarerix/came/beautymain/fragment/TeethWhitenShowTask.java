/*
 * Puts the teeth-whitening screen into hand mode for TeethWhitenInitTask, as the no-face toast it
 * shows indicates. It unchecks auto mode, shows the hand bar, shows the help tip if the preference
 * is set, and then closes the waiting dialog.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.renvozo.library.application.BaseApplication;

import app.beauty.pref.BeautyPreferences;

class TeethWhitenShowTask implements Runnable {
   final TeethWhitenInitTask initTask;

   TeethWhitenShowTask(TeethWhitenInitTask task) {
      this.initTask = task;
   }

   @Override
   public void run() {
      this.initTask.fragment.setModeChecked(false);
      this.initTask.fragment.showHandModeBar();
      if (BeautyPreferences.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_TEETH_WRITEN_VIDEO")) {
         this.initTask.fragment.showHelpTip();
      }

      this.initTask.fragment.handOperateBar.setVisibility(View.VISIBLE);
      this.initTask.fragment.showNoFaceToast();
      this.initTask.fragment.dismissWaitingDialog();
   }
}
