package com.drarerix.came.materialmanager;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.FilterGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.imagecache.FilterRepository;

/**
 * The purchase state of the filter groups: bought groups (paid state 2 in the database) and the
 * groups unlocked for this session, which release and init forget.
 */
public class FilterGroupManager {

    private static volatile FilterGroupManager instance;

    private final Set<Integer> purchased = new HashSet<>();
    private final Set<Integer> unlocked = new HashSet<>();
    private boolean loaded;

    public static FilterGroupManager getInstance() {
        if (instance == null) {
            synchronized (FilterGroupManager.class) {
                if (instance == null) {
                    instance = new FilterGroupManager();
                }
            }
        }
        return instance;
    }

    public static FilterGroupManager getSharedInstance() {
        return getInstance();
    }

    private FilterRepository repository(Context context) {
        return new FilterRepository(context == null ? BaseApplication.getApplication() : context.getApplicationContext());
    }

    /** Reads the bought groups from the database again. */
    public synchronized void refresh(Context context) {
        purchased.clear();
        List<FilterGroup> groups = repository(context).getFilterGroups();
        if (groups != null) {
            for (FilterGroup group : groups) {
                if (group.getIsPaid() == 2) {
                    purchased.add(group.getNumber());
                }
            }
        }
        loaded = true;
    }

    public void preload(Context context) {
        refresh(context);
    }

    /** Starts a new session: the session unlocks go, the bought groups are read again. */
    public synchronized void init(Context context) {
        unlocked.clear();
        refresh(context);
    }

    public synchronized void release(Context context) {
        unlocked.clear();
        loaded = false;
    }

    /** Unlocks a paid group for this session, e.g. after a reward video. */
    public synchronized void unlock(int groupNumber) {
        unlocked.add(groupNumber);
    }

    public synchronized boolean isPurchased(int groupNumber) {
        if (!loaded) {
            refresh(null);
        }
        return purchased.contains(groupNumber) || unlocked.contains(groupNumber);
    }

    /** A group is usable unless it is paid (state 1) and neither bought nor unlocked. */
    public boolean isUnlocked(int groupNumber) {
        FilterGroup group = findFilterGroup(groupNumber);
        return group == null || group.getIsPaid() != 1 || isPurchased(groupNumber);
    }

    public FilterGroup findFilterGroup(int groupNumber) {
        return repository(null).getFilterGroup(groupNumber);
    }

    public List<FilterGroup> loadFilterGroups(Context context) {
        return repository(context).getFilterGroups();
    }
}
