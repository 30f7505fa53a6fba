/*
 * Builds and caches the filter category list shown to the user and manages the optional collect
 * category inside it. getCategories fills a static list once, giving the categories codes 0 to 4
 * and the groups numbered by the private builders. addCollectCategory and removeCollectCategory
 * insert the single collect category (code 5) at position 1 of that same list or take it out
 * again. getCategoryIndex turns a code back into a list position, and getCategoryTypeOfGroup maps
 * a group number to the code of the category that holds it, so the builders and that mapping must
 * change together.
 */
package com.elrovio.camera.face;

import android.content.Context;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

import com.renvozo.template.bean.FilterGroup;
import com.renvozo.template.bean.SortFilterGroup;

import app.beauty.pref.FilterConfig;
import com.drarerix.cameraselfie.sweetface.beauty.plus.data.FilterCategory;

import java.util.ArrayList;
import java.util.List;

public class FilterCategories {

    /**
     * Built on the first getCategories call and shared by every caller after that. Names are
     * resolved from the context given on that first call and are never refreshed.
     */
    private static List<FilterCategory> categoryList;
    /**
     * Created once by addCollectCategory and kept even while it is out of the list, so re-adding
     * it puts the same object back.
     */
    private static FilterCategory collectCategory;

    /**
     * 返回分组列表,第一个为默认分组
     */
    public static List<FilterCategory> getCategories(Context context) {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
            // The first category, code 0, gets no groups here.
            FilterCategory category0 = new FilterCategory();
            category0.setIndex(0);
            category0.setName(context.getString(R.string.filter_original));
            FilterCategory category1 = new FilterCategory();
            category1.setIndex(1);
            category1.setName(context.getString(R.string.portrait));
            category1.setGroups(getPortraitFilterGroups());
            FilterCategory category2 = new FilterCategory();
            category2.setIndex(2);
            category2.setName(context.getString(R.string.food));
            category2.setGroups(getFoodFilterGroups());
            FilterCategory category3 = new FilterCategory();
            category3.setIndex(3);
            category3.setName(context.getString(R.string.landscape));
            category3.setGroups(getLandscapeFilterGroups());
                FilterCategory category4 = new FilterCategory();
                category4.setIndex(4);
                category4.setGroups(getOtherFilterGroups());
                category4.setName(context.getString(R.string.others));
            // List position and code agree only until the collect category is inserted at position
            // 1.
            categoryList.add(category0);
            categoryList.add(category1);
            categoryList.add(category2);
            categoryList.add(category3);
                categoryList.add(category4);
        }
        return categoryList;
    }

    private static List<FilterGroup> getPortraitFilterGroups() {
        List<FilterGroup> list = new ArrayList<>();
        // Each group uses its number as its id, and getCategoryTypeOfGroup maps these three
        // numbers back to code 1.
        FilterGroup g1 = new FilterGroup(5016L);
        g1.setNumber(5016);
        FilterGroup g2 = new FilterGroup(5002L);
        g2.setNumber(5002);
        FilterGroup g3 = new FilterGroup(6008L);
        g3.setNumber(6008);
        list.add(g1);
        list.add(g2);
        list.add(g3);
        return list;
    }


    private static List<FilterGroup> getFoodFilterGroups() {
        List<FilterGroup> list = new ArrayList<>();
        FilterGroup g = new FilterGroup(5017L);
        g.setNumber(5017);
        list.add(g);
        return list;
    }

    private static List<FilterGroup> getLandscapeFilterGroups() {
        List<FilterGroup> list = new ArrayList<>();
        FilterGroup g = new FilterGroup(5023L);
        g.setNumber(5023);
        list.add(g);
        return list;
    }

        private static List<FilterGroup> getOtherFilterGroups() {
            List<FilterGroup> list = new ArrayList<>();
            FilterGroup g = new FilterGroup(5024L);
            g.setNumber(5024);
            list.add(g);
            return list;
        }

    public static String getCategoryName(Context context, int categoryType, boolean canUseHardCodeStr) {
        if (context == null) {
            // With no context an empty name is returned, even when hard-coded text was requested.
            return "";
        }
        switch (categoryType) {
            case 0:
                // When canUseHardCodeStr is true, a fixed Chinese literal replaces the localized
                // string resource.
                return canUseHardCodeStr ? "原图" : context.getString(R.string.filter_original);
            case 1:
                return canUseHardCodeStr ? "人像" : context.getString(R.string.portrait);
            case 2:
                return canUseHardCodeStr ? "食物" : context.getString(R.string.food);
            case 3:
                return canUseHardCodeStr ? "风景" : context.getString(R.string.landscape);
            case 5:
                return canUseHardCodeStr ? "收藏" : context.getString(R.string.collect);
                // Code 4 and any unknown code both end up here.
                default:
                    return canUseHardCodeStr ? "其他" : context.getString(R.string.others);
        }
    }

    public static boolean removeCollectCategory(Context context) {
        List<FilterCategory> list = FilterCategories.getCategories(context);
        // Returns true only when the list actually changed.
        if (collectCategory != null && list.contains(collectCategory)) {
            list.remove(collectCategory);
            return true;
        }
        return false;
    }

    public static boolean addCollectCategory(Context context) {
        List<FilterCategory> list = FilterCategories.getCategories(context);
        if (collectCategory == null) {
            collectCategory = new FilterCategory();
            collectCategory.setIndex(5);
            collectCategory.setName(context.getString(R.string.collect));
                // This group is attached to the category as its only filter group.
                FilterGroup fg = new SortFilterGroup();
            // Number and id -3 mark this group. getCategoryTypeOfGroup maps -3 back to code 5, and
            // FilterUtils.isCollectGroup tests for the same number.
            fg.setNumber(-3);
            fg.setId(-3L);
            List<FilterGroup> groups = new ArrayList<>();
            groups.add(fg);
            collectCategory.setGroups(groups);
                // Inserting at position 1 places the collect category right after code 0 and moves
                // each later category one position down.
                list.add(1, collectCategory);
            return true;
        } else {
            // A category already in the list is not added twice, and false then means nothing
            // changed.
            if (!list.contains(collectCategory)) {
                list.add(1, collectCategory);
                return true;
            }
        }
        return false;
    }

    public static String getCurrentCategoryName(Context context) {
        if (context == null) {
            return "";
        }
        // Codes 0 and 4, and any unlisted code, give an empty name here, unlike in
        // getCategoryName.
        switch (FilterConfig.getCurrentSort(context)) {
            case 1:
                return context.getString(R.string.portrait);
            case 2:
                return context.getString(R.string.food);
            case 3:
                return context.getString(R.string.landscape);
            case 5:
                return context.getString(R.string.collect);
        }
        return "";
    }

    /**
     * Returns the list position of the category with the given code. For example, once the collect
     * category is inserted, code 1 sits at position 2. An unknown code, or a list not yet built,
     * gives 0.
     */
    public static int getCategoryIndex(int code) {
        if (categoryList != null && !categoryList.isEmpty()) {
            int size = categoryList.size();
            for (int i = 0; i < size; i++) {
                if (categoryList.get(i).getIndex() == code) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static int getCategoryTypeOfGroup(int number) {
        switch (number) {
            case 0:
                return 0;
            case 5017:
                return 2;
            case 5023:
                return 3;
            case -3:
                return 5;
            case 5016:
            case 5002:
            case 6008:
                    return 1;
            default:
                // Any group number not listed counts as code 4, the others category.
                return 4;
        }
    }
}
