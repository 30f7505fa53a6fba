/*
 * Load callback for the filter effects fragment. The waiting dialog follows the loader's busy
 * state. A successful load also redraws the process image.
 */
package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.elrovio.camera.FilterEffectLoader;
import com.drarerix.came.util.DialogUtils;

class BeautyFilterLoadCallback implements FilterEffectLoader.LoadCallback {
   final BeautyFilterEffectsFragment fragment;

   BeautyFilterLoadCallback(BeautyFilterEffectsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadFinished(boolean success) {
      // A failed load does neither the redraw nor the dismiss here. The dialog then closes only
      // through onLoadingChanged(false).
      if (success) {
         // The process image view may not exist yet, but the dialog is still dismissed.
         if (this.fragment.processImageView != null) {
            this.fragment.processImageView.refresh();
         }

         this.fragment.dismissWaitingDialog();
      }

   }

   @Override
   public void onLoadingChanged(boolean show) {
      if (show) {
         DialogUtils.showWaitingDialog(this.fragment.activity);
      } else {
         DialogUtils.dismissWaitingDialog(this.fragment.activity);
      }

   }

   @Override
   public void onLoadCancelled() {
   }
}
