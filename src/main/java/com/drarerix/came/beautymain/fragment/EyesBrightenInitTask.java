/*
 * Sets up eye brightening on a worker thread. It creates the EyeBrightenController, registers it
 * as the GL controller and attaches the magnifier. It then picks one of three UI continuations:
 * cancel when there is no real bitmap, auto mode at the default level when a face is found, or
 * manual mode otherwise. Each continuation runs on the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import android.app.Activity;

import com.drarerix.came.beautymain.data.BeautyModuleConfig;
import com.drarerix.came.beautymain.nativecontroller.BeautyImageManager;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

import app.beauty.effect.EyeBrightenController;

class EyesBrightenInitTask extends NamedTask {
   final EyesBrightenFragment fragment;

   EyesBrightenInitTask(EyesBrightenFragment fragment, String name) {
      super(name);
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      Activity activity = this.fragment.activity;
      // When the activity is gone or finishing, the task does nothing, and no continuation
      // dismisses the waiting dialog.
      if (activity != null && !activity.isFinishing()) {
         // The presenter must be stored on the fragment first, because the UI runnables and the
         // later steps read it from there.
         this.fragment.presenter = new EyeBrightenController(this.fragment.getActivity(), this.fragment.surfaceView, this.fragment.upShowView);
         this.fragment.setGlController(this.fragment.presenter);
         this.fragment.presenter.setMagnifier(this.fragment.magnifierView);
         // A missing bitmap cancels the edit on the UI thread, because nothing can be edited.
         if (BeautyImageManager.getInstance().getRealBitmap() == null) {
            ThreadUtils.runOnUiThread(() -> {
               this.fragment.dismissWaitingDialog();
               this.fragment.prepareCancel();
            });
         } else if (this.fragment.presenter.hasFace()) {
            this.fragment.presenter.setAutoEnabled(true);
            // With a face the level starts at the default and is scaled to 0..1 for the
            // controller, so 70 becomes 0.7.
            this.fragment.handValue = BeautyModuleConfig.getDefaultEyesLevel();
            this.fragment.presenter.setStrength((float)this.fragment.handValue / 100.0F);
            ThreadUtils.runOnUiThread(new EyesBrightenTask(this));
         } else {
            this.fragment.presenter.setAutoEnabled(false);
            ThreadUtils.runOnUiThread(new EyesBrightenRunnable(this));
         }
      }

   }
}
