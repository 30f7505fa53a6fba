package com.drarerix.came.puzzle.patchedworld.codingUtil;

/**
 * Remembers an object's digest in one dimension and tells whether the object has changed in that
 * dimension since.
 */
public class ChangeTracker {

    private final DigestUtil.Digester digester;
    private String recorded;

    public ChangeTracker(Class<?> type, String dimension) {
        digester = DigestUtil.getDigester(type, dimension);
    }

    /** Records the object's present state. */
    public void track(Object object) {
        recorded = digester.digest(object, true);
    }

    /** Whether the object differs from the recorded state; with update set the new state is recorded. */
    public boolean hasChanged(Object object, boolean update) {
        String current = digester.digest(object, true);
        boolean changed = !current.equals(recorded);
        if (update) {
            recorded = current;
        }
        return changed;
    }
}
