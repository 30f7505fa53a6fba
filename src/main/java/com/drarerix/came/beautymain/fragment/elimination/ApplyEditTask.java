/*
 * Commits the elimination-pen edits when the user applies. execute tags a new ImageStackModel with
 * the fragment's module id and commits it through the fragment's shared processor. Only then does
 * it switch to the UI thread to dismiss the waiting dialog and finish confirming.
 */
package com.drarerix.came.beautymain.fragment.elimination;

import com.drarerix.came.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.util.task.NamedTask;

class ApplyEditTask extends NamedTask {

  final EliminationPenFragment fragment;

  ApplyEditTask(final EliminationPenFragment fragment, String name) {
    super(name);
    this.fragment = fragment;
  }

  @Override
  public void execute() {
    ImageStackModel imageStackModel =
        new ImageStackModel("EliminationPen");
    imageStackModel.setEditType(fragment.getModuleId());
    fragment.processor.commit(false, imageStackModel);
    ThreadUtils.runOnUiThread(() -> {
      fragment.dismissWaitingDialog();
      fragment.finishConfirm();
    });
  }
}
