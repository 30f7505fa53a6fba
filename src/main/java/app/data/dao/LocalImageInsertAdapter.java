/*
 * Supplies the INSERT OR REPLACE statement for LOCAL_IMAGE and binds a LocalImage's five fields to
 * its placeholders in column order, for reuse across single and batch inserts.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.LocalImage;

class LocalImageInsertAdapter extends EntityInsertionAdapter<LocalImage> {

    final LocalImageDaoImpl daoImpl;

    LocalImageInsertAdapter(LocalImageDaoImpl daoImpl, RoomDatabase database) {
        super(database);
        this.daoImpl = daoImpl;
    }

    @Override
    public void bind(SupportSQLiteStatement statement, LocalImage item) {
        if (item.getImgId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, item.getImgId());
        }
        if (item.getImgPath() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, item.getImgPath());
        }
        // IMG_SIZE is null-checked and may be stored as NULL, but IMG_DATE at position 4 is bound
        // with bindLong unconditionally, so it always gets a number.
        if (item.getImgSize() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, item.getImgSize());
        }
        statement.bindLong(4, item.getImgDate());
        if (item.getImgEditRecord() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, item.getImgEditRecord());
        }
    }

    @Override
    public String createQuery() {
        // Positions 1 to 5 in bind must match this column list; reordering one without the other
        // writes values into the wrong columns.
        return "INSERT OR REPLACE INTO `LOCAL_IMAGE`(`IMG_ID`,`IMG_PATH`,`IMG_SIZE`,`IMG_DATE`,`IMG_EDIT_RECORD`) VALUES (?,?,?,?,?)";
    }
}
