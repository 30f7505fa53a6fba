/*
 * Fills a caller-supplied map with channel configuration, read from a payload embedded in the APK
 * file through Walle's PayloadReader or, when there is none, from the bundled asset. readConfig is
 * the entry point: it reads the unsigned payload as UTF-8 text, optionally checks it against the
 * signed payload bytes and the app's signing key through SignatureVerifier, then parses the JSON.
 * Each top-level JSON key is stored under the same key, with a Java value type chosen by the
 * prefix before its first '/'; for example "bool/x" becomes a Boolean. Failures are logged or
 * swallowed, so the map can end up partly filled or empty.
 */
package com.renvozo.library.eva;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.walle.PayloadReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChannelConfigReader {
    private ChannelConfigReader() {
        throw new AssertionError();
    }

    /**
     * Falls back to the asset only when the payload text is null or empty; a non-empty payload
     * that fails verification leaves the map untouched and the asset is not read.
     */
    @NonNull
    static void readConfig(Context context, File apkFile, @NonNull Map<String, Object> value, boolean verifySignature) {
        // the payload is only applied if it passes the signature check (when enabled)
        String payloadString = null;
        // A missing or unreadable APK leaves payloadString null, and that sends control to the
        // asset config.
        if (apkFile.exists() && apkFile.canRead()) {
            payloadString = readPayloadString(apkFile);
        }

        if (!TextUtils.isEmpty(payloadString)) {
            boolean ok = true;
            if (verifySignature) {
                // readVerifiedPayload returns null when reading fails, and that null is passed
                // straight on to verify.
                byte[] bytes = readVerifiedPayload(apkFile);
                String signingKey = SignatureVerifier.getSigningKey(context);
                ok = SignatureVerifier.verify(payloadString, bytes, signingKey);
            }

            if (ok) {
                parseJsonConfig(value, payloadString);
            }
        } else {
            readAssetConfig(context, value);
        }
    }

    /**
     * Reads the block stored under SIGNED_PAYLOAD_ID as raw bytes; any exception is logged and
     * turned into null.
     */
    private static byte[] readVerifiedPayload(File file) {
        try {
            return PayloadReader.get(file, ChannelManager.SIGNED_PAYLOAD_ID);
        } catch (Exception e) {
            Log.e("Eva", "PayloadReader Sign failed.", e);
            return null;
        }
    }

    /**
     * Parses the unsigned payload with no signature check and no asset fallback; an absent, empty
     * or unreadable payload leaves the map as it was.
     */
    @Deprecated
    @NonNull
    static void readPayload(File file, @NonNull Map<String, Object> value) {
        String payloadString = readPayloadString(file);

        if (!TextUtils.isEmpty(payloadString)) {
            ChannelConfigReader.parseJsonConfig(value, payloadString);
        }
    }

    /**
     * Returns an empty string when the APK has no block under UNSIGNED_PAYLOAD_ID, null when
     * reading throws, and otherwise the bytes decoded as UTF-8; callers treat both of the first
     * two as "no payload".
     */
    private static String readPayloadString(File file) {
        try {
            byte[] bytes = PayloadReader.get(file, ChannelManager.UNSIGNED_PAYLOAD_ID);
            if (bytes == null) {
                return "";
            }
            return new String(bytes, ChannelManager.CHARSET_NAME);
        } catch (Exception e) {
            Log.e("Eva", "PayloadReader failed.", e);
        }
        return null;
    }

    /**
     * A null payload does nothing, and malformed JSON is ignored, so the map stays as it was.
     */
    public static void parseJsonConfig(@NonNull Map<String, Object> value, @Nullable String payloadString) {
        if (payloadString != null) {
            try {
                JSONObject json = new JSONObject(payloadString);
                ChannelConfigReader.parseJsonObject(value, json);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Any failure while opening, reading or parsing the asset is swallowed and the map stays
     * unchanged; closing the reader in finally also closes the asset stream beneath it.
     */
    private static void readAssetConfig(@NonNull Context context, @NonNull Map<String, Object> value) {
        InputStreamReader reader = null;
        try {
            InputStream inputStream = context.getAssets().open(CONFIG_ASSET_PATH);
            reader = new InputStreamReader(inputStream, ChannelManager.CHARSET_NAME);
            JsonStreamReader streamReader = new JsonStreamReader(reader);
            JSONObject json = new JSONObject(streamReader);
            parseJsonObject(value, json);
        } catch (Exception e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * putEntry catches its own exceptions, so one bad value skips only that key; this outer catch
     * matters only if the key iteration itself fails.
     */
    private static void parseJsonObject(@NonNull Map<String, Object> values, @NonNull JSONObject json) {
        try {
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                putEntry(values, key, json);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Stores a key only if it is "channel" or has a known type before its first '/', always under
     * the full JSON key; for example "integer/max_count": 5 becomes values["integer/max_count"] =
     * Integer 5. Keys with no '/' or an unknown type are dropped, and a value of the wrong JSON
     * type makes the getter throw, which is caught, so that key is skipped.
     */
    private static void putEntry(Map<String, Object> values, String key, JSONObject json) {
        try {
            if (ChannelManager.KEY_CHANNEL.equals(key)) {
                values.put(key, json.getString(key));
            } else {
                // Only the first '/' separates type from name, so "dimen/a/b" has the type
                // "dimen".
                int index = key.indexOf('/');
                if (index == -1) {
                    return;
                }

                String type = key.substring(0, index);
                switch (type) {
                    case ChannelResources.ResourceEntry.TYPE_STRING:
                        values.put(key, json.getString(key));
                        break;
                    case ChannelResources.ResourceEntry.TYPE_BOOL:
                        values.put(key, json.getBoolean(key));
                        break;
                    // All four types are stored as Integer through getInt, so a text value such as
                    // "16dp" throws and the key is skipped; dimen and fraction entries must
                    // already hold packed complex ints.
                    case ChannelResources.ResourceEntry.TYPE_INTEGER:
                    case ChannelResources.ResourceEntry.TYPE_COLOR:
                    case ChannelResources.ResourceEntry.TYPE_FRACTION:
                    case ChannelResources.ResourceEntry.TYPE_DIMEN:
                        values.put(key, json.getInt(key));
                        break;
                    case ChannelResources.ResourceEntry.TYPE_ARRAY:
                    // Both prefixes give a String[]; an empty JSON array stores nothing for the
                    // key.
                    case "string-array":
                        JSONArray stringArray = json.getJSONArray(key);
                        if (stringArray != null && stringArray.length() > 0) {
                            String[] a = new String[stringArray.length()];
                            for (int i = 0; i < stringArray.length(); i++) {
                                a[i] = stringArray.getString(i);
                            }
                            values.put(key, a);
                        }
                        break;
                    // Every element is read with getInt, so one non-numeric element makes the
                    // whole key skipped.
                    case ChannelResources.ResourceEntry.TYPE_INTEGER_ARRAY:
                        JSONArray intArray = json.getJSONArray(key);
                        if (intArray != null && intArray.length() > 0) {
                            int[] a = new int[intArray.length()];
                            for (int i = 0; i < intArray.length(); i++) {
                                a[i] = intArray.getInt(i);
                            }
                            values.put(key, a);
                        }
                        break;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Asset path inside the APK's assets, read only when no embedded payload text is found.
     */
    private static final String CONFIG_ASSET_PATH = "channel/appconfig.json";

}
