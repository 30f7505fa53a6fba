/*
 * A singleton that holds every experiment item and decides which dialog may be shown. init builds
 * the fixed list of cards and adds the network cards only when they match a loaded A/B entry, then
 * registerItems copies the allowed items into activeItems by id. The show and dialog methods all
 * search activeItems, so they do nothing until init has run. startLoading is separate; it only
 * starts the AbTestFrameApi fetch, whose results the caller must pass to init.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.abtest2;

import android.app.Activity;
import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.drarerix.came.widget.dialog.ScoreDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.CardBase;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.aibeauty.AiBeautyCard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.mosaic.MosaicCard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.mosaic.MosaicScoreCard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.search.ArSearchCard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.a.card.search.ArSearchScoreCard;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.AbTestFrameApi;
import com.drarerix.cameraselfie.sweetface.beauty.plus.frame.model.AbTestItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 实验管理类
 */
public class ExperimentManager {
    private static final String TAG = "ABFrameWorkManager";
    /**
     * Holds every configured item in the order init adds them; each init call appends to it and
     * never clears it.
     */
    private CopyOnWriteArrayList<ExperimentItem> items;
    /**
     * Holds the items that passed isAllowed, keyed by experiment id. A later item with the same id
     * replaces the earlier one, and HashMap iteration does not follow insertion order.
     */
    private Map<Integer, ExperimentItem> activeItems = new HashMap<>(16);
    private static ExperimentManager instance;
    private AbTestFrameApi loader;
    private AtomicBoolean initialized = new AtomicBoolean();

    private ExperimentManager() {
    }

    public static ExperimentManager getInstance() {
        if (instance == null) {
            synchronized (ExperimentManager.class) {
                if (instance == null) {
                    instance = new ExperimentManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，必须先执行
     *
     * @param applicationContext 全局上下文，内部不持有Activity
     * @param matchedItems       实验配置
     */
    public void init(Context applicationContext, List<AbTestItem> matchedItems) {
        if (items == null) {
            items = new CopyOnWriteArrayList<>();
        }
        // The AI beauty card always counts as allowed, through its cached true result.
        ExperimentItem experimentItem = new ExperimentItem(new AiBeautyCard());
        experimentItem.setCachedResult(true);
        experimentItem.setUseCache(true);
        items.add(experimentItem);
        // Score cards are added unconditionally, while the matching feature cards are added only
        // when bindMatch finds a loaded entry for them.
        experimentItem = new ExperimentItem(new ArSearchScoreCard());
        items.add(experimentItem);
        addMatchedItem(matchedItems, new ArSearchCard(), false);
        experimentItem = new ExperimentItem(new MosaicScoreCard());
        items.add(experimentItem);
        addMatchedItem(matchedItems, new MosaicCard(), false);
        // This must be set before registerItems, because registerItems returns early while
        // initialized is false.
        initialized.set(true);
        registerItems(applicationContext);
    }

    /**
     * Both calls in init pass false, so matched cards are checked through AbTestUtils. Every
     * matched card is marked as needing network.
     */
    private void addMatchedItem(List<AbTestItem> matchedItems, CardBase card, boolean usesCache) {
        if (bindMatch(card, matchedItems)) {
            ExperimentItem exp = new ExperimentItem(card);
            if (usesCache) {
                exp.setUseCache(true);
                exp.setCachedResult(true);
            }

            exp.setRequiresNetwork(true);
            items.add(exp);
        }
    }

    /**
     * Takes the first entry whose abcode contains the card's id, attaches it to the card with
     * setInfo and returns true. Null entries and null abcodes are skipped. A null or empty list,
     * or a null card, returns false.
     */
    private boolean bindMatch(CardBase card, List<AbTestItem> matchedItems) {
        if (matchedItems == null || matchedItems.isEmpty() || card == null) return false;

        for (int i = 0; i < matchedItems.size(); i++) {
            AbTestItem item = matchedItems.get(i);
            if (item == null || item.getMeepoAbcode() == null) continue;

            if (item.getMeepoAbcode().contains(card.getId())) {
                card.setInfo(item);
                return true;
            }
        }

        return false;
    }

    /**
     * 开始加载实验配置
     *
     * @param callback 回调
     */
    public void startLoading(AbTestFrameApi.AbTestCallback callback) {
        // Each call creates and runs a new loader, replacing the reference to the previous one.
        loader = new AbTestFrameApi(BaseApplication.getApplication(), callback);
        loader.execute();
    }

    /**
     * 注册配置，只有注册过的配置才能显示
     *
     * @param applicationContext 全局Context，内部不持有Activity
     */
    public void registerItems(Context applicationContext) {
        if (items == null || items.isEmpty() || !initialized.get()) {
            return;
        }
        // isAllowed is checked once here, so later changes to A/B results take effect only when
        // this method is called again.
        for (ExperimentItem experimentItem : items) {
            if (experimentItem.isAllowed(applicationContext)) {
                activeItems.put(experimentItem.getExperimentId(), experimentItem);
            }
        }
    }

    public boolean isActive(int id) {
        return activeItems.containsKey(id);
    }

    /**
     * @param activity 目标Activity
     * @return true if there is a experiment dialog showing.
     */
    public boolean tryShowAny(Activity activity, boolean fromUI) {
        if (activeItems.isEmpty() || !initialized.get()) {
            return false;
        }
        // Stops at the first item whose tryShow posts a dialog, so one call posts at most one
        // new-feature dialog.
        for (Integer id : activeItems.keySet()) {
            if (activeItems.get(id).tryShow(activity, fromUI)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the unsuffixed show counter; the lock covers only this entry point.
     */
    public synchronized int tryShow(Context context, int experimentId) {
        return tryShowIfReady(context, experimentId, false);
    }

    /**
     * @param context      Context
     * @param experimentId 实验ID
     * @param withNetwork  是否使用带后缀的展示次数
     * @return 可以展示时返回实验ID，否则返回0
     */
    public int tryShowIfReady(Context context, int experimentId, boolean withNetwork) {
        if (activeItems.isEmpty() || !initialized.get()) {
            return 0;
        }
        // Returns the id only if that item is active and canShow passes. For example, with id 5
        // active and a show count already at 1, it returns 0.
        for (Integer id : activeItems.keySet()) {
            if (id == experimentId) {
                if (activeItems.get(id).canShow(context, withNetwork)) {
                    return id;
                }
            }
        }
        return 0;
    }

    /**
     * 显示对应Card的弹窗，具体逻辑参考{@link CardBase}
     *
     * @param context             Context
     * @param experimentId        实验ID
     * @param callback            回调
     * @param deleteDataOnDismiss 是否使用带后缀的展示次数
     */
    public void showDialog(Context context, int experimentId, ScoreDialog.ScoreCallback callback, boolean deleteDataOnDismiss) {
        if (activeItems.isEmpty() || !initialized.get()) {
            return;
        }
        // Does nothing when the id is not active. The dialog itself is posted by the item.
        for (Integer id : activeItems.keySet()) {
            if (id == experimentId) {
                activeItems.get(id).showDialog(context, callback, deleteDataOnDismiss);
            }
        }
    }
}
