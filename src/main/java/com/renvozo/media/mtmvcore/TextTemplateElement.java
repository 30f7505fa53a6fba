/*
 * Describes one sprite in a text template: its texture source, its position relative to the
 * group's corner, its size and an optional list of cell widths. With no cells the element becomes
 * one track. With cells, MTTextTemplateGroup splits it into one track per cell, from left to
 * right.
 */
package com.renvozo.media.mtmvcore;

import java.util.List;

public class TextTemplateElement {

    private String source;

    private float x;
    private float y;
    /**
     * Null or empty means one track. Once cells are set, updateElements skips this element's
     * tracks and no longer updates them.
     */
    private List<Integer> cells = null;
    private int width;
    private int height;

    public TextTemplateElement(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCells(List<Integer> cells) {
        this.cells = cells;
    }

    public List<Integer> getCells() {
        return cells;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
