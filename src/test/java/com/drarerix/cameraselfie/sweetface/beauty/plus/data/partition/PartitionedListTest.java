package com.drarerix.cameraselfie.sweetface.beauty.plus.data.partition;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** Splitting a list: the source items that pass, and the target items that the source does not already hold. */
public class PartitionedListTest {

    private static final Partition.Predicate<String> NOT_EMPTY = new Partition.Predicate<String>() {
        @Override
        public boolean matches(String item) {
            return !item.isEmpty();
        }

        @Override
        public boolean isDuplicate(String a, String b) {
            return a.equals(b);
        }
    };

    @Test
    public void passingSourceItemsAndTargetItemsWithoutADuplicateAreKept() {
        PartitionedList<String> list = new PartitionedList<>(Arrays.asList("a", "", "b"), Arrays.asList("b", "c"), NOT_EMPTY);

        assertEquals(Arrays.asList("a", "b"), list.getMatched());
        assertEquals(Collections.singletonList("c"), list.getUnmatched());
    }
}
