/*
 * Parses one fixed material-list payload with Gson and checks how its parts convert: list entries
 * into materials, categories into groups, and bundles into paid-info records, plus the
 * version-range and filter-id checks on entries and categories. Most tests read entries from the
 * shared parsed data by their map key, and one parses its own smaller list.
 */
package com.elrovio.camera.ardata;

import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArMaterialGroup;
import com.renvozo.template.bean.ArMaterialPaidInfo;
import com.renvozo.webview.utils.GsonHelper;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The AR material list from the material service becomes the groups, materials and paid bundles the camera stores. */
public class ArListResponseTest {

    /**
     * The list, category and bundle maps are keyed by numeric strings, which the tests look up as
     * 1, 2, 31, 6 and 7. Entry 2 has hair colouring, an empty help object and enabled background
     * music. Bundle 7 has no items.
     */
    private static final String LIST = "{\"code\":0,\"data\":{"
            + "\"list\":{"
            + "\"1\":{\"id\":9,\"number\":500675,\"group_number\":31,\"file\":\"https://cdn.example.com/ar/500675.zip\","
            + "\"icon\":\"https://cdn.example.com/ar/500675.png\",\"version_control\":1,\"min_version\":\"300\","
            + "\"beauty_level\":\"3\",\"languages\":{\"makeup_level\":2},"
            + "\"helps\":{\"copywriting\":\"Open your mouth\",\"rules\":1,\"url\":\"h\"},"
            + "\"dbg_info\":{\"enable\":1,\"url\":\"https://cdn.example.com/bg.mp3\",\"number\":77}},"
            + "\"2\":{\"number\":500800,\"is_hair_coloring\":1,\"helps\":{},"
            + "\"dbg_info\":{\"enable\":1,\"url\":\"u\",\"number\":5}}},"
            + "\"category_list\":{\"31\":{\"id\":4,\"number\":31,\"title\":\"Cute\",\"version_control\":4,"
            + "\"min_version\":\"100\",\"max_version\":\"200\"}},"
            + "\"bundle_list\":{\"6\":{\"number\":6,\"category_number\":31,\"paid_info\":{\"goods_id\":\"ar.pack.6\"},"
            + "\"items\":[{\"sample_picture\":\"p.jpg\",\"number\":500675}]},"
            + "\"7\":{\"number\":7}},"
            + "\"update\":\"1700000000\"}}";

    /**
     * JUnit builds a new test instance for each test method, so this parse runs again before every
     * test and no test sees another's changes.
     */
    private final ArListResponse.ArListData data =
            GsonHelper.<ArListResponse>fromJson(LIST, ArListResponse.class).getData();

    @Test
    public void listItemBecomesAMaterialKeyedByItsNumberWithItsFileHelpAndBackgroundMusic() {
        ArMaterial material = data.getArItems().get(1).toArMaterial();

        // The material id is the entry's number 500675, not its id field 9.
        assertEquals(Long.valueOf(500675), material.getId());
        assertEquals(31, material.getGroupNumber());
        assertEquals("https://cdn.example.com/ar/500675.zip", material.getFileUrl());
        assertEquals("https://cdn.example.com/ar/500675.png", material.getThumbnail());
        assertEquals("Open your mouth", material.getArHelpTitle());
        // Make level is read from languages.makeup_level (2), and beauty level from the string "3"
        // turned into an int.
        assertEquals(2, material.getMakeLevel());
        assertEquals(3, material.getBeautyLevel());
        assertEquals(1, material.getDbgEnable());
        assertEquals("https://cdn.example.com/bg.mp3", material.getDbgUrl());
        // The update stamp stays the raw string from the payload.
        assertEquals("1700000000", data.getUpdate());
    }

    @Test
    public void hairColoringMaterialNeverPlaysBackgroundMusicAndBlankBeautyLevelIsUnset() {
        ArMaterial material = data.getArItems().get(2).toArMaterial();

        // Entry 2's dbg_info has enable 1 and a URL, yet with is_hair_coloring set the material
        // ends with enable 0 and no URL.
        assertEquals(0, material.getDbgEnable());
        assertNull(material.getDbgUrl());
        // Entry 2 has no beauty_level at all, which maps to -1.
        assertEquals(-1, material.getBeautyLevel());
    }

    @Test
    public void aListItemWithoutHelpBecomesAMaterialWithoutHelpText() {
        ArMaterial material = GsonHelper.<ArListResponse>fromJson("{\"code\":0,\"data\":{\"list\":{"
                + "\"3\":{\"number\":500900,\"group_number\":31,\"file\":\"https://cdn.example.com/ar/500900.zip\"}}}}",
                ArListResponse.class).getData().getArItems().get(3).toArMaterial();

        assertEquals("https://cdn.example.com/ar/500900.zip", material.getFileUrl());
        // With no helps object the help title stays null and the conversion still succeeds.
        assertNull(material.getArHelpTitle());
    }

    @Test
    public void versionControlBoundsWhichAppVersionsSeeAnItemOrGroup() {
        ArListResponse.ArItem atLeast300 = data.getArItems().get(1);
        // version_control 1 with min_version "300": 300 passes and 299 fails, so the minimum is
        // inclusive.
        assertTrue(atLeast300.isAvailableForVersion(300));
        assertFalse(atLeast300.isAvailableForVersion(299));
        // Entry 2 has neither version_control nor bounds, so even version 1 sees it.
        assertTrue(data.getArItems().get(2).isAvailableForVersion(1));

        ArListResponse.ArCategory between = data.getCategories().get(31);
        // Category 31 has version_control 4 with min 100 and max 200, and only 150 passes, so both
        // ends are excluded here.
        assertTrue(between.isAvailableForVersion(150));
        assertFalse(between.isAvailableForVersion(100));
        assertFalse(between.isAvailableForVersion(200));
    }

    @Test
    public void categoryBecomesAGroupAndBundleAPaidInfoWithItsItemsAsJson() throws Exception {
        ArMaterialGroup group = data.getCategories().get(31).toArMaterialGroup();
        // The group id is the category number 31, not its id field 4.
        assertEquals(Long.valueOf(31), group.getId());
        assertEquals(31, group.getNumber());

        ArMaterialPaidInfo paid = data.getBundles().get(6).toPaidInfo();
        assertEquals("ar.pack.6", paid.getGoodsId());
        // The bundle's items are kept as a JSON string, so parsing it back yields the original
        // objects.
        JSONArray items = new JSONArray(paid.getItems());
        assertEquals(500675, items.getJSONObject(0).getInt("number"));
        assertEquals("p.jpg", items.getJSONObject(0).getString("sample_picture"));
        // Bundle 7 has no items, which becomes an empty string rather than null.
        assertEquals("", data.getBundles().get(7).toPaidInfo().getItems());
    }

    @Test
    public void onlyTheListedFilterMaterialsMatchTheSupportedIds() {
        // Number 500675 counts as a listed filter id and 500800 does not.
        assertTrue(data.getArItems().get(1).isFilterIdListed());
        assertFalse(data.getArItems().get(2).isFilterIdListed());
    }
}
