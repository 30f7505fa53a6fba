/*
 * Builds the list of puzzle materials for a level, each holding a relative path under puzzle/3001
 * and a level-index label. Level 1 takes the fixed set of four from getDefaultItems, any higher
 * level gets five generated entries, and zero or negative levels get an empty list.
 */
package com.drarerix.came.puzzle.patchedworld.catalog;

import com.drarerix.came.puzzle.patchedworld.model.PatchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PuzzleCatalog {

    private static final String BASE_DIR = "puzzle/3001";
    private static final String ZIP_PREFIX = "zip30019";

    //生成拼图 预设图片文件路径 数据list
    public List<PatchMaterial> getItemsForLevel(int level) {
        List<PatchMaterial> items = new ArrayList<>();
        // Non-positive levels return the empty list rather than failing.
        if (level <= 0) {
            return items;
        }

        if (level == 1) {
            items.addAll(getDefaultItems());
        } else {
            for (int i = 1; i <= 5; i++) {
                PatchMaterial item = new PatchMaterial();
                // The path is BASE_DIR, the separator, ZIP_PREFIX, then "0", the level, "00" and
                // the index; for level 3 and i = 2 with a / separator that gives
                // puzzle/3001/zip30019030002, labelled 3-2.
                item.setPath(BASE_DIR + File.separator + ZIP_PREFIX + "0" + level + "00" + i);
                item.setLabel(level + "-" + i);
                items.add(item);
            }
        }

        return items;
    }

    //生成四张文件路径
    public List<PatchMaterial> getDefaultItems() {
        PatchMaterial item1 = new PatchMaterial();
        // These four suffixes are fixed values and do not follow the pattern generated for higher
        // levels.
        item1.setPath(BASE_DIR + File.separator + ZIP_PREFIX + "02001");
        item1.setLabel("1-1");

        PatchMaterial item2 = new PatchMaterial();
        item2.setPath(BASE_DIR + File.separator + ZIP_PREFIX + "02002");
        item2.setLabel("1-2");

        PatchMaterial item3 = new PatchMaterial();
        item3.setPath(BASE_DIR + File.separator + ZIP_PREFIX + "04001");
        item3.setLabel("1-3");

        PatchMaterial item4 = new PatchMaterial();
        item4.setPath(BASE_DIR + File.separator + ZIP_PREFIX + "09001");
        item4.setLabel("1-4");

        List<PatchMaterial> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        return items;
    }
}
