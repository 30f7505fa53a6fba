/*
 * Implements ArDiyMaterialGroupDao by hand: three anonymous adapters built in the constructor hold
 * the insert, delete and update statements, and the insert and update share bindColumns for the
 * row's eight values. The writes call an adapter between beginTransaction and endTransaction,
 * marking success only after it returns, so a batch is kept whole or undone. Queries acquire a
 * pooled RoomSQLiteQuery, read the cursor and, in finally, close it and release the query; id
 * lists go through queryIds, and findById builds the full row.
 */
package app.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import app.data.dao.ArDiyMaterialGroupDao;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for AR_DIY_MATERIAL_GROUP rows keyed by _id; every write runs in one transaction.
 */
public class ArDiyMaterialGroupDaoImpl implements ArDiyMaterialGroupDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ArDiyMaterialGroup> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterialGroup> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<ArDiyMaterialGroup> updateAdapter;

    public ArDiyMaterialGroupDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE: a group whose _id already exists replaces that row instead of
        // failing.
        this.insertionAdapter = new EntityInsertionAdapter<ArDiyMaterialGroup>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `AR_DIY_MATERIAL_GROUP`(`_id`,`VERSION_CONTROL`,`MAX_VERSION`,`MIN_VERSION`,`SORT`,`END_TIME`,`THUMBNAIL`,`NAME`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ArDiyMaterialGroup group) {
                // Shares bindColumns with the update so both statements fill placeholders 1 to 8
                // the same way.
                bindColumns(statement, group);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ArDiyMaterialGroup>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AR_DIY_MATERIAL_GROUP` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ArDiyMaterialGroup group) {
                // The row is matched on _id alone; the other fields play no part.
                statement.bindLong(1, group.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ArDiyMaterialGroup>(database) {
            @Override
            public String createQuery() {
                // Nine placeholders: eight SET values and the _id of the WHERE clause. OR ABORT
                // makes a constraint failure throw, which rolls back the surrounding transaction.
                return "UPDATE OR ABORT `AR_DIY_MATERIAL_GROUP` SET `_id` = ?,`VERSION_CONTROL` = ?,`MAX_VERSION` = ?,`MIN_VERSION` = ?,`SORT` = ?,`END_TIME` = ?,`THUMBNAIL` = ?,`NAME` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ArDiyMaterialGroup group) {
                bindColumns(statement, group);
                // The ninth placeholder gets the same id as the first, so a group with id 7 runs
                // SET `_id` = 7 ... WHERE `_id` = 7 and keeps its key.
                statement.bindLong(9, group.getId());
            }
        };
    }

    /** Binds the eight columns in the order of the insert and update statements. */
    private static void bindColumns(SupportSQLiteStatement statement, ArDiyMaterialGroup group) {
        // MAX_VERSION comes before MIN_VERSION here, matching both column lists; moving one bind
        // line without the statements would swap those values.
        statement.bindLong(1, group.getId());
        statement.bindLong(2, group.getVersionControl());
        bindText(statement, 3, group.getMaxVersion());
        bindText(statement, 4, group.getMinVersion());
        statement.bindLong(5, group.getSort());
        statement.bindLong(6, group.getEndTime());
        bindText(statement, 7, group.getThumbnail());
        bindText(statement, 8, group.getName());
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(ArDiyMaterialGroup group) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(Iterable<ArDiyMaterialGroup> iterable) {
        database.beginTransaction();
        try {
            // One transaction for the whole iterable: if any item fails, the ones before it are
            // undone too.
            insertionAdapter.insert(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(ArDiyMaterialGroup group) {
        database.beginTransaction();
        try {
            deletionAdapter.handle(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(Iterable<ArDiyMaterialGroup> iterable) {
        database.beginTransaction();
        try {
            deletionAdapter.handleMultiple(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(List<ArDiyMaterialGroup> list) {
        // Goes through deleteAll, so a list delete is also one transaction.
        deleteAll(list);
    }

    @Override
    public void update(ArDiyMaterialGroup group) {
        database.beginTransaction();
        try {
            updateAdapter.handle(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateAll(Iterable<ArDiyMaterialGroup> iterable) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(iterable);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int count() {
        // count(*) yields one row even for an empty table, giving 0; the moveToFirst check returns
        // 0 too if no row came back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(*) from AR_DIY_MATERIAL_GROUP", 0);
        Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<Long> getAllIds() {
        // Ordered by SORT ascending; groups with equal SORT come in no set order.
        return queryIds(RoomSQLiteQuery.acquire("select _id from AR_DIY_MATERIAL_GROUP order by SORT ASC", 0));
    }

    @Override
    public List<Long> getIdsExcluding(Set<Integer> ids) {
        // Builds one placeholder per id: the set {3, 5} gives `not in (?,?)` with 3 bound to index
        // 1 and 5 to index 2. An empty set gives `not in ()`, which SQLite accepts and which
        // excludes nothing, so every _id comes back.
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("select _id from AR_DIY_MATERIAL_GROUP where _id not in (");
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(") ");
        // The argument count passed to acquire equals the placeholder count written above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        int index = 1;
        for (Integer id : ids) {
            // A null element binds NULL, and in SQL `_id NOT IN (..., NULL)` is never true, so the
            // query then returns no ids at all.
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, id);
            }
            index++;
        }
        return queryIds(query);
    }

    @Override
    public ArDiyMaterialGroup findById(Long key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from AR_DIY_MATERIAL_GROUP where _id = ?", 1);
        // A null key binds NULL, which matches no row, so the result is null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, key);
        }
        Cursor cursor = database.query(query);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ArDiyMaterialGroup group = new ArDiyMaterialGroup();
            // Columns are found by name, and values are read without isNull checks, so a NULL
            // numeric column reads as whatever getInt or getLong gives, unlike queryIds.
            group.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            group.setVersionControl(cursor.getInt(cursor.getColumnIndexOrThrow("VERSION_CONTROL")));
            group.setMaxVersion(cursor.getString(cursor.getColumnIndexOrThrow("MAX_VERSION")));
            group.setMinVersion(cursor.getString(cursor.getColumnIndexOrThrow("MIN_VERSION")));
            group.setSort(cursor.getInt(cursor.getColumnIndexOrThrow("SORT")));
            group.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("END_TIME")));
            group.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("THUMBNAIL")));
            group.setName(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));
            return group;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private List<Long> queryIds(RoomSQLiteQuery query) {
        Cursor cursor = database.query(query);
        try {
            List<Long> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL _id stays a null element rather than being read as a number.
                ids.add(cursor.isNull(0) ? null : cursor.getLong(0));
            }
            return ids;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
