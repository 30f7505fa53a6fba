/*
 * Passes EliminateComponent's stroke callbacks on to the fragment. Starting to draw hides the
 * undo/redo buttons and finishing shows them again. Each finished mask goes to ApplyMaskTask
 * behind a waiting dialog. Every callback is ignored while the fragment is not visible.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.drarerix.came.util.TaskRunner;

/**
 * 消除笔图层信息回调类
 */
class MaskStateListener implements EliminateComponent.MaskStateChangeListener {

  final EliminationPenFragment fragment;

  MaskStateListener(final EliminationPenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDrawEnd() {
    if (fragment.isVisible()) {
      fragment.setOperationButtonsVisible(true);
      fragment.refreshUndoRedo();
    }
  }

  @Override
  public void onDrawStart() {
    if (fragment.isVisible()) {
      fragment.setOperationButtonsVisible(false);
    }
  }

  @Override
  public void onMaskCreated(Bitmap bitmap, final int mode) {
    if (fragment.isVisible()) {
      fragment.showWaitingDialog();

      TaskRunner.execute(new ApplyMaskTask(this, "EliminationPen",
          mode, bitmap));
    }
  }
}
