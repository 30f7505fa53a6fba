/*
 * Background task run by PuzzleViewModel.selectTemplate. It calls prepare on the template and then
 * posts it as the selected template, so observers receive it only after prepare has returned.
 */
package com.drarerix.came.puzzle.patchedworld.viewmodel;

import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;
import com.drarerix.came.util.task.NamedTask;

class SelectPuzzleTask extends NamedTask {
    final PuzzleViewModel viewModel;
    final PatchMaterial template;

    SelectPuzzleTask(PuzzleViewModel viewModel, String name, PatchMaterial template) {
        super(name);
        this.viewModel = viewModel;
        this.template = template;
    }

    @Override
    public void execute() {
        template.prepare();
        viewModel.getSelectedTemplate().postValue(template);
    }

}
