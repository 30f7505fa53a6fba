/*
 * Holds one movie-effect setting: a mode that defaults to 2, a level that defaults to 70, and an
 * optional filter. The filter getters return 0 when no filter is set, so to callers such as the
 * process task a filter id of 0 means no filter.
 */
package com.elrovio.camera.beauty;

import com.renvozo.template.bean.BaseBean;
import com.renvozo.template.bean.Filter;

public class MovieBean extends BaseBean {

    private int mMode = 2;
    private Filter mFilter;
    private int mLevel = 70;

    MovieBean() {

    }

    /**
     * Copies the mode and the level, and copies the filter through its own clone; a null filter
     * stays null.
     */
    @Override
    public MovieBean clone() {
        MovieBean movie = new MovieBean();
        movie.setMode(mMode);
        movie.setFilter(mFilter != null ? mFilter.clone() : null);
        movie.setLevel(mLevel);
        return movie;
    }

    public Filter getFilter() {
        return mFilter;
    }

    public int getFilterAlpha() {
        return mFilter != null ? mFilter.getAlpha() : 0;
    }

    public int getFilterId() {
        return mFilter != null ? mFilter.getFilterId() : 0;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getMode() {
        return mMode;
    }

    public void setFilter(Filter filter) {
        this.mFilter = filter;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

}
