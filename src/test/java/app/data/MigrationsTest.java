/*
 * Robolectric test that builds a version-24 file with the tables an old install had and opens it
 * through MigratedDatabase so every migration runs. It checks that images and filters survive
 * while USER is dropped.
 */
package app.data;

import android.app.Application;
import android.database.Cursor;

import com.renvozo.template.bean.LocalImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.dao.LocalImageDaoImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationsTest {

    @Test
    public void oldInstallKeepsItsImagesAndFiltersAndDropsItsUsers() throws Exception {
        MigratedDatabase db = MigratedDatabase.open(RuntimeEnvironment.getApplication(), "old.db", old -> {
            old.execSQL("CREATE TABLE LOCAL_IMAGE (IMG_ID TEXT PRIMARY KEY NOT NULL, IMG_PATH TEXT, IMG_SIZE INTEGER)");
            old.execSQL("INSERT INTO LOCAL_IMAGE VALUES ('a', '/DCIM/a.jpg', 12)");
            // IN is bracketed because it is an SQL keyword.
            old.execSQL("CREATE TABLE FILTER (_id INTEGER PRIMARY KEY, FILTER_ID INTEGER, [IN] TEXT, GROUP_NUMBER INTEGER)");
            old.execSQL("INSERT INTO FILTER VALUES (1, 101, 'Filter 101', 4)");
            old.execSQL("CREATE TABLE USER (_id INTEGER)");
        });

        LocalImage image = new LocalImageDaoImpl(db).findById("a");
        assertEquals("/DCIM/a.jpg", image.getImgPath());
        // The old table had no date column, and the migrated row reads 0 for it.
        assertEquals(0L, image.getImgDate());

        // COLLECT_TIME did not exist in the old table, so this query only works if a migration
        // added it. The old row reads 0 for it.
        Cursor filter = db.query("SELECT FILTER_ID, [IN], GROUP_NUMBER, COLLECT_TIME FROM FILTER", null);
        assertTrue(filter.moveToFirst());
        assertEquals(101, filter.getInt(0));
        assertEquals("Filter 101", filter.getString(1));
        assertEquals(4, filter.getInt(2));
        assertEquals(0, filter.getInt(3));
        filter.close();

        // sqlite_master lists every table, so a count of zero means USER was removed.
        Cursor user = db.query("SELECT COUNT(*) FROM sqlite_master WHERE name = 'USER'", null);
        user.moveToFirst();
        assertEquals(0, user.getInt(0));
        user.close();
        db.close();
    }
}
