/*
 * Fixed set of eight collage proportions, each a label and a width-to-height ratio; DEFAULT has
 * ratio 0, which keeps the template's own proportion.
 */
package com.drarerix.came.puzzle.patchedworld.model;

/**
 * The proportions the collage offers.
 */
public final class EffectTypes {

    public static final PuzzleEffect DEFAULT = new PuzzleEffect("original", 0f);
    public static final PuzzleEffect FIRST = new PuzzleEffect("1:1", 1f);
    /**
     * 3:4 is 0.75: three units wide for every four high.
     */
    public static final PuzzleEffect SECOND = new PuzzleEffect("3:4", 3f / 4f);
    public static final PuzzleEffect THIRD = new PuzzleEffect("4:3", 4f / 3f);
    public static final PuzzleEffect FOURTH = new PuzzleEffect("9:16", 9f / 16f);
    public static final PuzzleEffect FIFTH = new PuzzleEffect("16:9", 16f / 9f);
    public static final PuzzleEffect SIXTH = new PuzzleEffect("2:3", 2f / 3f);
    public static final PuzzleEffect SEVENTH = new PuzzleEffect("4:5", 4f / 5f);

    private EffectTypes() {
    }
}
