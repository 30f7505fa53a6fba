/*
 * Room update adapter that rewrites all nine columns of the FR_ENTITY row whose id matches the
 * entity. UPDATE OR ABORT stops the statement on a constraint failure. An entity whose id has no
 * row changes nothing.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.facerecognition.FrEntity;

class FrEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<FrEntity> {
    FrEntityUpdateAdapter(FrEntityDaoImpl frEntityDaoImpl, RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `FR_ENTITY` SET `id` = ?,`gender` = ?,`color` = ?,`name` = ?,`faceVerbsString` = ?,`lastShowTime` = ?,`scanCount` = ?,`askUserNameCount` = ?,`todayHasAsk` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FrEntity value) {
        stmt.bindLong(1, (long) value.getId());
        stmt.bindLong(2, (long) value.getGender());
        stmt.bindLong(3, (long) value.getColor());
        // name, faceVerbsString and lastShowTime are the only nullable fields. They bind NULL when
        // absent, because bindString does not accept null.
        if (value.getName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getName());
        }
        if (value.getFaceVerbsString() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getFaceVerbsString());
        }
        if (value.getLastShowTime() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getLastShowTime());
        }
        stmt.bindLong(7, (long) value.getScanCount());
        stmt.bindLong(8, (long) value.getAskUserNameCount());
        // The boolean is stored as 1 or 0; FrEntityDaoImpl.getById turns any nonzero value back
        // into true.
        stmt.bindLong(9, (long) (value.isTodayHasAsk() ? 1 : 0));
        // Placeholder 10 is the WHERE key. It uses the same id as placeholder 1, so the row is
        // matched and keeps its id.
        stmt.bindLong(10, (long) value.getId());
    }
}
