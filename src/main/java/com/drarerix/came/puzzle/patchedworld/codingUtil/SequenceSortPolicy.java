package com.drarerix.came.puzzle.patchedworld.codingUtil;

/**
 * Where SequenceInserter puts an object: at the head, before or after a reference object, or at
 * the end.
 */
public enum SequenceSortPolicy {
    FIRST,
    BEFORE,
    AFTER,
    LAST
}
