/*
 * Task run by TaskRunner that builds the country list from a bundled JSON asset. It reads the
 * whole file into memory and parses it as one JSON object, then uses Gson to turn each member
 * value into a LocationBean. The beans are wrapped as CountryItems in both of the activity's
 * lists, and a message to the activity's handler then makes the adapter refresh.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country;

import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.task.NamedTask;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.country.github.CountryItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class LoadCountryListTask extends NamedTask {

    final ChooseCountryActivity activity;

    LoadCountryListTask(ChooseCountryActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            List<LocationBean> countries = new ArrayList<>();
            // 国家数据从assets中的JSON文件获取
            InputStream inputStream = activity.getAssets().open("location/location_iso.json");
            int len;
            byte[] buf = new byte[4096];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // read returns -1 at end of stream, so the loop stops there.
            while ((len = inputStream.read(buf)) > 0) {
                // Bytes are collected first and decoded once, so no multi-byte character is split
                // at a chunk boundary. It also uses the platform charset, not an explicit one.
                bos.write(buf, 0, len);
            }
            JSONObject jsonObject = new JSONObject(new String(bos.toByteArray(), Charset.defaultCharset()));

            // Member keys are not kept; only each value becomes a row, in the order the JSONObject
            // iterates its keys.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String jsonString = jsonObject.getString(key);
                LocationBean countryBean = com.renvozo.webview.utils.GsonHelper.getGson().fromJson(jsonString,
                        LocationBean.class);
                countries.add(countryBean);
            }
            // fromLocations is called once per list, so the two are separate List objects and
            // clearing filteredCountries during a search leaves allCountries intact.
            activity.allCountries.addAll(CountryItem.fromLocations(countries));
            activity.filteredCountries.addAll(CountryItem.fromLocations(countries));
            activity.handler.obtainMessage()
                    .sendToTarget();
        } catch (Exception e) {
            Debug.c(e);
        }
    }

}
