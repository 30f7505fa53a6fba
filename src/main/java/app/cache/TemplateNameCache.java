/*
 * Caches image classification entries keyed by path; getGroupFeatures turns the paths a DAO query
 * returns into entries through the memory-then-DAO lookup.
 */
package app.cache;

import com.renvozo.template.bean.ImageClassify;

import app.data.dao.BaseDao;
import app.data.dao.ImageClassifyDao;
import app.util.collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateNameCache extends BaseCache<ImageClassify, String> {

    private ImageClassifyDao dao;

    public TemplateNameCache(int cacheMode, int writePolicy, BaseDao<ImageClassify, String> loader) {
        super(cacheMode, writePolicy, loader);
        this.dao = (ImageClassifyDao) loader;
    }

    @Override
    public String getKey(ImageClassify item) {
        // Null items map to the empty-string key.
        return item == null ? "" : item.getPath();
    }

    /**
     * Paths come from getGroupFeaturePaths; entries that are not found are skipped, and a missing
     * DAO yields an empty list.
     */
    public List<ImageClassify> getGroupFeatures() {
        List<ImageClassify> groupList = new ArrayList<>();
        if (dao != null) {
            List<String> keys = dao.getGroupFeaturePaths();
            ListUtils.addAllIfNotEmpty(groupList, getByKeys(keys));
        }
        return groupList;
    }
}
