/*
 * Builds and shows the new-feature dialog for one experiment item when run by ThreadUtils.post.
 * The item is the dialog's listener, so it receives the countdown and choice events.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.app.Activity;

import com.drarerix.came.widget.dialog.NewFeatureDialog;

class ExperimentDialogTask implements Runnable {
	final Activity activity;
	final ExperimentItem item;

	ExperimentDialogTask(ExperimentItem item, Activity activity) {
		this.item = item;
		this.activity = activity;
	}

	@Override
	public void run() {
		NewFeatureDialog dialog = new NewFeatureDialog.Builder()
				.setContent(item.config.getPositiveText(activity))
				.setHeading(item.config.getNegativeText(activity))
				.setImageRes(item.config.getIconRes())
				.setListener(item)
				.setVideoUrl(item.config.getHint())
				.setShowVideo(item.requiresNetwork)
				.setImageUrl(item.config.getSecondaryText())
				.setActivity(activity)
				.setStyle(item.config.getId())
				.setDeepLink(item.config.getLabel())
				.build(activity);
		dialog.show();
		dialog.startCountdown();
		// Set after show() and startCountdown(); the item's countdown and not-interested handlers
		// subtract this value to get how long the dialog was on screen.
		item.startTime = System.currentTimeMillis();
		String version = "" + item.config.getId();
	}
}
