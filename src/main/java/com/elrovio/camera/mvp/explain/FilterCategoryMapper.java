/*
 * Builds a FilterExplain for a filter group from a fixed table in code. A SparseArray maps filter
 * group numbers to a FilterStyleConfig holding a category id and a style id. resolve looks the
 * group up, turns the category into a localized name and a hex colour string, and turns the style
 * into a localized style name stored as the bean's code. Group numbers missing from the table get
 * a default config, so any non-null group yields a bean. The table is filled once in the
 * constructor and is not changed afterwards by this class.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.util.SparseArray;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.bean.FilterGroup;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

public class FilterCategoryMapper implements FilterResolver {

    /**
     * Style ids stored in FilterStyleConfig and translated by getStyleName; STYLE_NONE has no case
     * there, so it yields an empty string.
     */
    private static final int STYLE_NATURE_BEAUTY = 0;
    private static final int STYLE_PINK_SUNSET = 1;
    private static final int STYLE_IDEAL_PEOPLE = 2;
    private static final int STYLE_IDEAL_BARE = 3;
    private static final int STYLE_BEST_FOOD = 4;
    private static final int STYLE_NOSTALGIC = 5;
    private static final int STYLE_VINTAGE_FILM = 6;
    private static final int STYLE_STYLIZE = 7;
    private static final int STYLE_ART = 8;
    private static final int STYLE_NONE = 9;

    /**
     * Category ids read by both getCategoryName and getColorHex; CATEGORY_OTHER shares the default
     * branch of both switches, so unknown ids behave like it.
     */
    private static final int CATEGORY_PEOPLE = 0;
    private static final int CATEGORY_MAKEUP = 1;
    private static final int CATEGORY_FOOD = 2;
    private static final int CATEGORY_VINTAGE = 3;
    private static final int CATEGORY_FILM = 4;
    private static final int CATEGORY_STYLIZE = 5;
    private static final int CATEGORY_OTHER = 6;

    /**
     * Keyed by filter group number, which SparseArray stores without boxing the int keys. The
     * capacity 32 is only a starting size; the table ends up holding 37 entries and grows to fit
     * them.
     */
    private SparseArray<FilterStyleConfig> styleConfigs;

    /**
     * Returned for every group number missing from styleConfigs, so getConfig never returns null.
     */
    private FilterStyleConfig defaultConfig;

    public FilterCategoryMapper() {
        styleConfigs = new SparseArray<>(32);
        initConfigs();
        // The literal arguments equal CATEGORY_OTHER and STYLE_NONE, so unknown groups get the
        // "other" name and colour with an empty style name.
        defaultConfig = new FilterStyleConfig(6, 9);
    }

    /**
     * SparseArray keeps one value per key, so each group number maps to exactly one category and
     * style pair, and a repeated key would replace the earlier entry. Many groups share a pair;
     * 5025 pairs CATEGORY_FOOD with STYLE_ART rather than STYLE_BEST_FOOD.
     */
    private void initConfigs() {
        styleConfigs.put(6015, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        styleConfigs.put(5002, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        styleConfigs.put(5016, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        styleConfigs.put(5008, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_NATURE_BEAUTY));
        styleConfigs.put(5007, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        styleConfigs.put(5019, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        styleConfigs.put(5021, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_PINK_SUNSET));
        styleConfigs.put(6013, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        styleConfigs.put(5018, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        styleConfigs.put(5004, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        styleConfigs.put(5023, new FilterStyleConfig(CATEGORY_PEOPLE, STYLE_IDEAL_PEOPLE));
        styleConfigs.put(8000, new FilterStyleConfig(CATEGORY_MAKEUP, STYLE_IDEAL_BARE));
        styleConfigs.put(5017, new FilterStyleConfig(CATEGORY_FOOD, STYLE_BEST_FOOD));
        styleConfigs.put(6014, new FilterStyleConfig(CATEGORY_FOOD, STYLE_BEST_FOOD));
        styleConfigs.put(5025, new FilterStyleConfig(CATEGORY_FOOD, STYLE_ART));
        styleConfigs.put(6010, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(6012, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5013, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5015, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5005, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5010, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5003, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5027, new FilterStyleConfig(CATEGORY_VINTAGE, STYLE_NOSTALGIC));
        styleConfigs.put(5024, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(6008, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(6009, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(5020, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(6001, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(5006, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(6006, new FilterStyleConfig(CATEGORY_FILM, STYLE_VINTAGE_FILM));
        styleConfigs.put(5012, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(6002, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(6004, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(6005, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(5022, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(6007, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
        styleConfigs.put(5026, new FilterStyleConfig(CATEGORY_STYLIZE, STYLE_STYLIZE));
    }


    /**
     * Logs the requested number through Debug, then returns the mapped config or defaultConfig.
     * For example, 5017 gives food with best food, while 1234, which is not in the table, gives
     * the default.
     */
    public FilterStyleConfig getConfig(int filterGroupNumber) {
        Debug.b("mapper","id="+filterGroupNumber);
        FilterStyleConfig config = styleConfigs.get(filterGroupNumber);
        if (config == null) {
            return defaultConfig;
        }
        return config;
    }

    @Override
    public FilterExplain resolve(Context context, FilterGroup filterGroup, Filter filter) {
        // A null group yields null. Any other group yields a filled bean because getConfig falls
        // back to the default. The filter argument is not read by this resolver.
        if (filterGroup == null) {
            return null;
        } else {
            FilterExplain explain = new FilterExplain();
            FilterStyleConfig config = getConfig(filterGroup.getNumber());
            if (config != null) {
                explain.setName(getCategoryName(context, config.getCategory()));
                explain.setColor(getColorHex(config.getCategory()));
                // The style's display name goes into the code field, where SampleExplainResolver
                // also stores display text.
                explain.setCode(getStyleName(context, config.getStyle()));
                return explain;
            }
            return null;
        }
    }

    /**
     * Gives an empty string for a null context instead of reading resources; any category id
     * outside 0 to 5 gets the filter_other string.
     */
    public String getCategoryName(Context context, int category) {
        if (context == null) {
            return "";
        }
        switch (category) {
            case CATEGORY_PEOPLE:
                return context.getString(R.string.filter_people);
            case CATEGORY_MAKEUP:
                return context.getString(R.string.filter_makeup);
            case CATEGORY_FOOD:
                return context.getString(R.string.filter_food);
            case CATEGORY_VINTAGE:
                return context.getString(R.string.filter_vintage);
            case CATEGORY_FILM:
                return context.getString(R.string.filter_film);
            case CATEGORY_STYLIZE:
                return context.getString(R.string.filter_stylize);
            case CATEGORY_OTHER:
            default:
                return context.getString(R.string.filter_other);
        }
    }

    /**
     * Also gives an empty string for a null context. STYLE_STYLIZE reuses the category string
     * filter_stylize, and ids with no case, such as STYLE_NONE, give "".
     */
    public String getStyleName(Context context, int style) {
        if (context == null) {
            return "";
        }

        switch (style) {
            case STYLE_NATURE_BEAUTY:
                return context.getString(R.string.nature_beauty);
            case STYLE_PINK_SUNSET:
                return context.getString(R.string.pink_suset);
            case STYLE_IDEAL_PEOPLE:
                return context.getString(R.string.ideal_people);
            case STYLE_IDEAL_BARE:
                return context.getString(R.string.ideal_bare);
            case STYLE_BEST_FOOD:
                return context.getString(R.string.best_food);
            case STYLE_NOSTALGIC:
                return context.getString(R.string.nostalgic);
            case STYLE_VINTAGE_FILM:
                return context.getString(R.string.vintage_film);
            case STYLE_STYLIZE:
                return context.getString(R.string.filter_stylize);
            case STYLE_ART:
                return context.getString(R.string.v7_art);
            default:
                return "";
        }
    }

    /**
     * Needs no context, so resolve still sets a colour when the names fall back to "". Each
     * category has one fixed string, and unknown ids get the same string as CATEGORY_OTHER, which
     * SampleExplainResolver also uses for its default bean.
     */
    public String getColorHex(int category) {
        switch (category) {
            case CATEGORY_PEOPLE:
                return "#95BCED";
            case CATEGORY_MAKEUP:
                return "#FFB0B0";
            case CATEGORY_FOOD:
                return "#FFBB00";
            case CATEGORY_VINTAGE:
                return "#D4B79C";
            case CATEGORY_FILM:
                return "#74A6A6";
            case CATEGORY_STYLIZE:
                return "#cdb8ee";
            case CATEGORY_OTHER:
            default:
                return "#97b1cf";
        }
    }
}
