package com.drarerix.came.puzzle.patchedworld.event;

import com.drarerix.came.cloudalbum.bean.CAImageInfo;

/**
 * Posted when the puzzle screen replaces the image of one cell, so the album's puzzle panel shows
 * the new image in that cell.
 */
public class PuzzleEvent {

    private int index;
    private CAImageInfo imageInfo;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CAImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(CAImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
