/*
 * Writes an FrEntity into FR_ENTITY with INSERT OR REPLACE, so an entity whose id already exists
 * overwrites that row. bind fills the nine placeholders in the column order of createQuery, so the
 * two lists must stay aligned position by position.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.elrovio.camera.facerecognition.FrEntity;

class FrInsertAdapter extends EntityInsertionAdapter<FrEntity> {
    final FrEntityDaoImpl dao;

    FrInsertAdapter(final FrEntityDaoImpl dao, RoomDatabase __db) {
        super(__db);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `FR_ENTITY`(`id`,`gender`,`color`,`name`,`faceVerbsString`,`lastShowTime`,`scanCount`,`askUserNameCount`,`todayHasAsk`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FrEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGender());
        stmt.bindLong(3, value.getColor());
        // The three string fields name, faceVerbsString and lastShowTime bind NULL when absent,
        // while the numeric fields are bound directly.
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
        stmt.bindLong(7, value.getScanCount());
        stmt.bindLong(8, value.getAskUserNameCount());
        // The boolean todayHasAsk is stored as the integer 1 for true and 0 for false.
        stmt.bindLong(9, value.isTodayHasAsk() ? 1L : 0L);
    }
}
