/*
 * Runs the location lookup as a background task whose single run ends in exactly one callback
 * call: a failure with a reason, or a success. The task first takes the newest last known fix from
 * the enabled providers, then asks the geocoder for one address at that point. It then looks up
 * the country entry in the asset list by a country code. That code is the geocoder's, or
 * LocationUtils' when the geocoder gave none. The coordinates are merged into that entry, or into
 * a bean built from the geocoder's answer, and the result is turned into a LocationBean.
 */
package app.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.countrylocation.util.LocationUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Finds where the device is: the coordinates of the last known fix, the country and city that
 * they name (the country list in the assets when no geocoder answers), off the main thread.
 */
public class LocationFetcher {
    /** No provider has a last known fix, or location access is not granted. */
    public static final int REASON_NO_LOCATION = 1;
    /** The fix was found but no country could be named for it. */
    public static final int REASON_NO_COUNTRY = 2;

    public interface LocationCallback {
        void onLocationSuccess(LocationBean locationBean, String country, String city);

        void onLocationFailed(int reason);
    }

    /**
     * Returns at once; the callback is called from the task's execute, so it runs on whatever
     * thread TaskRunner gives the task.
     */
    public void locate(LocationCallback callback) {
        TaskRunner.execute(new LocateTask(callback));
    }

    private static final class LocateTask extends NamedTask {
        private final LocationCallback callback;

        LocateTask(LocationCallback callback) {
            super("LocationFetcher");
            this.callback = callback;
        }

        @Override
        public void execute() {
            Context context = BaseApplication.getApplication();
            Location location = lastKnownLocation(context);
            if (location == null) {
                callback.onLocationFailed(REASON_NO_LOCATION);
                return;
            }
            String country = null;
            String countryCode = null;
            // City starts as an empty string rather than null, so a success always passes a
            // non-null city.
            String city = "";
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    country = address.getCountryName();
                    countryCode = address.getCountryCode();
                    city = address.getLocality() == null ? "" : address.getLocality();
                }
            } catch (Exception ignored) {
                // No geocoder on the device or no network: the country list answers below.
            }
            // The geocoder's code is upper-cased with Locale.US to match the asset keys whatever
            // the device locale, e.g. "de" becomes "DE".
            JsonObject bean = countryOf(context, TextUtils.isEmpty(countryCode)
                    ? LocationUtils.getCountryCode(context) : countryCode.toUpperCase(Locale.US));
            // Failure needs both lookups to come up empty: no asset entry and no geocoder country
            // name.
            if (bean == null && TextUtils.isEmpty(country)) {
                callback.onLocationFailed(REASON_NO_COUNTRY);
                return;
            }
            // Built from the geocoder alone; country_code may then be null when the geocoder named
            // a country without a code.
            if (bean == null) {
                bean = new JsonObject();
                bean.addProperty("country", country);
                bean.addProperty("country_code", countryCode);
            } else if (TextUtils.isEmpty(country)) {
                country = bean.get("country").getAsString();
            }
            // Coordinates go into either kind of bean, so every LocationBean handed out carries
            // them.
            bean.addProperty("latitude", location.getLatitude());
            bean.addProperty("longitude", location.getLongitude());
            callback.onLocationSuccess(GsonHelper.getGson().fromJson(bean, LocationBean.class), country, city);
        }

        private static Location lastKnownLocation(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return null;
            }
            Location best = null;
            // Only enabled providers are asked, and the newest fix by time wins: fixes at times
            // 1000 and 2000 give the one at 2000.
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // A refused provider ends the whole search with null, so the caller reports
                    // REASON_NO_LOCATION even if an earlier provider had a fix.
                    return null;
                }
            }
            return best;
        }

        /** The entry of location/location_iso.json for an ISO country code, or null. */
        private static JsonObject countryOf(Context context, String code) {
            if (TextUtils.isEmpty(code)) {
                return null;
            }
            try (InputStream in = context.getAssets().open("location/location_iso.json");
                 Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
                // The "\A" delimiter makes the whole file one token; an empty file yields "{}", so
                // every code misses.
                JSONObject countries = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
                String entry = countries.optString(code, null);
                return entry == null ? null : GsonHelper.getGson().fromJson(entry, JsonObject.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
