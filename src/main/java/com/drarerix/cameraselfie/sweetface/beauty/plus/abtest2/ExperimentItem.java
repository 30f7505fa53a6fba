/*
 * Wraps one ExperimentConfig with the rules and stored counters that decide when its dialogs may
 * appear. tryShow drives the auto-shown new-feature dialog through a display counter and a
 * one-time record flag. canShow and showDialog drive the score dialog through a show counter that
 * ScoreDialogTask and DialogCallback update. Every counter is kept in AbTestPrefs under the
 * config's keys, and isAllowed decides whether ExperimentManager registers the item at all.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.drarerix.came.util.ThreadUtils;
import com.drarerix.came.widget.dialog.NewFeatureDialog;
import com.drarerix.came.widget.dialog.ScoreDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest.AbTestPrefs;
import com.drarerix.cameraselfie.sweetface.beauty.plus.util.AbTestUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 实验配置细节
 */
public class ExperimentItem implements NewFeatureDialog.NewFeatureListener {
	/**
	 * Appended to the show and dialog count keys when the flag argument is true, which gives each
	 * of those counters two separately stored values.
	 */
	private static final String SUFFIX = "_BEAUTY";
	ExperimentConfig config;
	/**
	 * When useCache is true, isAllowed returns cachedResult and skips the AbTestUtils check.
	 */
	private boolean useCache = false;
	private boolean cachedResult = false;
	/**
	 * When true, tryShow and canShow refuse while no network is available, and both dialogs are
	 * told to use their URL-based video or image.
	 */
	boolean requiresNetwork = false;
	/**
	 * Written by ExperimentDialogTask once the dialog is shown; read by the duration handlers.
	 */
	long startTime = 0L;

	public ExperimentItem(@NonNull ExperimentConfig config) {
		this.config = config;
	}

