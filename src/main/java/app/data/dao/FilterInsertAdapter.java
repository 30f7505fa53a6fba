/*
 * Writes a Filter as one FILTER row for Room's insertion adapter. createQuery supplies an INSERT
 * OR REPLACE statement naming 35 columns, and bind fills its 35 placeholders from the entity's
 * getters in the same order. Reference values are checked for null and bound as SQL NULL; the rest
 * are bound directly with no null check.
 */
package app.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.renvozo.template.bean.Filter;

class FilterInsertAdapter extends EntityInsertionAdapter<Filter> {
    final FilterDaoImpl filterDao;

    FilterInsertAdapter(FilterDaoImpl filterDao, RoomDatabase __db) {
        super(__db);
        this.filterDao = filterDao;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `FILTER`(`_id`,`FILTER_ID`,`BEAUTY_ALPHA`,`FILTER_PATH`,`ALPHA`,`THUMBNAIL`,`DARK_TYPE`,`DARK_AFTER`,`FORCE_OPEN_DARK`,`FORCE_OPEN_BLUR`,`STATICS_ID`,`WEIGHT`,`MAX_COUNT`,`NEED_BODY_MASK`,`NEED_HAIR_MASK`,`EN`,`ZH`,`TW`,`JP`,`KO`,`PT`,`ES`,`VI`,`TH`,`IN`,`GROUP_NUMBER`,`IS_COLLECTION`,`ALPHA_BEAUTIFY`,`GROUP_ID`,`NEED_NEW_MODE`,`SAMPLE_PICTURE`,`FILE`,`IS_DOWNLOAD`,`IS_RECOMMEND`,`COLLECT_TIME`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Filter value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId().longValue());
        }
        if (value.getFilterId() == null) {
            stmt.bindNull(2);
        } else {
            // The Integer filter id is stored through bindLong, widened from its intValue.
            stmt.bindLong(2, value.getFilterId().intValue());
        }
        // Bound with no null check; both alpha values go in as REAL values.
        stmt.bindDouble(3, value.getBeautyAlpha());
        if (value.getFilterPath() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getFilterPath());
        }
        stmt.bindDouble(5, value.getAlpha());
        if (value.getThumbnail() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getThumbnail());
        }
        stmt.bindLong(7, value.getDarkType());
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(8, value.getDarkAfter() ? 1 : 0);
        stmt.bindLong(9, value.getForceOpenDark());
        stmt.bindLong(10, value.getForceOpenBlur());
        if (value.getStaticsID() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getStaticsID());
        }
        stmt.bindLong(12, value.getWeight());
        stmt.bindLong(13, value.getMaxCount());
        if (value.getNeedBodyMask() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getNeedBodyMask());
        }
        if (value.getNeedHairMask() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getNeedHairMask());
        }
        // Placeholders 16 to 25 hold ten text columns, each bound as a string or as NULL on its
        // own.
        if (value.getEn() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.getEn());
        }
        if (value.getZh() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getZh());
        }
        if (value.getTw() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getTw());
        }
        if (value.getJp() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.getJp());
        }
        if (value.getKo() == null) {
            stmt.bindNull(20);
        } else {
            stmt.bindString(20, value.getKo());
        }
        if (value.getPt() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.getPt());
        }
        if (value.getEs() == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, value.getEs());
        }
        if (value.getVi() == null) {
            stmt.bindNull(23);
        } else {
            stmt.bindString(23, value.getVi());
        }
        if (value.getTh() == null) {
            stmt.bindNull(24);
        } else {
            stmt.bindString(24, value.getTh());
        }
        if (value.getIn() == null) {
            stmt.bindNull(25);
        } else {
            stmt.bindString(25, value.getIn());
        }
        // Group number, collection flag and beautify alpha are written as integers without a null
        // check.
        stmt.bindLong(26, value.getGroupNumber());
        stmt.bindLong(27, value.getIsCollection());
        stmt.bindLong(28, value.getAlphaBeautify());
        if (value.getGroupId() == null) {
            stmt.bindNull(29);
        } else {
            // The Long group id keeps its full 64-bit value, unlike the filter id, which passes
            // through an int.
            stmt.bindLong(29, value.getGroupId().longValue());
        }
        if (value.getNeedNewMode() == null) {
            stmt.bindNull(30);
        } else {
            stmt.bindString(30, value.getNeedNewMode());
        }
        if (value.getSamplePicture() == null) {
            stmt.bindNull(31);
        } else {
            stmt.bindString(31, value.getSamplePicture());
        }
        if (value.getFile() == null) {
            stmt.bindNull(32);
        } else {
            stmt.bindString(32, value.getFile());
        }
        // The last three placeholders, 33 to 35, complete the 35-value row.
        stmt.bindLong(33, value.getIsDownload());
        stmt.bindLong(34, value.getIsRecommend());
        stmt.bindLong(35, value.getCollectTime());
    }
}
