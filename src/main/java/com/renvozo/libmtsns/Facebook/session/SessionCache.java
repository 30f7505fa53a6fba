/*
 * Stores a signed-in user's access token, name and raw profile JSON in one preferences file
 * obtained through SnsPreferences, and reads them back. Every method opens the same file by
 * PREFS_NAME, so all keys share one store and clear wipes them together. saveUserInfo stores the
 * profile text with the current time, and isUserInfoExpired measures against that time.
 * getUserInfo parses the stored text again on each call through parseUserInfo into a FacebookUser.
 * Every write uses commit, so it finishes before the method returns.
 */
package com.renvozo.libmtsns.Facebook.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvozo.libmtsns.Facebook.model.FacebookUser;
import com.renvozo.libmtsns.framwork.util.SnsPreferences;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.share.common.GenderCodes;

import org.json.JSONObject;

/**
 * Session cache
 */
public class SessionCache {

    /**
     * Every method reads and writes this one file name, so the key constants below only have
     * meaning within it.
     */
    private static final String PREFS_NAME = "com_facebook_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_USER_INFO = "USERINFO";
    private static final String KEY_USER_INFO_UPDATE_TIME = "USERINFO_UPDATE_TIME";

    /**
     * Clear the cache
     *
     * @param context Context
     */
    public static void clear(Context context) {
        // A null context returns without touching storage.
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                        Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Removes every key in the file, including the token, user name, profile JSON and its
        // update time, so isUserInfoExpired afterwards reads a timestamp of 0.
        editor.clear();
        editor.commit();
    }

    /**
     * Save user name with session cache
     *
     * @param context
     * @param userName
     */
    public static void saveUserName(Context context, String userName) {
        SharedPreferences sharedPreferences =
                SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                        Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_USER_NAME, userName);
        editor.commit();
    }

    /**
     * Save access token
     *
     * @param context     Context
     * @param accessToken Access token
     */
    public static void saveAccessToken(Context context, String accessToken) {
        // A null token is ignored rather than stored, so any earlier token stays in place.
        if (context == null || accessToken == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                        Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    /**
     * Get user name from session cache
     *
     * @return The user name stored in cache
     */
    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences =
                SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                        Context.MODE_APPEND);

        // Yields an empty string, not null, when no name was saved.
        return sharedPreferences.getString(KEY_USER_NAME, "");
    }

    public static boolean isUserInfoExpired(Context context, long expireTime) {
        SharedPreferences sp = SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                Context.MODE_APPEND);
        // A missing timestamp reads as 0, so the interval becomes the full current epoch time and
        // the data counts as expired unless expireTime exceeds that time in seconds.
        long lastUpdate = sp.getLong(KEY_USER_INFO_UPDATE_TIME, 0);

        long intervalSinceUpdate = System.currentTimeMillis() - lastUpdate;
        // A negative interval means the stored time is ahead of the clock. The stamp is reset to
        // now and the data is reported expired, so the next check measures from the reset.
        if (intervalSinceUpdate < 0) {
            sp.edit().putLong(KEY_USER_INFO_UPDATE_TIME, System.currentTimeMillis())
                    .commit();
            return true;
        }
        // expireTime is in seconds: with expireTime 3600 the data expires once more than 3,600,000
        // ms have passed since the last save.
        return intervalSinceUpdate > expireTime * 1000;
    }

    public static FacebookUser getUserInfo(Context context) {
        SharedPreferences sp = SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                Context.MODE_APPEND);

        // Returns null when nothing was saved or when the stored text fails to parse.
        return parseUserInfo(sp.getString(KEY_USER_INFO, null));
    }

    public static String getAccessToken(Context context) {
        SharedPreferences sharedPreferences =
                SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                        Context.MODE_APPEND);

        // Returns an empty string, not null, when no token is stored, so callers must test for
        // emptiness.
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Returns null for empty input. id and name are required: if either is missing, getString
     * throws, the error is logged and null is returned. The same applies to id and name inside a
     * location object that is present.
     */
    public static FacebookUser parseUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        FacebookUser user = new FacebookUser();
        try {
            JSONObject json = new JSONObject(userInfo);

            //User id
            user.id = json.getString(FacebookUser.ID_FIELD);

            //User name
            user.name = json.getString(FacebookUser.NAME_FIELD);

            //Gender
            String gender = json.optString(FacebookUser.GENDER_FIELD, null);
            // A value of exactly male maps to GENDER_MALE and any other non-empty value maps to
            // GENDER_FEMALE. A missing or empty value defaults to GENDER_MALE.
            if (!TextUtils.isEmpty(gender)) {
                if (gender.equals("male")) {
                    user.gender = GenderCodes.GENDER_MALE;
                } else {
                    user.gender = GenderCodes.GENDER_FEMALE;
                }
            } else {
                //Default
                user.gender = GenderCodes.GENDER_MALE;
            }

            //Link
            user.link = json.optString(FacebookUser.LINK_FIELD);

            //Location
            String locationStr = json.optString(FacebookUser.LOCATION_FIELD, null);
            if (!TextUtils.isEmpty(locationStr)) {
                // optString returns the location object as JSON text, which is parsed again here.
                JSONObject location = new JSONObject(locationStr);
                user.locationId = location.getString(FacebookUser.LOCATION_ID_FIELD);
                String name = location.getString(FacebookUser.LOCATION_NAME_FIELD);
                if (!TextUtils.isEmpty(name)) {
                    // Splits on comma plus space: Springfield, Ohio gives city Springfield and
                    // state Ohio. A name without that separator fills only city, and any parts
                    // after the second are dropped.
                    String[] array = name.split(", ");
                    if (array != null && array.length > 0) {
                        user.city = array[0];
                        if (array.length > 1) {
                            user.state = array[1];
                        }
                    }
                }
            }
            return user;
        } catch (Exception e) {
            SNSLog.error(e.toString());
        }
        return null;
    }

    /**
     * Stores the raw text without parsing it, so invalid JSON is accepted here and only shows up
     * later as null from getUserInfo. The update time goes into the same commit and drives
     * isUserInfoExpired.
     */
    public static boolean saveUserInfo(Context context, String userInfo) {
        SharedPreferences sp = SnsPreferences.getSharedPreferences(context, PREFS_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USER_INFO, userInfo);
        edit.putLong(KEY_USER_INFO_UPDATE_TIME, System.currentTimeMillis());

        // Returns the result of commit, true when the write reached storage.
        return edit.commit();
    }
}