	public void setCachedResult(boolean result) {
		this.cachedResult = result;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/**
	 * This flag is set when the auto dialog is posted, and once it is true tryShow always returns
	 * false.
	 */
	private boolean hasRecord(Context context) {
		if (config == null || config.getRecordKey() == null || config.getRecordKey().isEmpty()) {
			return false;
		}
		return AbTestPrefs.getBoolean(context, config.getRecordKey());
	}

	private void saveRecord(Context context, boolean val) {
		if (config == null || config.getRecordKey() == null || config.getRecordKey().isEmpty()) {
			return;
		}
		AbTestPrefs.putBoolean(context, config.getRecordKey(), val);
	}

	private void saveDialogCount(Context context, int count, boolean showFlag) {
		if (config == null || config.getDialogCountKey() == null || config.getDialogCountKey().isEmpty()) {
			return;
		}
		AbTestPrefs.putInt(context, showFlag ? config.getDialogCountKey() + SUFFIX : config.getDialogCountKey(), count);
	}

	private void saveDisplayCount(Context context, int count) {
		if (config == null || config.getDisplayCountKey() == null || config.getDisplayCountKey().isEmpty()) {
			return;
		}
		AbTestPrefs.putInt(context, config.getDisplayCountKey(), count);
	}

	private int getDisplayCount(Context context) {
		if (config == null || config.getDisplayCountKey() == null || config.getDisplayCountKey().isEmpty()) {
			return 0;
		}

		return AbTestPrefs.getInt(context, config.getDisplayCountKey());
	}

	private int getDialogCount(Context context, boolean showFlag) {
		if (config == null || config.getDialogCountKey() == null || config.getDialogCountKey().isEmpty()) {
			return 0;
		}

		return AbTestPrefs.getInt(context, showFlag ? config.getDialogCountKey() + SUFFIX :  config.getDialogCountKey());
	}

	final int getShowCount(Context context, boolean showFlag) {
		if (config == null || config.getShowCountKey() == null || config.getShowCountKey().isEmpty()) {
			return 0;
		}

		return AbTestPrefs.getInt(context, showFlag ? config.getShowCountKey() + SUFFIX :  config.getShowCountKey());
	}

	void saveShowCount(Context context, int count, boolean showFlag) {
		if (config == null || config.getShowCountKey() == null || config.getShowCountKey().isEmpty()) {
			return;
		}

		AbTestPrefs.putInt(context, showFlag ? config.getShowCountKey() + SUFFIX :  config.getShowCountKey(), count);
	}


	/**
	 * 判断当前实验是否命中，使用缓存时直接返回缓存结果
	 * @return 当前实验是否命中
	 */
	public boolean isAllowed(Context applicationContext) {
		if (useCache) {
			return cachedResult;
		}
		return AbTestUtils.isAbTestEnabledWithFallback(applicationContext, getExperimentId(), true);
	}

	/**
	 * 未达到展示次数时只累加展示次数，否则尝试展示当前实验的弹窗
	 * @param context 目标Activity
	 */
	public boolean tryShow(Activity context, boolean fromAlbumList) {
		// True when either dialog counter variant is above 1, which means 2 or more.
		boolean dialogShow = (getDialogCount(context, false) > ExperimentConfig.DEFAULT_COUNT) || getDialogCount(context, true) > ExperimentConfig.DEFAULT_COUNT;
		boolean networkError = requiresNetwork && !com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(context);
		// Any single condition vetoes the dialog, including a suffixed show count of 1 or more,
		// which a score dialog shown with showFlag true leaves behind.
		if (config == null || (dialogShow && config.canShowDialog(context)) || getShowCount(context, true) >= ExperimentConfig.DEFAULT_COUNT
				|| networkError || hasRecord(context)) {
			return false;
		}

		// The first eligible call only raises the display count from 0 to 1 and returns false. The
		// next call sees 1 >= DEFAULT_COUNT and posts the dialog, but only if isAutoShow is true
		// and fromAlbumList is false.
		int displayCount = getDisplayCount(context);
		if (displayCount >= ExperimentConfig.DEFAULT_COUNT) {
			if (config.isAutoShow(context) && !fromAlbumList) {
				ThreadUtils.post(new ExperimentDialogTask(this, context));
				// The record is written when the task is posted, before it runs, so a later
				// tryShow call cannot post a second dialog.
				saveRecord(context, true);
				return true;
			}
		} else {
			saveDisplayCount(context, displayCount + 1);
		}
		return false;
	}

	public void setRequiresNetwork(boolean requiresNetwork) {
		this.requiresNetwork = requiresNetwork;
	}

	/**
	 * 当前Card能否展示
	 * @param applicationContext Context
	 * @param fromNetwork 是否使用带后缀的展示次数
	 * @return true允许显示，false不允许显示
	 */
	public boolean canShow(Context applicationContext, boolean fromNetwork) {
		// fromNetwork picks which show counter variant is compared against DEFAULT_COUNT.
		return config != null
				&& (!requiresNetwork || com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(applicationContext))
				&& getShowCount(applicationContext, fromNetwork) < ExperimentConfig.DEFAULT_COUNT
				&& config.canShowDialog(applicationContext);
	}


	/**
	 * 显示当前Card对应的打分弹窗
	 * @param context Context
	 * @param callback 回调
	 * @param showFlag 是否使用带后缀的展示次数
	 * @return 总是返回false
	 */
	public boolean showDialog(final Context context, final ScoreDialog.ScoreCallback callback, boolean showFlag) {
		// The show counter is incremented by the task when it runs, not at post time.
		ThreadUtils.post(new ScoreDialogTask(this, context, showFlag, callback));
		return false;
	}

	public int getExperimentId() {
		if (config != null) {
			return config.getId();
		}
		// An item without a config reports id 0.
		return 0;
	}

	/**
	 * Example: 2300 ms gives 2.3 s, which rounds up to 3 and returns "2-3s". 10000 ms is not above
	 * 10, so it gives "9-10s". 0 ms gives "-1-0s".
	 */
	private String formatDuration(long duration) {
		// 按整秒分段，超过10秒统一归为一段
		float second = duration/1000.0f;
		int endTime = (int) Math.ceil(second);
		int beginTime = endTime - 1;
		if (second > 10.0f) {
			return "10s以上";
		}
		return beginTime + "-" + endTime + "s";
	}

	@Override
	public void onCountdownFinished() {
		// startTime is 0 until ExperimentDialogTask runs.
		long duration = System.currentTimeMillis() - startTime;
		Map<String, String> map = new HashMap<>(4);
		map.put("弹窗展示时长", formatDuration(duration));
		map.put("实验abcode", "" + config.getId());
	}

	@Override
	public void onChoice(boolean openLearnMore) {
		Map<String, String> map = new HashMap<>(4);
		map.put("实验abcode", "" + config.getId());
		map.put("位置", openLearnMore ? "learnmore页关闭" : "弹窗首页关闭");
	}

	@Override
	public void onNotInterested() {
		long duration = System.currentTimeMillis() - startTime;
		Map<String, String> map = new HashMap<>(4);
		map.put("弹窗展示时长", formatDuration(duration));
		map.put("实验abcode", "" + config.getId());
	}

}
