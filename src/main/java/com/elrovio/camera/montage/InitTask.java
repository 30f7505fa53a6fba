package com.elrovio.camera.montage;

import com.drarerix.came.materialmanager.MaterialDownloadManager;
import com.drarerix.came.util.task.NamedTask;

/**
 * Builds the view model's material manager and data source, then marks it pending and active when
 * no materials are stored yet, and asks the server for the groups and materials.
 */
class InitTask extends NamedTask
{
	final MontageDressUpViewModel viewModel;

	InitTask(final MontageDressUpViewModel viewModel, final String tag)
	{
		super(tag);
		this.viewModel = viewModel;
	}

	@Override
	public void run()
	{
		viewModel.materialManager = new MaterialDownloadManager();
		viewModel.dataSource = MontageDataRepository.getInstance();
		// Zero materials, or a negative count, counts as pending.
		boolean isPending = viewModel.dataSource.countMaterials() <= 0;
		viewModel.isPending = isPending;
		viewModel.isActive = isPending;
		// postVisible rather than a direct set, since this task may run off the main thread.
		viewModel.postVisible(viewModel.isShowing());
		viewModel.requestGroups(viewModel.getApplication());
	}
}
