/*
 * Connects SizeChooseView to the eraser brush. Touching a size leaves delete mode, values from
 * dragging and releasing set the paint radius, and stopping turns off the paint-change animation.
 */
package com.drarerix.came.beautymain.fragment.elimination;

/**
 * 消除笔笔刷变化监听器
 */
class SizeChangeHandler implements SizeChooseView.SizeChangeListener {

  final EliminationPenFragment fragment;

  SizeChangeHandler(final EliminationPenFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    if (fragment.deleteCheckBox.isChecked()) {
      // Unchecking runs the fragment's checkbox listener, which restores the saved radius and
      // re-enables the chooser.
      fragment.deleteCheckBox.setChecked(false);
      fragment.eliminateComponent.setMode(1);
    }
  }

  @Override
  public void onChanging(float value) {
    fragment.eliminateComponent.setPaintRadius(value, true);
  }

  @Override
  public void onChanged(float value) {
    fragment.eliminateComponent.setPaintRadius(value, true);
  }

  @Override
  public void onStop() {
    if (fragment.isVisible()) {
      fragment.eliminateComponent.setShowPaintChangeAnim(false);
    }
  }
}
