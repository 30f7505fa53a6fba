/*
 * Marks the material as the session's current one and reads and applies its version. It then posts
 * true to visibleLiveData and posts to loadingLiveData whether the prompt was entered for that
 * material's gender.
 */
package com.elrovio.camera.montage;

import com.elrovio.camera.montage.bean.MontageSessionManager;
import com.renvozo.template.bean.ArMaterial;
import com.drarerix.came.util.task.NamedTask;

class ParseVersionTask extends NamedTask
{
	final MontageDressUpViewModel viewModel;
	final ArMaterial material;

	ParseVersionTask(MontageDressUpViewModel viewModel, String tag, ArMaterial material)
	{
		super(tag);
		this.viewModel = viewModel;
		this.material = material;
	}

	@Override
	public void run()
	{
		MontageSessionManager.setCurrentMaterialId(material.getId());
		MontagePathUtil.readVersionAndApply(material);
		viewModel.visibleLiveData.postValue(true);
		viewModel.loadingLiveData.postValue(MontageConfig.isPromptEntered(MontageConfig.getGender(material.getId())));
	}
}
