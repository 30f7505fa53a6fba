package com.drarerix.came.puzzle.patchedworld.imageware.image_process.types;

/**
 * The forms a collage photo is kept in: as loaded, scaled to fit the preview, and the preview
 * with its processing applied.
 */
public enum ImageState {
    ORIGINAL,
    FIT_PREVIEW,
    PREVIEW_PROCESSED
}
