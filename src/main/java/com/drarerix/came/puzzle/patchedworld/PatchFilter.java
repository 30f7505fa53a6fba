/*
 * A predicate that decides whether a patch, which may be null, is accepted.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.support.annotation.Nullable;

public interface PatchFilter {
    boolean accepts(@Nullable VisualPatch other);
}
