/*
 * Wraps the filter and filter-group caches obtained from ArDatabaseFactory and serializes access
 * to each cache with its own lock. Both locks are static, so every FilterRepository instance in
 * the process shares them, even though each instance fetches its caches from the factory
 * separately. Several reads turn an empty result into null, so callers must check for null rather
 * than for emptiness.
 */
package app.imagecache;

import android.content.Context;

import app.cache.FilterCache;
import app.cache.FilterGroupCache;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.ArDatabaseFactory;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import java.util.List;
import java.util.Set;

public class FilterRepository {
    private FilterGroupCache filterGroupDao;
    private FilterCache filterDao;
    /**
     * Static, so it guards filterDao across all instances. No method holds both locks at once,
     * which rules out lock-order deadlock between the two.
     */
    private static final Object filterLock = new Object();
    private static final Object filterGroupLock = new Object();

    public FilterRepository(Context context) {
        filterGroupDao = ArDatabaseFactory.getFilterGroupCache(context);
        filterDao = ArDatabaseFactory.getFilterCache(context);
    }

    public FilterGroup getFilterGroup(int id) {
        synchronized (filterGroupLock) {
            return filterGroupDao.getItem(id);
        }
    }

    public List<FilterGroup> getFilterGroups() {
        synchronized (filterGroupLock) {
            List<FilterGroup> templates = filterGroupDao.getAll();
            // An empty list is reported as null, the same as no result.
            if (templates == null || templates.isEmpty()) {
                return null;
            }
            return templates;
        }
    }

    public Filter getFilter(int id) {
        synchronized (filterLock) {
            return filterDao.getItem(id);
        }
    }

    public List<FilterGroup> fetchFilterGroups() {
        synchronized (filterGroupLock) {
            List<FilterGroup> filterGroups = filterGroupDao.getAll();
            if (filterGroups == null || filterGroups.isEmpty()) {
                return null;
            }
            return filterGroups;
        }
    }

    public List<FilterGroup> queryFilterGroups(Set<Integer> pathSet) {
        synchronized (filterGroupLock) {
            // The id set is passed straight through; null or empty sets are handled, if at all, by
            // getByIds.
            return filterGroupDao.getByIds(pathSet);
        }
    }

    public void saveFilterGroup(FilterGroup item) {
        synchronized (filterGroupLock) {
            // Failures are logged and swallowed, so the caller cannot tell whether the group was
            // saved; saveFilter has no such catch and lets exceptions through.
            try {
                filterGroupDao.updateItem(item);
            } catch (Exception e) {
                Debug.logThrowable(e);
            }
        }
    }

    public void saveFilter(Filter item) {
        synchronized (filterLock) {
            filterDao.updateItem(item);
        }
    }

    public boolean hasFilterGroups() {
        synchronized (filterGroupLock) {
            List<FilterGroup> templates = filterGroupDao.getAll();
            // Loads the whole group list just to test whether it is empty.
            return !(templates == null || templates.isEmpty());
        }
    }

    public void deleteFilterGroup(FilterGroup item) {
        synchronized (filterGroupLock) {
            filterGroupDao.removeItem(item);
        }
    }

    public void deleteFilter(Filter item) {
        synchronized (filterLock) {
            filterDao.removeItem(item);
        }
    }

    public void deleteFilterGroupById(int filterGroupId) {
        // The try also wraps the lock, so a failed lookup or removal is logged and the method
        // returns normally.
        try {
            synchronized (filterGroupLock) {
                FilterGroup filterGroup = filterGroupDao.getItem(filterGroupId);
                if (filterGroup != null) {
                    filterGroupDao.removeItem(filterGroup);
                }
            }
        } catch (Exception e) {
            Debug.logError(e);
        }
    }

    public void deleteFilterById(int filterId) {
        synchronized (filterLock) {
            Filter filter = filterDao.getItem(filterId);
            if (filter != null) {
                filterDao.removeItem(filter);
            }
        }
    }

    public List<Filter> getFilters(int filterGroupId) {
        synchronized (filterLock) {
            List<Filter> filers = filterDao.getByGroup(filterGroupId);
            if (filers == null || filers.isEmpty()) {
                return null;
            }
            return filers;
        }
    }

    /**
     * 清除全部滤镜和滤镜分组
     */
    public void clearFilters() {
        // The two removals run under separate locks, one after the other, so a concurrent reader
        // can see the filters gone while the groups remain. Each getAll result is passed to
        // removeAll as the list to delete.
        synchronized (filterLock) {
            filterDao.removeAll(filterDao.getAll());
        }
        synchronized (filterGroupLock) {
            filterGroupDao.removeAll(filterGroupDao.getAll());
        }
    }
}
