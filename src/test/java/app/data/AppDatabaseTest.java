/*
 * Robolectric tests that migrate an empty version-24 file to the current schema before each test.
 * Each test then drives a table through its cache, the registry or its DAO: inserts, lookups by
 * path, group, numbers or feature, updates written back, and removals. The caches get the same
 * flag pairs DatabaseCache uses, so reads and writes follow the app's caching.
 */
package app.data;

import android.app.Application;

import com.drarerix.came.billing.PurchaseEntity;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.montage.MontageMaterialEntity;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ImageClassify;
import com.renvozo.template.bean.LocalImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.cache.ArDiyMaterialCache;
import app.cache.ArMaterialCache;
import app.cache.BillingCountCache;
import app.cache.LocalImageCache;
import app.cache.TemplateNameCache;
import app.data.dao.ArDiyMaterialDaoImpl;
import app.data.dao.ArMaterialDaoImpl;
import app.data.dao.ImageClassifyDaoImpl;
import app.data.dao.LocalImageDaoImpl;
import app.data.dao.MontageMaterialDaoImpl;
import app.data.dao.PurchaseDaoImpl;
import app.database.DaoRegistry;

import static app.cache2.Constants.FLAG_A;
import static app.cache2.Constants.FLAG_B;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's tables through the caches that DatabaseCache registers for them, with the same
 * cache and write-back flags, over the DAOs on a database migrated from an old install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    private MigratedDatabase db;

    @Before
    public void open() throws Exception {
        // Nothing is written into the old file, so every table comes from the migrations.
        db = MigratedDatabase.open(RuntimeEnvironment.getApplication(), "app.db", old -> { });
    }

    @After
    public void close() {
        // open may throw before db is set, and the null check keeps close from failing in that
        // case.
        if (db != null) {
            db.close();
        }
    }

    @Test
    public void localImageIsFoundByItsPathUpdatedAndRemoved() {
        DaoRegistry registry = new DaoRegistry();
        LocalImageCache cache = new LocalImageCache(FLAG_B, FLAG_B, new LocalImageDaoImpl(db));
        // The cache is registered so that the registry's insertEntity, getById and getAll reach it
        // by entity class.
        registry.registerDao(LocalImage.class, cache);

        registry.insertEntity(LocalImage.class, new LocalImage("id1", "/DCIM/a.jpg", 100, 5L, null));
        // getByImageId matches on the path, which is the second constructor argument, not on the
        // id.
        LocalImage found = cache.getByImageId("/DCIM/a.jpg");
        assertEquals("id1", found.getImgId());
        assertEquals(Integer.valueOf(100), found.getImgSize());

        found.setImgEditRecord("{\"filter\":3}");
        cache.putItem(found);
        // The change is written through the cache and read through the registry by id, so both
        // routes see the same row.
        assertEquals("{\"filter\":3}", registry.getById(LocalImage.class, "id1").getImgEditRecord());

        cache.removeItem(found);
        assertTrue(registry.getAll(LocalImage.class).isEmpty());
        // After removal, neither getAll nor the path lookup finds the row.
        assertNull(cache.getByImageId("/DCIM/a.jpg"));
    }

    @Test
    public void localImagesSavedTogetherAreStored() {
        LocalImageCache cache = new LocalImageCache(FLAG_B, FLAG_B, new LocalImageDaoImpl(db));

        // as ImageRepository.replaceLocalImages saves the album's pictures
        cache.replaceAll(Arrays.asList(new LocalImage("id1", "/DCIM/a.jpg", 100, 5L, null),
            new LocalImage("id2", "/DCIM/b.jpg", 200, 6L, null)));

        assertEquals(2, cache.getAll().size());
        assertEquals("id2", cache.getByImageId("/DCIM/b.jpg").getImgId());
    }

    @Test
    public void cachedMaterialReadsBackItsUpdateAndIsGoneOnceRemoved() {
        ArMaterialCache cache = new ArMaterialCache(FLAG_A, FLAG_B, new ArMaterialDaoImpl(db));
        ArMaterial material = material(7, 2, 1);
        // updateItem stores a material that was not there before.
        cache.updateItem(material);
        ArMaterial cached = cache.getItem(7);
        // The download flag was never set, so it reads back as 0.
        assertEquals(0, cached.getIsDownload());

        cached.setIsDownload(1);
        cache.putItem(cached);
        assertEquals(1, cache.getItem(7).getIsDownload());

        cache.removeItem(cache.getItem(7));
        assertNull(cache.getItem(7));
    }

    @Test
    public void materialsOfAGroupComeInTheirSortOrderAndOtherGroupsAreLeftOut() {
        ArMaterialCache cache = new ArMaterialCache(FLAG_A, FLAG_B, new ArMaterialDaoImpl(db));
        // Group 5 holds numbers 1, 2 and 4 with sorts 3, 1 and 2, so ascending sort gives 2, 4, 1,
        // and number 3 is in group 9. getByNumbers with 5 and 6 returns only number 3, the one
        // material outside group 5.
        cache.updateAll(Arrays.asList(material(1, 5, 3), material(2, 5, 1), material(3, 9, 2), material(4, 5, 2)));

        assertEquals(Arrays.asList(2, 4, 1), numbers(cache.getByGroup(5)));
        assertEquals(Collections.singletonList(3), numbers(cache.getByNumbers(Arrays.asList(5, 6))));
    }

    @Test
    public void diyMaterialsOfAGroupAreListedInSortOrder() {
        ArDiyMaterialCache cache = new ArDiyMaterialCache(FLAG_A, FLAG_B, new ArDiyMaterialDaoImpl(db));
        // Group 1 holds ids 11 and 12 with sorts 2 and 1, so 12 comes first. Id 13 is in group 2.
        cache.updateAll(Arrays.asList(diy(11, 1, 2, 1), diy(12, 1, 1, 0), diy(13, 2, 0, 0)));

        assertEquals(2, cache.getByGroupId(1).size());
        assertEquals(12L, cache.getByGroupId(1).get(0).getId());
        assertEquals(1, cache.getItem(11L).getIs3D());
    }

    @Test
    public void onlyClassifiedImagesWithAGroupFeatureAreListedAsGroups() {
        TemplateNameCache cache = new TemplateNameCache(FLAG_B, FLAG_B, new ImageClassifyDaoImpl(db));
        cache.updateAll(Arrays.asList(new ImageClassify("/a.jpg", 2, "[0.1,0.2]"), new ImageClassify("/b.jpg", 1, null)));

        // getAll keeps both rows, while getGroupFeatures returns only /a.jpg, the row with a
        // feature string.
        assertEquals(2, cache.getAll().size());
        assertEquals("/a.jpg", cache.getGroupFeatures().get(0).getPath());
        assertEquals(1, cache.getGroupFeatures().size());
    }

    @Test
    public void storedPurchaseKeepsItsTokenAndSku() {
        BillingCountCache cache = new BillingCountCache(FLAG_B, FLAG_B, new PurchaseDaoImpl(db));
        // The purchase is stored under the first argument, 3, which is the id getItem uses.
        cache.updateItem(new PurchaseEntity(3L, "token-3", "sku.filters", "{}", "sig", "inapp"));

        PurchaseEntity stored = cache.getItem(3L);
        assertEquals("token-3", stored.getAccessToken());
        assertEquals("sku.filters", stored.getSku());
    }

    @Test
    public void editedMontageMaterialsSavedTogetherKeepTheirRowsAndRemovedOnesAreGone() {
        MontageMaterialDaoImpl dao = new MontageMaterialDaoImpl(db);
        MontageMaterialEntity hair = montage("m1", 1);
        MontageMaterialEntity eyes = montage("m2", 2);
        dao.insertAll(Arrays.asList(hair, eyes));

        hair.setMaterialSort(5);
        eyes.setMaterialSort(6);
        // The sorts changed only in memory, and updateAll writes both rows in one call.
        dao.updateAll(Arrays.asList(hair, eyes));
        assertEquals(5, dao.findById("m1").getMaterialSort());
        assertEquals(6, dao.findById("m2").getMaterialSort());

        dao.deleteAll(Collections.singletonList(hair));
        // Only the deleted row is gone, and m2 stays.
        assertEquals(Collections.singletonList("m2"), dao.getAllIds());
    }

    private static ArMaterial material(int number, int group, int sort) {
        ArMaterial material = new ArMaterial();
        // Id and number share one value, so getItem(7) and numbers() point at the same material.
        material.setId((long) number);
        material.setNumber(number);
        material.setGroupNumber(group);
        material.setSort(sort);
        return material;
    }

    private static ArDiyMaterial diy(long id, int group, int sort, int is3d) {
        ArDiyMaterial material = new ArDiyMaterial();
        material.setId(id);
        material.setGroupNumber(group);
        material.setSort(sort);
        material.setIs3D(is3d);
        return material;
    }

    private static MontageMaterialEntity montage(String id, int sort) {
        // Only the id, which fills three slots, and the sort vary. Every other value is the same
        // for every material.
        return new MontageMaterialEntity(id, id, "c1", id, null, null, null, 0, sort, 0, 1, 1, 3, 0, 0, 0, null, null, null);
    }

    private static java.util.List<Integer> numbers(java.util.List<ArMaterial> materials) {
        java.util.List<Integer> numbers = new java.util.ArrayList<>();
        for (ArMaterial material : materials) {
            // The cache's order is kept, so the assertions also check the sort order.
            numbers.add(material.getNumber());
        }
        return numbers;
    }
}
