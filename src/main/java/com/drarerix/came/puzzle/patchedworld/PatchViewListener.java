/*
 * Receives touches on patch views, where the view may be null. It is also told when a
 * PatchedWorldView attaches or detaches.
 */
package com.drarerix.came.puzzle.patchedworld;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

public interface PatchViewListener {
    void onPatchTouched(@Nullable PatchView patchView, @NonNull MotionEvent event);

    void onWorldAttached(@NonNull PatchedWorldView worldView);

    void onWorldDetached(@NonNull PatchedWorldView worldView);
}
