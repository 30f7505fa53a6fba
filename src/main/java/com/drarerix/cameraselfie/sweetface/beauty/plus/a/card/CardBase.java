/*
 * Adapts one AbTestItem, stored through setInfo, to the ExperimentConfig interface so a card can
 * be displayed and gated. The final interface methods hand off to protected hooks and abstract
 * members, so subclasses change titles, text and icons by overriding the hooks, and they must
 * supply getSwitchKey and getTypeId. Preference keys are built by putting a fixed prefix before
 * getId, and the getters that read the item return null until an item is set.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.a.card;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2.ExperimentConfig;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestItem;
import com.drarerix.cameraselfie.sweetface.beauty.plus.abtest.AbTestPrefs;

public abstract class CardBase implements ExperimentConfig {
    /**
     * Null until setInfo is called; each getter that reads it then returns null or false.
     */
    private AbTestItem info;

    @Override//SCORE主标题
    public final String getTitle(Context context) {
        return resolveScoreTitle(context);
    }

    @Override//SCORE对话框消息
    public final String getMessage(Context context) {
        return resolveScoreContent(context);
    }

    @Override//SCORE对话框展示 flag
    public final String getRecordKey() {
        // With a type id of 1 this yields TAG_DSCORE_SHOW_1; the other count keys follow the same
        // prefix-plus-id pattern, so two cards with the same id share keys.
        return "TAG_DSCORE_SHOW_" + getId();
    }

    @Override//FEATURE实验开关
    public final boolean shouldShow(Context context) {
        return AbTestPrefs.getBoolean(context, getSwitchKey());
    }

    @Override
    public final String getDialogCountKey() {
        return "TAG_SAVE_TIME_TAG_" + getId();
    }

    @Override
    public final String getDisplayCountKey() {
        return "TAG_ENTER_HOME_TAG_" + getId();
    }

    @Override
    public final String getHint() {
        return info == null ? null : info.getIconD();
    }

    @Override
    public String getSecondaryText() {
        return info == null ? null : info.getPictureD();
    }

    @Override//SSCORE界面展示次数 flag
    public final String getShowCountKey() {
        return "TAG_SHOW_SSCORE_TAG_" + getId();
    }

    @Override//FEATURE第一屏图标
    public final int getIconRes() {
        return getFirstFrameResId();
    }

    @Override//SSCORE界面图标
    public final int getLayoutRes() {
        return getScoreIconResId();
    }

    @Override
    public final int getId() {
        return getTypeId();
    }

    @Override
    public String getLabel() {
        return info == null ? null : info.getDeeplinkD();
    }

    @Override//FEATURE文案
    public final String getPositiveText(Context context) {
        return resolveFeatureContent(context);
    }

    @Override
    public String getDescription() {
        return info == null ? null : info.getPictureS();
    }

    @Override
    public boolean canShowDialog(Context context) {
        // True only when an item is set and its schedule equals 1; isAutoShow uses the same test.
        return info != null && info.getSchedule() == 1;
    }

    @Override//FEATURE标题
    public final String getNegativeText(Context context) {
        return resolveFeatureTitle(context);
    }

    protected String resolveFeatureTitle(Context context) {
        return info == null ? null : info.getTitleD();
    }

    protected String resolveScoreContent(Context context) {
        // A null context yields an empty string, whereas the resolvers that read the item return
        // null when no item is set.
        return context == null ? "" : context.getString(R.string.new_score_content);
    }

    protected String resolveScoreTitle(Context context) {
        return info == null ? null : info.getTitleS();
    }

    @Override
    public boolean isAutoShow(Context context) {
        return info != null && info.getSchedule() == 1;
    }

    protected String resolveFeatureContent(Context context) {
        return info == null ? null : info.getContentD();
    }

    /**
     * Zero is the default resource id; subclasses override these two methods to supply drawables.
     */
    protected int getFirstFrameResId() {
        return 0;
    }

    protected int getScoreIconResId() {
        return 0;
    }

    protected abstract String getSwitchKey();

    public abstract int getTypeId();

    public void setInfo(AbTestItem info) {
        this.info = info;
    }
}
