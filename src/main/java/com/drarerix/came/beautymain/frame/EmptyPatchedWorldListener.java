/*
 * Listener that PuzzlePresenter installs on the puzzle view as its checked-change listener. Each
 * of its three callbacks has an empty body, so world, patch and check changes trigger nothing
 * here.
 */
package com.drarerix.came.beautymain.frame;

import android.support.annotation.NonNull;

import com.drarerix.came.puzzle.patchedworld.PatchedWorldView;

class EmptyPatchedWorldListener implements PatchedWorldView.OnWorldChangeListener {
    final PuzzlePresenter presenter;

    EmptyPatchedWorldListener(PuzzlePresenter puzzlePresenter) {
        presenter = puzzlePresenter;
    }

    @Override
    public void onWorldChanged() {

    }

    @Override
    public void onPatchesChanged() {

    }

    @Override
    public void onCheckedChanged(@NonNull PatchedWorldView patchedWorldView, int id) {


    }
}
