/*
 * Carries layout settings (a level, a mode, spacing and padding) as plain ints. Each setter
 * returns this, so calls chain, as in new DisplayConfig().setMode(TYPE_TWO).setPadding(8).
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

public class DisplayConfig {


    /**
     * Both private annotations have no members and no target or retention, so they only tag which
     * ints hold level or mode values. The compiler does not hold those ints to TYPE_ONE through
     * TYPE_SEVEN.
     */
    private @interface LevelAnnotation {
    }


    private @interface ModeAnnotation {
    }

    /**
     * Candidate values run from 1 to 7, while level and mode start at 0, which matches none of
     * them until a setter runs.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SIX = 6;
    public static final int TYPE_SEVEN = 7;

    @LevelAnnotation
    private int level;
    @ModeAnnotation
    private int mode;
    private int spacing;
    private int padding;

    public int getMode() {
        return mode;
    }

    public int getPadding() {
        return padding;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getLevel() {
        return level;
    }


    public DisplayConfig setMode(@ModeAnnotation int mode) {
        this.mode = mode;
        return this;
    }

    public DisplayConfig setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public DisplayConfig setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public DisplayConfig setLevel(@LevelAnnotation int level) {
        this.level = level;
        return this;
    }

}
