/*
 * A contract for finding the patch view under a touch and for handling touches. It also covers
 * selecting views one at a time, by a set of PatchFilter tests, within a given list, or all at
 * once.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import java.util.List;


public interface PatchSelector {
    @Nullable
    public PatchView findPatchAt(PatchView view, MotionEvent event);

    public boolean handleTouch(PatchView view, MotionEvent event);

    public void select(PatchView view);

    public boolean selectByFilter(@NonNull PatchFilter... filters);

    public boolean selectMatching(@NonNull List<PatchView> targets, @NonNull PatchFilter... filters);

    public void selectAll(PatchView... views);
}
