/*
 * Named task that, when run, passes the view model's selected material to its applyIfSelected
 * method.
 */
package com.elrovio.camera.montage;

import com.drarerix.came.util.task.NamedTask;

class MontageDataInitTask extends NamedTask
{
	final MontageDressUpViewModel viewModel;

	MontageDataInitTask(MontageDressUpViewModel viewModel, String tag)
	{
		super(tag);
		this.viewModel = viewModel;
	}

	@Override
	public void run()
	{
		viewModel.applyIfSelected(viewModel.selectedMaterial);
	}
}
