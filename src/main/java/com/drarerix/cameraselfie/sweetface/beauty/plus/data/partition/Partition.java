/*
 * Splits items into matched and unmatched lists through a Predicate that tests single items and
 * detects duplicate pairs.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data.partition;

import java.util.List;

public interface Partition<T> {
    interface Predicate<R> {
        boolean matches(R item);

        boolean isDuplicate(R a, R b);
    }

    List<T> getUnmatched();

    List<T> getMatched();
}
