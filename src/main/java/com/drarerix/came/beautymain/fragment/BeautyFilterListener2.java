package com.drarerix.came.beautymain.fragment;

import android.view.View;

import com.elrovio.camera.process.EffectProcessListener;
import com.drarerix.came.util.DialogUtils;

class BeautyFilterListener2 implements EffectProcessListener {
   final BeautyFilterEffectsFragment fragment;

   BeautyFilterListener2(BeautyFilterEffectsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFinish(boolean success) {
      if (success) {
         if (this.fragment.effectPanel != null) {
            this.fragment.effectPanel.refresh();
         }

         this.fragment.loadingLayout.setVisibility(View.GONE);
      }

   }

   @Override
   public void onShowLoading(boolean show) {
      if (show) {
         DialogUtils.showWaitingDialog(this.fragment.activity);
      } else {
         DialogUtils.dismissWaitingDialog(this.fragment.activity);
      }

   }

   @Override
   public void onReset() {
   }
}
