/*
 * When run, builds and shows one experiment's score dialog, reading its text and images from the
 * item's config and sending its events through DialogCallback. It raises the item's show counter
 * before showing the dialog.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.app.Dialog;
import android.content.Context;

import com.drarerix.came.widget.dialog.ScoreDialog;

class ScoreDialogTask implements Runnable {

	ScoreDialogTask(ExperimentItem item, Context context, boolean showFlag, ScoreDialog.ScoreCallback callback) {
		this.item = item;
		this.context = context;
		this.showFlag = showFlag;
		this.callback = callback;
	}

	final ExperimentItem item;
	final Context context;
	final boolean showFlag;
	final ScoreDialog.ScoreCallback callback;

	@Override
	public void run() {
		Dialog dialog = new ScoreDialog.ScoreDialogBuilder()
				.withSubtitle(item.config.getMessage(context))
				.withTitle(item.config.getTitle(context))
				.withImageResId(item.config.getLayoutRes())
				.withUseImageUrl(item.requiresNetwork)
				.withImageUrl(item.config.getDescription())
				.withCallback(new DialogCallback(this))
				.build(context);

		// showFlag selects the suffixed counter. Going from 0 to 1 here already makes canShow
		// false for that variant, and a submitted score later overwrites the count with 2.
		int count = item.getShowCount(context, showFlag);
		item.saveShowCount(context, count + 1, showFlag);
		dialog.show();
		String version = "" + item.config.getId();
	}
}
