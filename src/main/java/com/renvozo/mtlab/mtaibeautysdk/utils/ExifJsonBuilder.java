/*
 * Builds a JSON string describing a photo: chosen EXIF tags read from the file at filePath under
 * snake_case keys, an upload timestamp, then every non-empty key of the caller's extra object
 * copied on top, so extra values override EXIF values with the same name. Also reports the country
 * of the context's current locale, which the upload request uses as its region.
 */
package com.renvozo.mtlab.mtaibeautysdk.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 功能描述：exif构造类
 **/


public class ExifJsonBuilder {

    private ExifJsonBuilder() {

    }

    public static String buildExifJson(String filePath, JSONObject exif) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // An empty path skips EXIF and upload_time entirely, leaving only the extra entries.
            if (!TextUtils.isEmpty(filePath)) {
                // The constructor throws when the file can't be read; the catch below then makes
                // the whole result "".
                ExifInterface exifInterface = new ExifInterface(filePath);
                putExifAttribute(jsonObject, exifInterface, "model", ExifInterface.TAG_MODEL);
                putExifAttribute(jsonObject, exifInterface, "color_space", ExifInterface.TAG_COLOR_SPACE);
                putExifAttribute(jsonObject, exifInterface, "create_time", ExifInterface.TAG_DATETIME);
                putExifAttribute(jsonObject, exifInterface, "exposure_compensation", ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
                putExifAttribute(jsonObject, exifInterface, "latitude", ExifInterface.TAG_GPS_LATITUDE);
                putExifAttribute(jsonObject, exifInterface, "aperture", ExifInterface.TAG_F_NUMBER);
                putExifAttribute(jsonObject, exifInterface, "longitude", ExifInterface.TAG_GPS_LONGITUDE);
                putExifAttribute(jsonObject, exifInterface, "metering_mode", ExifInterface.TAG_METERING_MODE);
                putExifAttribute(jsonObject, exifInterface, "exposure_time", ExifInterface.TAG_EXPOSURE_TIME);
                putExifAttribute(jsonObject, exifInterface, "aperture_val", ExifInterface.TAG_APERTURE_VALUE);
                // Milliseconds since the epoch; the only field not taken from the file.
                jsonObject.put("upload_time", System.currentTimeMillis());
                putExifAttribute(jsonObject, exifInterface, "iso_sensitive", ExifInterface.TAG_ISO_SPEED_RATINGS);
                putExifAttribute(jsonObject, exifInterface, "height", ExifInterface.TAG_IMAGE_LENGTH);
                putExifAttribute(jsonObject, exifInterface, "width", ExifInterface.TAG_IMAGE_WIDTH);
                putExifAttribute(jsonObject, exifInterface, "brightness_value", ExifInterface.TAG_BRIGHTNESS_VALUE);
                // The same ISO tag is written again under a second key, so both keys carry one
                // value.
                putExifAttribute(jsonObject, exifInterface, "iso_speed_ratings", ExifInterface.TAG_ISO_SPEED_RATINGS);
                putExifAttribute(jsonObject, exifInterface, "shutter_speed_value", ExifInterface.TAG_SHUTTER_SPEED_VALUE);
                putExifAttribute(jsonObject, exifInterface, "white_balance", ExifInterface.TAG_WHITE_BALANCE);
                putExifAttribute(jsonObject, exifInterface, "focal_length", ExifInterface.TAG_FOCAL_LENGTH);
            }
            if (exif != null) {
                Iterator<String> iter = exif.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    if (key != null && key.length() > 0) {
                        // Android's getString converts non-string values, so a number 5 is stored
                        // as the text "5".
                        jsonObject.put(key, exif.getString(key));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure discards everything built so far and returns "".
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * getAttribute returns null for a missing tag and org.json's put with a null value removes the
     * key, so absent tags are left out; errors for one tag are logged and the others still get
     * written.
     */
    private static void putExifAttribute(JSONObject object, ExifInterface exifInterface, String to, String from) {
        try {
            object.put(to, exifInterface.getAttribute(from));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCountryCode(Context context) {
        if (context == null) {
            return "";
        }
        // Country code of the configured locale, e.g. "US"; a null context gives "".
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
