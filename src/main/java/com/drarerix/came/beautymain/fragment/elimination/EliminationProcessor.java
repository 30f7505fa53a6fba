/*
 * Image-step controller for the elimination pen. applyResultEffect takes a mask bitmap and either
 * erases the masked area with the native eliminate-pen call or, in mode -1, blends the original
 * back in through the mask. ApplyMaskTask sets the mode before it submits each mask.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.renvozo.core.processor.MteEliminatePenProcessor;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.drarerix.came.beautymain.nativecontroller.BeautyStepController;

public class EliminationProcessor extends BeautyStepController<Void, Bitmap> {

  private static final String ELIMINATION_KEY = ".Elimination";
  private static final int MAX_STEPS = 10;
  private int mode;

  EliminationProcessor() {
    super(ELIMINATION_KEY, MAX_STEPS);
  }

  @Override
  protected boolean applyEffect(final Void... params) {
    return false;
  }

  // 消除笔底层算法
  @Override
  protected boolean applyResultEffect(final Bitmap... params) {
    // Mode -1 restores the original. The original is scaled to the current bitmap's size so the
    // mask lines up, mixed in at full strength, and the scaled copy is recycled. Any exception
    // reports failure.
    if (mode == -1) {
      try {
        NativeBitmap temp = getOriginalBitmap()
            .scale(getCurrentBitmap().getWidth(), getCurrentBitmap().getHeight());
        MixingUtil.mixingWidthMask(temp, getCurrentBitmap(), params[0], 1.0F);
        temp.recycle();
        return true;
      } catch (Exception e) {
        return false;
      }
    } else {
      return MteEliminatePenProcessor.eliminatePen(getCurrentBitmap(), params[0]);
    }
  }

  public void setMode(final int mode) {
    this.mode = mode;
  }
}
