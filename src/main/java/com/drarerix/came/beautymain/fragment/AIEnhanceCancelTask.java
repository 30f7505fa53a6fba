/*
 * Cancels the AI enhance edit. It first resets the fragment's process controller on the calling
 * thread, then hands the dialog dismissal, the view update and the image refresh to the UI thread.
 */
package com.drarerix.came.beautymain.fragment;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class AIEnhanceCancelTask extends NamedTask {
   final AIEnhanceFragment fragment;

   AIEnhanceCancelTask(AIEnhanceFragment fragment, String name) {
      super(name);
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // The reset runs before the UI work is queued, so the refreshed view shows the reset state.
      this.fragment.processController.reset();
      ThreadUtils.runOnUiThread(() -> {
         this.fragment.dismissWaitingDialog();
         AIEnhanceFragment.updateView(this.fragment);
         this.fragment.processImageView.refresh();
      });
   }
}
