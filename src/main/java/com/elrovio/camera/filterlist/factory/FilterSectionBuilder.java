/*
 * Assembles the ordered sections of the filter picker. The original entry comes first, then an
 * optional database section, then one section per remaining group, and a trailing more entry last.
 * When showDatabase is set, the caller's groups list is pruned in place before the group sections
 * are made, so the caller sees the removals. isAbroadUser turns off showAll on the database
 * section and disables the group numbered 5025.
 */
package com.elrovio.camera.filterlist.factory;

import com.elrovio.camera.filterlist.model.FilterItemData;
import com.elrovio.camera.filterlist.model.FilterSection;
import com.elrovio.camera.filterlist.section.DatabaseFilterSection;
import com.elrovio.camera.filterlist.section.GroupFilterSection;
import com.elrovio.camera.filterlist.section.MoreFilterSection;
import com.elrovio.camera.filterlist.section.OriginalFilterSection;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterGroup;

import app.beauty.pref.ActivityTracker;
import app.beauty.pref.PictureSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterSectionBuilder {

    public static List<FilterSection<FilterItemData<FilterGroup, Filter>>> buildSections(List<FilterGroup> groups, boolean showDatabase, boolean isAbroadUser) {
        List<FilterSection<FilterItemData<FilterGroup, Filter>>> sections = new ArrayList<>();

        OriginalFilterSection originalFilterSection = new OriginalFilterSection();
        sections.add(originalFilterSection);

        if (showDatabase) {
            DatabaseFilterSection databaseFilterSection = new DatabaseFilterSection();
            // showAll is the opposite of isAbroadUser, so for abroad users the database section
            // leaves out filters that FilterUtils marks as group 5025 filters.
            databaseFilterSection.setShowAll(!isAbroadUser);
            sections.add(databaseFilterSection);
            int level = PictureSettings.getQualityLevel();
            // Removal goes through the Iterator so the list can shrink during the walk. groups
            // must be non-null here, since this loop runs before the null check below.
            Iterator<FilterGroup> iterator = groups.iterator();
            while (iterator.hasNext()) {
                FilterGroup group = iterator.next();
                // Group 7001 is dropped only when the quality level is 0, and group 5025 only when
                // the special filter flag is off. Both removals happen only inside this branch.
                if (group.getNumber() == 7001 && level == 0) {
                    iterator.remove();
                }
                if (group.getNumber() == 5025 && !ActivityTracker.isSpecialFilterEnabled(BaseApplication.getApplication())) {
                    iterator.remove();
                }
            }
        }


        if (groups != null && !groups.isEmpty()) {
            for (int i = 0; i < groups.size(); i++) {
                FilterGroup group = groups.get(i);
                GroupFilterSection groupFilterSection = new GroupFilterSection(group);
                // The 5025 section is still added when disabled, and its loadItems then returns an
                // empty list.
                if (group.getNumber() == 5025) {
                    groupFilterSection.setEnabled(!isAbroadUser);
                }
                sections.add(groupFilterSection);
            }
        }


        MoreFilterSection moreFilterSection = new MoreFilterSection();
        sections.add(moreFilterSection);

        return sections;
    }
}
