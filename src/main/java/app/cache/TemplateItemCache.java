/*
 * Caches FilterExplain entries keyed by number, with all reads and writes handled by BaseCache.
 */
package app.cache;

import com.renvozo.template.bean.FilterExplain;

import app.data.dao.BaseDao;

public class TemplateItemCache extends BaseCache<FilterExplain, Integer> {

    public TemplateItemCache(int cacheMode, int writePolicy, BaseDao<FilterExplain, Integer> loader) {
        super(cacheMode, writePolicy, loader);
    }

    @Override
    public Integer getKey(FilterExplain item) {
        // A null item gets a null key, which putToMemory, removeFromMemory and removeAll skip.
        return item == null ? null : Integer.valueOf(item.getNumber());
    }
}
