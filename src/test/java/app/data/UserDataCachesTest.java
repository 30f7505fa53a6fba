/*
 * Robolectric tests that migrate an empty version-24 file before each test and fill the upload
 * queue, cloud album and chat caches with updateAll. Each test checks that a lookup returns only
 * the rows matching its key.
 */
package app.data;

import android.app.Application;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;
import com.renvozo.template.bean.CloudImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.ChatCache;
import app.cache.ChatFiledCache;
import app.cache.CloudImageCache;
import app.data.dao.ChatDaoImpl;
import app.data.dao.ChatFiledDaoImpl;
import app.data.dao.CloudImageDaoImpl;

import static app.cache2.Constants.FLAG_B;
import static org.junit.Assert.assertEquals;

/**
 * The user's chat, upload queue and cloud album tables, looked up through their caches with the
 * flags DatabaseCache registers them with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDataCachesTest {

    private MigratedDatabase db;

    @Before
    public void open() throws Exception {
        // No old rows are written, so every table comes from the migrations.
        db = MigratedDatabase.open(RuntimeEnvironment.getApplication(), "user.db", old -> { });
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void uploadQueueIsFoundByTokenUserPathAndUploadState() {
        ChatFiledCache cache = new ChatFiledCache(FLAG_B, FLAG_B, new ChatFiledDaoImpl(db));
        // getByName matches the third argument and getByCode the second. t1 and u1 each pick rows
        // 1 and 2, and /a.jpg picks rows 1 and 3. Adding the last argument narrows them: t1 with 1
        // leaves row 2, and u1 with 0 leaves row 1.
        cache.updateAll(Arrays.asList(
                new ChatFiled(1L, "u1", "t1", "/a.jpg", 0),
                new ChatFiled(2L, "u1", "t1", "/b.jpg", 1),
                new ChatFiled(3L, "u2", "t2", "/a.jpg", 1)));

        assertEquals(Arrays.asList(1L, 2L), ids(cache.getByName("t1")));
        assertEquals(Arrays.asList(1L, 2L), ids(cache.getByCode("u1")));
        assertEquals(Arrays.asList(1L, 3L), ids(cache.getByField("/a.jpg")));
        assertEquals(Arrays.asList(2L), ids(cache.getByNameAndType("t1", 1)));
        assertEquals(Arrays.asList(1L), ids(cache.getByCodeAndType("u1", 0)));
    }

    @Test
    public void cloudImagesOfAUserComeNewestFirst() {
        CloudImageCache cache = new CloudImageCache(FLAG_B, FLAG_B, new CloudImageDaoImpl(db));
        // getByPath takes u1, the second constructor argument, and leaves out the u2 row.
        cache.updateAll(Arrays.asList(
                new CloudImage(4L, "u1", "i4", "http://x/4", 10, 0.5f, "/4.jpg", false),
                new CloudImage(9L, "u1", "i9", "http://x/9", 10, 0.5f, "/9.jpg", true),
                new CloudImage(5L, "u2", "i5", "http://x/5", 10, 0.5f, "/5.jpg", false)));

        List<Long> ids = new ArrayList<>();
        for (CloudImage image : cache.getByPath("u1")) {
            ids.add(image.getId());
        }
        // Id 9 comes first although it was given second, so the cache orders the rows rather than
        // keeping insertion order.
        assertEquals(Arrays.asList(9L, 4L), ids);
    }

    @Test
    public void chatMessagesAreListedForTheirUserOnly() {
        ChatCache cache = new ChatCache(FLAG_B, FLAG_B, new ChatDaoImpl(db));
        cache.updateAll(Arrays.asList(
                new Chat(1f, "u1", "hello", 0, "10:00", false, null, 0, 0),
                new Chat(2f, "u2", "hi", 1, "10:01", false, null, 0, 0)));

        // getByTag matches the second constructor argument, so only the u1 message is returned.
        List<Chat> chats = cache.getByTag("u1");
        assertEquals(1, chats.size());
        assertEquals("hello", chats.get(0).getContent());
    }

    private static List<Long> ids(List<ChatFiled> rows) {
        List<Long> ids = new ArrayList<>();
        for (ChatFiled row : rows) {
            ids.add(row.getId());
        }
        // Sorting by natural order makes the checks independent of the order in which the cache
        // returns rows.
        ids.sort(null);
        return ids;
    }
}
