package com.drarerix.came.mypage.record;

import java.util.Iterator;
import java.util.List;

/**
 * Tidies the effect records of one editing step before they are saved.
 */
public class ReportHelper {

    /**
     * Collapses every record with the given name into the first one, which keeps the largest
     * strength.
     */
    public static void mergeRecords(List<EffectItem> records, String name) {
        if (records == null || name == null) {
            return;
        }
        EffectItem first = null;
        Iterator<EffectItem> it = records.iterator();
        while (it.hasNext()) {
            EffectItem item = it.next();
            if (item == null || !name.equals(item.getName())) {
                continue;
            }
            if (first == null) {
                first = item;
            } else {
                first.setValue(Math.max(first.getValue(), item.getValue()));
                it.remove();
            }
        }
    }
}
