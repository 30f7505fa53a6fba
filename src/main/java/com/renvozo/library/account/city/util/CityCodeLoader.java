/*
 * Loads a country, province and city tree from one JSON asset per language variant and caches each
 * tree in a static list that is parsed only while it is empty. The public getters pick a list by
 * language tag, by a numeric type, or fixed English, and hold LOCK while loading and returning it.
 * fillPlaceNames picks a list by the default locale's region and copies names into an
 * AccountSdkPlace by matching ids. The returned lists are the caches themselves, so changes made
 * by callers persist across calls.
 */
package com.renvozo.library.account.city.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.renvozo.library.account.util.AccountLanauageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CityCodeLoader {
    private static final String KEY_CITY_CODE = "cityCode";

    /**
     * Per-asset caches filled by loadCountries and guarded by LOCK in the public methods; only
     * cnCountries is additionally wrapped in a synchronized list.
     */
    private static final List<AccountSdkPlace.Country> cnCountries = Collections.synchronizedList(new ArrayList<AccountSdkPlace.Country>());
    private static final List<AccountSdkPlace.Country> enCountries = new ArrayList<AccountSdkPlace.Country>();
    private static final List<AccountSdkPlace.Country> twCountries = new ArrayList<AccountSdkPlace.Country>();
    private static final Object LOCK = new Object();

    /**
     * Characters that normalizeName strips when one of them is the last character of a name.
     */
    private static final String ADMIN_SUFFIXES = "省市县区縣區州";

    public static List<AccountSdkPlace.Country> getCountriesByLanguage(Context context) {
        synchronized (LOCK) {
            // The tag from AccountLanauageUtil picks the asset: simplified Chinese reads CN,
            // traditional Chinese and DEFAULT_LANGUAGE both read TW, and anything else reads EN.
            String language = AccountLanauageUtil.getLanguageTag();
            if(AccountLanauageUtil.SIMPLIFIED_CHINESE.equalsIgnoreCase(language)){
                List<AccountSdkPlace.Country> list = cnCountries;
                loadCountries(context, list, "AccountSdk_CityCode_CN");
                return list;
            } else if(AccountLanauageUtil.TRADITIONAL_CHINESE.equalsIgnoreCase(language)){
                List<AccountSdkPlace.Country> list = twCountries;
                loadCountries(context, list, "AccountSdk_CityCode_TW");
                return list;
            } else if(AccountLanauageUtil.DEFAULT_LANGUAGE.equalsIgnoreCase(language)){
                List<AccountSdkPlace.Country> list = twCountries;
                loadCountries(context, list, "AccountSdk_CityCode_TW");
                return list;
            } else {
                List<AccountSdkPlace.Country> list = enCountries;
                loadCountries(context, list, "AccountSdk_CityCode_EN");
                return list;
            }
        }
    }

    public static List<AccountSdkPlace.Country> getEnglishCountries(Context context) {
        synchronized (LOCK) {
            List<AccountSdkPlace.Country> list = enCountries;
            loadCountries(context, list, "AccountSdk_CityCode_EN");
            return list;
        }
    }

    public static List<AccountSdkPlace.Country> getCountriesByType(Context context, int cityType) {
        synchronized (LOCK) {
            // A cityType of 1 gives English, 2 gives traditional Chinese, and every other value,
            // including 0 or negatives, gives the CN list.
            if (cityType == 1) {
                List<AccountSdkPlace.Country> list = enCountries;
                loadCountries(context, list, "AccountSdk_CityCode_EN");
                return list;
            } else if (cityType == 2) {
                List<AccountSdkPlace.Country> list = twCountries;
                loadCountries(context, list, "AccountSdk_CityCode_TW");
                return list;
            }

            List<AccountSdkPlace.Country> list = cnCountries;
            loadCountries(context, list, "AccountSdk_CityCode_CN");
            return list;
        }
    }

    public static boolean fillPlaceNames(Context context, AccountSdkPlace place) {
        synchronized (LOCK) {
            // Chooses by the default locale's region rather than by the language tag used in
            // getCountriesByLanguage, so the two can pick different lists on one device: CN reads
            // CN, TW or HK reads TW, and any other region reads EN.
            String country = Locale.getDefault().getCountry();
            if ("CN".equalsIgnoreCase(country)) {
                return matchAndFillPlace(context, cnCountries, place, "AccountSdk_CityCode_CN");
            } else if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
                return matchAndFillPlace(context, twCountries, place, "AccountSdk_CityCode_TW");
            } else {
                return matchAndFillPlace(context, enCountries, place, "AccountSdk_CityCode_EN");
            }
        }
    }

    /**
     * The list parameter is whichever cache the caller passes. The method returns false only when
     * place or its country is null or no country id matches. Once the country matches, it returns
     * true even if the province or city id is not found in it, and those names stay unchanged.
     * Example: ids (1, 2, null) finds country 1 and names it, finds province 2 and names it, then
     * returns true because city is null.
     */
    private static boolean matchAndFillPlace(Context context, List<AccountSdkPlace.Country> cnCountries, AccountSdkPlace place, String assetName) {
        if (place == null || place.country == null) {
            return false;
        }
        // An asset that fails to load leaves the list empty, and the method then returns false.
        if (cnCountries.isEmpty()) {
            loadCountries(context, cnCountries, assetName);
        }
        int countrySize = cnCountries.size();
        if (countrySize > 0) {
            Iterator<AccountSdkPlace.Country> countryIterator = cnCountries.iterator();
            while (countryIterator.hasNext()) {
                AccountSdkPlace.Country c = countryIterator.next();
                if (c == null) {
                    continue;
                } else if (c.id == place.country.id) {
                    place.country.name = c.name;
                    if (place.province == null) {
                        return true;
                    }
                } else {
                    continue;
                }

                // Reached only for the matching country with a non-null province; the first
                // province with a matching id wins.
                for (AccountSdkPlace.Province p : c.provinceArrayList) {
                    if (p == null) {
                        continue;
                    } else if (p.id == place.province.id) {
                        place.province.name = p.name;
                        if (place.city == null) {
                            return true;
                        }
                    } else {
                        continue;
                    }
                    // Reached only for the matching province with a non-null city.
                    for (AccountSdkPlace.City city : p.cityArrayList) {
                        if (city == null) {
                            continue;
                        } else if (city.id == place.city.id) {
                            place.city.name = city.name;
                            return true;
                        } else {
                            continue;
                        }
                    }
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the asset only while listToSave is empty. On an IOException the list stays empty, so
     * the next call tries again. The JSON maps country ids to objects with a "country" name and a
     * "provinces" object; that object maps province ids to objects with a "province" name and a
     * "citys" object of city id to name.
     */
    private static List<AccountSdkPlace.Country> loadCountries(Context context, List<AccountSdkPlace.Country> listToSave, String assetName) {
        if (listToSave.size() < 1) {
            InputStream inputStream = null;
            AssetManager assetManager = context.getAssets();
            String jsonString;
            try {
                inputStream = assetManager.open(assetName);
                byte[] buffer = readStream(inputStream);
                // Decoded with the platform default charset, which is UTF-8 on Android.
                jsonString = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                return listToSave;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A JSONException stops parsing, but countries added before it stay in the list;
            // because the list is then not empty, the asset is not read again.
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    AccountSdkPlace.Country country = new AccountSdkPlace.Country();
                    // Keys must be decimal integers; any other key throws NumberFormatException,
                    // which is not caught here and propagates to the caller.
                    country.id = Integer.parseInt(iterator.next());

                    JSONObject jsonCountry = jsonObject.optJSONObject(String.valueOf(country.id));
                    country.name = jsonCountry.optString("country");
                    JSONObject provinceJson = jsonCountry.optJSONObject("provinces");
                    parseProvinces(country.provinceArrayList, provinceJson);
                    listToSave.add(country);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listToSave;
    }

    /**
     * Same key scheme one level down; a null object, which optJSONObject returns for a missing
     * "provinces" entry, leaves the country with an empty list.
     */
    private static void parseProvinces(List<AccountSdkPlace.Province> listToSave, JSONObject provinceJson) {
        if (provinceJson == null) {
            return;
        }
        Iterator<String> iterator = provinceJson.keys();
        while (iterator.hasNext()) {
            AccountSdkPlace.Province province = new AccountSdkPlace.Province();
            province.id = Integer.parseInt(iterator.next());
            JSONObject jsonProvinces = provinceJson.optJSONObject(String.valueOf(province.id));
            province.name = jsonProvinces.optString("province");
            JSONObject citysJson = jsonProvinces.optJSONObject("citys");
            parseCities(province.cityArrayList, citysJson);
            listToSave.add(province);
        }
    }

    /**
     * At this level each id maps directly to a name string rather than to an object.
     */
    private static void parseCities(ArrayList<AccountSdkPlace.City> listToSave, JSONObject citysJson) {
        if (citysJson == null) {
            return;
        }
        Iterator<String> iterator = citysJson.keys();
        while (iterator.hasNext()) {
            AccountSdkPlace.City city = new AccountSdkPlace.City();
            city.id = Integer.parseInt(iterator.next());
            city.name = citysJson.optString(String.valueOf(city.id));
            listToSave.add(city);
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and returns all the bytes. It leaves
     * inputSteam open, and loadCountries closes it in its finally block.
     */
    public static byte[] readStream(InputStream inputSteam) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inputSteam.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            byte[] data = outputStream.toByteArray();
            outputStream.close();
            return data;
        } catch (IOException e) {
            // rethrown undeclared so callers catching IOException still handle it
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Linear search in the list chosen by language; it returns null when no id matches, including
     * when the asset failed to load.
     */
    public static AccountSdkPlace.Country getCountryById(Activity activity, int countryId) {
        List<AccountSdkPlace.Country> finalList = getCountriesByLanguage(activity);
        for (AccountSdkPlace.Country country : finalList) {
            if (countryId == country.id) {
                return country;
            }
        }
        return null;
    }

    /**
     * 去掉空格，去掉省市县等后缀名字，转为英文小写
     */
    public static String normalizeName(String nameStr) {
        if (nameStr == null) {
            return null;
        }
        //去掉空格换行 制表符 \s*
        nameStr = nameStr.replaceAll("\\s*", "");
        // Example: " Guang Dong " becomes "GuangDong"; its last character is not a suffix, so the
        // result is "guangdong". At most one trailing suffix character is removed, and an empty or
        // all-whitespace input returns "".
        int lastIndex = nameStr.length() - 1;
        if (lastIndex < 0) {
            return nameStr;
        }
        String lastword = nameStr.substring(lastIndex);
        // lastword is a single character, so contains tests whether it is one of the
        // ADMIN_SUFFIXES characters.
        if (ADMIN_SUFFIXES.contains(lastword)) {
            return nameStr.substring(0, lastIndex).toLowerCase();
        }
        return nameStr.toLowerCase();
    }
}
