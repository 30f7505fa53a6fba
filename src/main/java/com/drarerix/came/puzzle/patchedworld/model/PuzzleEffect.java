package com.drarerix.came.puzzle.patchedworld.model;

/**
 * A proportion of the collage: its name ("3:4") and its width to height ratio; a ratio of 0 keeps
 * the template's own proportion.
 */
public class PuzzleEffect {

    private final String name;
    private final float ratio;

    public PuzzleEffect(String name, float ratio) {
        this.name = name;
        this.ratio = ratio;
    }

    public String getName() {
        return name;
    }

    public float getRatio() {
        return ratio;
    }
}
