/*
 * Holds an in-memory list of items mirrored to one preference entry, named by prefName and
 * prefKey, with subclasses choosing the string format through serialize and deserialize.
 * ensureLoaded reads the stored string into the list once. After that, add hands each item to an
 * AddItemTask run by TaskRunner, which appends it under the write lock and writes the whole list
 * back through save. clear empties both the list and the stored string. The list and the lock are
 * package-visible so AddItemTask can use them directly.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.adcache;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.common.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @param <T> 内容
 */
public abstract class AdItemCache<T> {
    protected String prefName;
    protected String prefKey;
    List<T> items = new ArrayList<>();
    /**
     * Set after the first load attempt even when nothing was stored or parsing failed, so load is
     * never retried.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public AdItemCache(String prefName, String prefKey) {
        this.prefName = prefName;
        this.prefKey = prefKey;
    }


    /**
     * 从preferences获取数据
     */
    private void load(Context context) {
        // Appends stored items to whatever the list already holds. An empty stored string, a null
        // or empty parse result, or a parse exception leaves the list unchanged.
        String json = PreferenceUtil.getString(context, prefName, prefKey);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            lock.readLock().lock();
            // Parsing sits inside the try, so a malformed stored string is caught below instead of
            // escaping ensureLoaded.
            List<T> data = deserialize(json);
            if (data == null || data.isEmpty()) {
                return;
            }
            items.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
            Debug.a("ADFilter", e);
        } finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Writes the full list, not only the newest item. If serialize returns an empty string, the
     * write is skipped and the old stored value stays.
     */
    final void save(Context context) {
        try {
            String result = serialize(items);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            Debug.b("ADFilter", "更新后ID=" + result);
            PreferenceUtil.putString(context, prefName, prefKey, result);
        } catch (Exception e) {
            Debug.a("ADFilter", e);
            Debug.b(e);
        }
    }


    /**
     * The returned string is stored as is. It must be readable by deserialize for the list to
     * survive a restart.
     */
    abstract String serialize(List<T> items);


    /**
     * May return null or an empty list; load treats either as nothing stored.
     */
    abstract List<T> deserialize(String data);


    public void ensureLoaded(Context context) {
        if (!loaded.get()) {
            //在第一次加载时读取缓存
            load(context);
            loaded.set(true);
        }
    }


    public void add(Context context, T itemId) {
        // An item added before ensureLoaded is dropped, not queued.
        if (!loaded.get()) {
            return;
        }
        // The append happens on TaskRunner, so the item may not appear in getItems immediately
        // after add returns.
        AddItemTask adAdItemTask = new AddItemTask(this, "put ad Value", itemId, context);
        TaskRunner.execute(adAdItemTask);
    }

    /**
     * Returns the cache's own list object, not a copy. The read lock guards only the read of the
     * reference.
     */
    public List<T> getItems() {
        List<T> items;
        lock.readLock().lock();
        try {
            items = this.items;
        } finally {
            lock.readLock().unlock();
        }
        return items;
    }

    /**
     * 清除列表
     */
    public void clear(Context context) {
        lock.writeLock().lock();
        try {
            items.clear();
            // Stores an empty string, which load treats as nothing stored.
            PreferenceUtil.putString(context, prefName, prefKey, "");
        } finally {
            lock.writeLock().unlock();
        }
    }
}
