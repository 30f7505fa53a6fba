/*
 * Appends one list to another only when both lists are non-null and the source list has elements.
 */
package app.util.collection;

import java.util.List;

public class ListUtils {

    public static <T> void addAllIfNotEmpty(List<T> list, List<T> all) {
        if (all != null && !all.isEmpty() && list != null) {
            list.addAll(all);
        }
    }
}
