/*
 * Runs a GET for the help list on a TaskRunner background task, parses a 200 answer into a map of
 * BeautyHelpInfo by key, stores the raw JSON in the beauty_help preferences and reports through
 * BeautyHelpCallback on that background thread. getCachedData returns the last stored JSON, or an
 * empty string before any success. cancel raises a shared generation counter that each request
 * reads when it starts, and a request whose value no longer matches makes no callback.
 */
package com.drarerix.came.beautymain.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.renvozo.grace.http.HttpClientManager;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.HttpResponse;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.utils.GsonHelper;
import com.drarerix.came.beautymain.data.BeautyHelpInfo;
import com.drarerix.came.util.TaskRunner;
import com.drarerix.came.util.task.NamedTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the beauty help list (help info by feature) from the help domain and keeps the last
 * answer for the next start.
 */
public class BeautyHelpLoader {

    public interface BeautyHelpCallback {
        void onError(int code, String message);

        void onSuccess(Map<String, BeautyHelpInfo> map);
    }

    private static final String PREFS = "beauty_help";
    private static final String KEY_DATA = "help_data";

    /** Raised by cancel, so a request started before it does not call back. */
    private static volatile int generation;

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getCachedData() {
        return prefs().getString(KEY_DATA, "");
    }

    public static void cancel() {
        generation++;
    }

    public static void request(final String url, final BeautyHelpCallback callback) {
        final int started = generation;
        TaskRunner.execute(new NamedTask("BeautyHelpLoader") {
            @Override
            public void execute() {
                // -1 stays as the reported code when the request throws before any response
                // exists.
                int code = -1;
                String message = null;
                try {
                    HttpResponse response = HttpClientManager.getInstance().execute(new HttpRequest("GET", url));
                    code = response.getStatusCode();
                    String json = response.getString();
                    if (code == 200) {
                        Map<String, BeautyHelpInfo> map = GsonHelper.getGson().fromJson(json,
                                new TypeToken<HashMap<String, BeautyHelpInfo>>() { }.getType());
                        // A 200 whose body parses to null, such as an empty body, falls through to
                        // onError with the body as the message.
                        if (map != null) {
                            // The cache is written before the generation check, so a request
                            // started before cancel still refreshes the stored JSON.
                            prefs().edit().putString(KEY_DATA, json).apply();
                            if (started == generation) {
                                callback.onSuccess(map);
                            }
                            return;
                        }
                    }
                    // Non-200 answers report the HTTP status as code and the raw body as message.
                    message = json;
                } catch (Exception e) {
                    // A JSON parse failure after a 200 lands here too, so onError gets code 200
                    // with the exception message.
                    message = e.getMessage();
                }
                if (started == generation) {
                    callback.onError(code, message);
                }
            }
        });
    }
}
