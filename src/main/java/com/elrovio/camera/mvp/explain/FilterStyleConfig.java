package com.elrovio.camera.mvp.explain;

/**
 * The category and style that a filter group is explained under.
 */
class FilterStyleConfig {

    private final int category;
    private final int style;

    FilterStyleConfig(int category, int style) {
        this.category = category;
        this.style = style;
    }

    int getCategory() {
        return category;
    }

    int getStyle() {
        return style;
    }
}
