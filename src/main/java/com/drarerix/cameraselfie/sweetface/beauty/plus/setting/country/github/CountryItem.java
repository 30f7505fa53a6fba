/*
 * Wraps each LocationBean with its display name and an index letter so the country list can be
 * sorted and grouped by letter; the letter comes from the name's pinyin through PinyinHelper.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github;

import com.renvozo.countrylocation.LocationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A country of the list with its index letter, the first letter of its name's pinyin, or "#".
 */
public class CountryItem {
    private final LocationBean location;
    private final String name;
    private final String index;

    public CountryItem(LocationBean location) {
        this.location = location;
        // A null country name becomes empty, so its index falls back to "#".
        this.name = location.getCountry() == null ? "" : location.getCountry();
        String pinyin = PinyinHelper.getPinyin(name).toUpperCase();
        // Only A to Z counts as a letter; a name whose spelling starts with a digit or any other
        // sign gets "#".
        this.index = !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z'
                ? pinyin.substring(0, 1) : "#";
    }

    /** The countries sorted by index letter, "#" last, and by pinyin within a letter. */
    public static List<CountryItem> fromLocations(List<LocationBean> locations) {
        List<CountryItem> items = new ArrayList<>();
        for (LocationBean location : locations) {
            if (location != null) {
                items.add(new CountryItem(location));
            }
        }
        Collections.sort(items, (a, b) -> {
            if (!a.index.equals(b.index)) {
                // Puts "#" after every letter group; for example "#" sorts after "Z" even though
                // '#' comes earlier in char order.
                return "#".equals(a.index) ? 1 : "#".equals(b.index) ? -1 : a.index.compareTo(b.index);
            }
            return PinyinHelper.getPinyin(a.name).compareTo(PinyinHelper.getPinyin(b.name));
        });
        return items;
    }

    public LocationBean getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }
}
