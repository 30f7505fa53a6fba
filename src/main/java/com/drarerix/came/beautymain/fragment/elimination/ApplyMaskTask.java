/*
 * Applies one finished mask stroke. The task gives the processor its mode and the mask bitmap,
 * then refreshes the preview, the undo/redo state and the buttons of the fragment it reaches
 * through the listener.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.drarerix.came.util.task.NamedTask;

class ApplyMaskTask extends NamedTask {

  final MaskStateListener outer;
  final Bitmap maskBitmap;
  final int maskMode;

  ApplyMaskTask(final MaskStateListener outer, String name, final int mode,
      final Bitmap bitmap) {
    super(name);
    this.outer = outer;
    this.maskMode = mode;
    this.maskBitmap = bitmap;
  }

  @Override
  public void execute() {
    // This is set before runSecondary because EliminationProcessor reads the mode to choose
    // between restoring and erasing.
    outer.fragment.processor.setMode(maskMode);
    outer.fragment.processor.runSecondary(new Bitmap[]{maskBitmap});
    outer.fragment.updatePreview(false);
    outer.fragment.dismissWaitingDialog();
    outer.fragment.refreshUndoRedo();
    outer.fragment.setOperationButtonsVisible(true);
  }
}
