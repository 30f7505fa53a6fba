/*
 * Relays score dialog events to the caller's callback: a submission first stores a show count of 2
 * under the task's key variant and then forwards the score, a cancel is forwarded unchanged, and a
 * dismissal does nothing.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.content.Context;

import com.drarerix.came.widget.dialog.ScoreDialog;

import java.util.HashMap;
import java.util.Map;

class DialogCallback implements ScoreDialog.ScoreCallback {
	final ScoreDialogTask task;
	DialogCallback(ScoreDialogTask task) {
		this.task = task;
	}
	@Override
	public void onScoreSubmitted(Context context, int score) {
		// Because 2 is at least DEFAULT_COUNT (1), canShow returns false for this key variant
		// after any score is submitted.
		task.item.saveShowCount(context, 2, task.showFlag);
		Map<String, String> map = new HashMap<>(4);
		map.put("实验abcode", "" + task.item.config.getId());
		map.put("分数", score + 1 + "");
		if (task.callback != null) {
			task.callback.onScoreSubmitted(context, score);
		}
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onCancel() {
		String version = "" + task.item.config.getId();
		if (task.callback != null) {
			task.callback.onCancel();
		}
	}
}
