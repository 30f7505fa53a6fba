/*
 * A callback with no arguments that WorldMaskView fires when its album square is pressed.
 */
package com.drarerix.came.puzzle.patchedworld;

public interface OnAlbumClickListener {
    public void onAlbumClick();
}
