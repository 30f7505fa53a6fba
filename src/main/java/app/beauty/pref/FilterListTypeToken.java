/*
 * Captures the type List<Filter> so Gson can parse stored JSON into filters.
 */
package app.beauty.pref;

import com.google.gson.reflect.TypeToken;
import com.renvozo.template.bean.Filter;

import java.util.List;

final class FilterListTypeToken extends TypeToken<List<Filter>> {
}
