/*
 * Singleton wrapper over the database factory for MosaicEntity rows, using the application context
 * so callers pass none. Reads return an empty list instead of null; writes first convert
 * MosaicJsonBean items with MosaicEntity.from, then save or update them.
 */
package com.drarerix.came.beautymain.data;

import android.content.Context;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.room.database.ArDatabaseFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the stored mosaic list through the database cache.
 */
public class MosaicDataManager {

    private static final MosaicDataManager INSTANCE = new MosaicDataManager();

    public static MosaicDataManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return BaseApplication.getApplication();
    }

    public List<MosaicEntity> getEntities() {
        // A null query result becomes a new empty list, so callers can iterate without a check.
        List<MosaicEntity> entities = ArDatabaseFactory.queryAll(context(), MosaicEntity.class);
        return entities == null ? new ArrayList<>() : entities;
    }

    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        for (MosaicEntity entity : getEntities()) {
            // One id per stored entity, in query order; duplicates are kept.
            ids.add(entity.getMosaicId());
        }
        return ids;
    }

    public void insertAll(List<MosaicJsonBean.MosaicItem> items) {
        List<MosaicEntity> entities = new ArrayList<>();
        for (MosaicJsonBean.MosaicItem item : items) {
            entities.add(MosaicEntity.from(item));
        }
        // All items go in one saveAll call.
        ArDatabaseFactory.saveAll(context(), MosaicEntity.class, entities);
    }

    public void insert(MosaicJsonBean.MosaicItem item) {
        insertEntity(MosaicEntity.from(item));
    }

    public void update(MosaicJsonBean.MosaicItem item) {
        // Stores the converted entity through the factory's update instead of saveAll.
        ArDatabaseFactory.update(context(), MosaicEntity.class, MosaicEntity.from(item));
    }

    public void insertEntity(MosaicEntity entity) {
        // A single entity is saved as a one-element list, the same call insertAll uses.
        ArDatabaseFactory.saveAll(context(), MosaicEntity.class, Collections.singletonList(entity));
    }
}
