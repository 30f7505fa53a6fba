/*
 * Holds what MTTextTemplateGroup needs to build or update a text template. That is an id and type
 * fixed at construction, a start position, an RGB color, the group's center and size, and two
 * ordered element lists. The getters return the live array and lists, so later changes still reach
 * whoever holds the config. The order of elements and extras decides which track each one maps to.
 */
package com.renvozo.media.mtmvcore;

import java.util.ArrayList;
import java.util.List;

public class TextTemplateConfig {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_TEXT = 1;
    /**
     * MTTextTemplateGroup.apply rebuilds the native group only for TYPE_ANIMATED.
     */
    public static final int TYPE_ANIMATED = 2;

    private long startPos;

    private int id;
    private int type;

    /**
     * Stored as fractions from 0 to 1, and stays 0, 0, 0 until setColor is called.
     */
    private float[] color = new float[3];

    private float offsetX;
    private float offsetY;
    private int width;
    private int height;
    private List<TextTemplateElement> elements = new ArrayList<>();
    private List<TextTemplateElement> extraElements = new ArrayList<>();

    public TextTemplateConfig(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public float[] getColor() {
        return color;
    }

    public void setColor(int r, int g, int b) {
        // Example: 255 gives 1.0 and 128 gives about 0.502. Inputs outside 0 to 255 are not
        // clamped.
        color[0] = (float)r / 255.0f;
        color[1] = (float)g / 255.0f;
        color[2] = (float)b / 255.0f;
    }

    /**
     * This is the group's center; MTTextTemplateGroup subtracts half the size to get the corner
     * that element positions are relative to.
     */
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void addElement(TextTemplateElement element) {
        elements.add(element);
    }

    public List<TextTemplateElement> getElements() {
        return elements;
    }

    public void addExtraElement(TextTemplateElement element) {
        extraElements.add(element);
    }

    public List<TextTemplateElement> getExtraElements() {
        return extraElements;
    }
}
