/*
 * Declares the constants, the storage keys and the dialog text and resource accessors that
 * ExperimentItem reads to decide whether an experiment's dialogs may appear and how they are
 * filled.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.content.Context;

/**
 * 单个实验的配置
 *
 */
public interface ExperimentConfig {
	String ENTER_HOME_TAG = "TAG_ENTER_HOME_TAG";
	String SHOW_SCORE_TAG = "TAG_SHOW_SSCORE_TAG";
	String SCORE_SHOW_TAG = "TAG_DSCORE_SHOW";
	String SAVE_TIME_TAG = "TAG_SAVE_TIME_TAG";
	int MAX_SHOW_COUNT = 5;
	/**
	 * This is the threshold ExperimentItem compares display, show and dialog counts against, so a
	 * single stored increment is enough to change its decisions.
	 */
	int DEFAULT_COUNT = 1;

	boolean shouldShow(Context context);

	/**
	 * @return 实验id
	 */
	int getId();

	/* 本地计数和记录使用的key */
	String getDisplayCountKey();
	/**
	 * ExperimentItem treats a null or empty key as untracked: reads give 0 or false and writes are
	 * skipped. The show and dialog count keys also get a suffixed second copy.
	 */
	String getRecordKey();
	String getShowCountKey();
	String getDialogCountKey();

	/**
	 * @param context Context
	 * @return 当前是否允许显示弹窗
	 */
	boolean canShowDialog(Context context);

	/* 下面的是弹窗展示 */

	/**
	 * @param context Context
	 * @return 是否自动显示新功能弹窗
	 */
	boolean isAutoShow(Context context);

	String getDescription();
	String getMessage(Context context);
	String getTitle(Context context);

	int getLayoutRes();
	int getIconRes();
	String getHint();
	String getLabel();
	String getSecondaryText();
	/**
	 * ExperimentDialogTask puts the positive text into the dialog content and the negative text
	 * into its heading.
	 */
	String getNegativeText(Context context);
	String getPositiveText(Context context);
}
