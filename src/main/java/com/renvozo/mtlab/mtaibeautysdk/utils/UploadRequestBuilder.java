/*
 * Assembles the JSON bodies the SDK sends and parses the server configuration that drives
 * compression. parseConfig stores the per-network rule arrays, the rule value and the trace
 * sampling rate in PrefUtils; computeCompressRules later reads the wifi or mobile array, falling
 * back to built-in defaults, and picks one CompressionRule per bitmap by size for ImageCompressor.
 * buildUploadJson wraps media entries with the EXIF log, region and session statistics, taking
 * media types and data from parallel lists that parseMediaFields fills. The other builders produce
 * the picture-size request, an error envelope and the info payload with EXIF.
 */
package com.renvozo.mtlab.mtaibeautysdk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvozo.mtlab.mtaibeautysdk.common.DebugFlags;
import com.renvozo.mtlab.mtaibeautysdk.common.SdkSession;
import com.renvozo.mtlab.mtaibeautysdk.d.CompressionRule;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadRequestBuilder {
    private UploadRequestBuilder() {

    }

    public static String buildUploadBody(String exifJson, List<String> inputInfoList, List<String> photoArtsList) {
        // Non-makeup path: media entries come from the two lists.
        return buildUploadJson(exifJson, inputInfoList, photoArtsList, false, null);
    }

    /**
     * Adds at most one entry to each list, taken from the first of "key", "url" or "jpg" met while
     * iterating, so the two lists stay the same length. Empty or invalid input adds nothing.
     */
    public static void parseMediaFields(String mediaDataOrBase64Encoded, List<String> inputInfoList, List<String> photoArtsList) {
        if (TextUtils.isEmpty(mediaDataOrBase64Encoded)) {
            return;
        }
        try {
            JSONObject inputInfo = new JSONObject(mediaDataOrBase64Encoded);
            Iterator<String> keys = inputInfo.keys();
            String key = null;
            while (keys.hasNext()) {
                key = keys.next();
                if ("key".equals(key)) {
                    inputInfoList.add("key");
                    photoArtsList.add(inputInfo.getString(key));
                    return;
                }
                if ("url".equals(key)) {
                    inputInfoList.add("url");
                    photoArtsList.add(inputInfo.getString(key));
                    return;
                }
                if ("jpg".equals(key)) {
                    inputInfoList.add("jpg");
                    photoArtsList.add(inputInfo.getString(key));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With makeup set the lists are ignored and item becomes a single jpg entry; otherwise entry i
     * pairs type inputInfoList[i] with data photoArtsList[i], so inputInfoList needs at least as
     * many elements as photoArtsList.
     */
    public static String buildUploadJson(String exifLog, List<String> inputInfoList, List<String> photoArtsList, boolean makeup, String item) {
        JSONObject requestJson = new JSONObject();
        JSONObject parameter = new JSONObject();
        try {
            JSONObject extra = new JSONObject();
            requestJson.put("parameter", parameter);
            requestJson.put("exif_log", exifLog);
            // Region is "" when PrefUtils.init has not set a context.
            requestJson.put("region", ExifJsonBuilder.getCountryCode(PrefUtils.appContext));
            // Duration and image size are whatever SdkSession holds from earlier compression and
            // upload.
            requestJson.put("upload_duration", SdkSession.getInstance().getUploadDuration());
            requestJson.put("image_size", SdkSession.getInstance().getImageSize());
            requestJson.put("extra", extra);
            JSONArray dynamicMediaInfo = new JSONArray();
            if (makeup) {
                JSONObject mediaInfo = new JSONObject();
                JSONObject mediaProfiles = new JSONObject();
                JSONObject mediaExtra = new JSONObject();
                mediaProfiles.put("media_data_type", "jpg");
                mediaInfo.put("media_data", item);
                mediaInfo.put("media_extra", mediaExtra);
                mediaInfo.put("media_profiles", mediaProfiles);
                dynamicMediaInfo.put(0, mediaInfo);
            } else {
                for (int inputInfo1 = 0; inputInfo1 < photoArtsList.size(); inputInfo1++) {
                    JSONObject mediaInfo = new JSONObject();
                    JSONObject mediaProfiles = new JSONObject();
                    JSONObject mediaExtra = new JSONObject();
                    mediaProfiles.put("media_data_type", inputInfoList.get(inputInfo1));
                    mediaInfo.put("media_data", photoArtsList.get(inputInfo1));
                    mediaInfo.put("media_extra", mediaExtra);
                    mediaInfo.put("media_profiles", mediaProfiles);
                    dynamicMediaInfo.put(inputInfo1, mediaInfo);
                }
            }
            requestJson.put("media_info_list", dynamicMediaInfo);
            DebugFlags.log(requestJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On an exception the JSON built so far is still returned.
        return requestJson.toString();
    }

    /**
     * Default wifi rules, used until parseConfig stores others. Each entry covers the inclusive
     * range min_limit..max_limit of the measured side: up to 1080 keeps size at ratio 10 (quality
     * 90), 1081 to 9999 scales to 1080 at ratio 15.
     */
    private static final String WIFI_RULE_JSON = "[\n" +
            "            {\n" +
            "                \"image_resize\": 0,\n" +
            "                \"compression_ratio\": 10,\n" +
            "                \"max_limit\": 1080,\n" +
            "                \"min_limit\": 1,\n" +
            "                \"max_size_after_compress\": 0,\n" +
            "                \"timeout\": 10000\n" +
            "            },\n" +
            "            {\n" +
            "                \"image_resize\": 1080,\n" +
            "                \"compression_ratio\": 15,\n" +
            "                \"max_limit\": 9999,\n" +
            "                \"min_limit\": 1081,\n" +
            "                \"max_size_after_compress\": 0,\n" +
            "                \"timeout\": 10000\n" +
            "            }\n" +
            "        ]";

    /**
     * Default mobile-data rules: same ranges as wifi, but ratio 15 for small images too.
     */
    private static final String FLOW_RULE_JSON = "[\n" +
            "            {\n" +
            "                \"image_resize\": 0,\n" +
            "                \"compression_ratio\": 15,\n" +
            "                \"max_limit\": 1080,\n" +
            "                \"min_limit\": 1,\n" +
            "                \"max_size_after_compress\": 0,\n" +
            "                \"timeout\": 10000\n" +
            "            },\n" +
            "            {\n" +
            "                \"image_resize\": 1080,\n" +
            "                \"compression_ratio\": 15,\n" +
            "                \"max_limit\": 9999,\n" +
            "                \"min_limit\": 1081,\n" +
            "                \"max_size_after_compress\": 0,\n" +
            "                \"timeout\": 10000\n" +
            "            }\n" +
            "        ]";

    /**
     * 解析配置并缓存，返回 Rule；
     * 空数据返回 0，数据异常返回 -1
     */
    public static int parseConfig(String config) {
        // The literal text "null" counts as empty.
        if (TextUtils.isEmpty(config) || "null".equals(config)) {
            return 0;
        }
        try {
            JSONObject dataObject = new JSONObject(config);
            // data is read as text and parsed again, so it may be an array or a string holding
            // one; only its first element is used.
            String data = dataObject.getString("data");
            JSONArray rulea = new JSONArray(data);
            JSONObject ruleaObject = rulea.getJSONObject(0);
            int rule = ruleaObject.getInt("Rule");
            String trace = ruleaObject.getString("Trace");
            String configuration = ruleaObject.getString("Configuration");
            JSONObject configurationObject = new JSONObject(configuration);
            // A missing "android" key yields "", which fails to parse and ends in -1.
            String androidConfig = configurationObject.optString("android");
            JSONObject androidObject = new JSONObject(androidConfig);
            String wifi = androidObject.getString("wifi");
            String flow = androidObject.getString("flow");
            // Stored as text; computeCompressRules parses them as JSON arrays, so they must hold
            // rule arrays.
            PrefUtils.putString(PrefUtils.WIFI_KEY, wifi);
            PrefUtils.putString(PrefUtils.FLOW_KEY, flow);
            PrefUtils.putLong(PrefUtils.CACHE_TIME_KEY, System.currentTimeMillis());
            PrefUtils.putInt(PrefUtils.RULEA_KEY, rule);
            // An empty Trace keeps the previous sampling rate. A non-numeric Trace throws and
            // returns -1, after the rule preferences above are already written.
            if (!TextUtils.isEmpty(trace)) {
                PrefUtils.putFloat(PrefUtils.SAMPLER_KEY, Float.valueOf(trace));
            }
            return rule;
        } catch (Exception e) {
            e.printStackTrace();
            DebugFlags.log("数据解析异常：" + e.getMessage());
            return -1;
        }
    }

    /**
     * A single bitmap takes precedence over the array; if both are null the loop throws and the
     * catch returns the JSON without "pictures". The key "high" carries the height.
     */
    public static String buildPictureRequest(String apiKey, long gid, boolean isWifi, Bitmap inputInfo, Bitmap[] photoArts) {
        JSONObject journey = new JSONObject();
        try {
            journey.put("api_key", apiKey);
            journey.put("group_id", gid);
            journey.put("wifi", isWifi);
            journey.put("client_system", "android");
            JSONArray picArray = new JSONArray();
            if (inputInfo != null) {
                JSONObject picObject = new JSONObject();
                picObject.put("width", inputInfo.getWidth());
                picObject.put("high", inputInfo.getHeight());
                picArray.put(0, picObject);
            } else {
                for (int i = 0; i < photoArts.length; i++) {
                    JSONObject picObject = new JSONObject();
                    picObject.put("width", photoArts[i].getWidth());
                    picObject.put("high", photoArts[i].getHeight());
                    picArray.put(i, picObject);
                }
            }
            journey.put("pictures", picArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return journey.toString();
    }

    public static String buildErrorJson(String data) {
        JSONObject request = new JSONObject();
        try {
            // ErrorCode is sent as the string "-2", and a null data becomes "null".
            request.put("ErrorCode", "-2");
            request.put("ErrorMsg", "未知错误");
            request.put("Data", data + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request.toString();
    }

    /**
     * 根据图片的尺寸来决定如何处理
     */
    public static void computeCompressRules(Bitmap[] data, List<CompressionRule> rules, int mode, boolean wifi) {
        // Stored rules for the current network type, or the matching default when none were saved.
        String ruleString = PrefUtils.getString(wifi ? PrefUtils.WIFI_KEY : PrefUtils.FLOW_KEY, wifi ? WIFI_RULE_JSON : FLOW_RULE_JSON);
        try {
            JSONArray ruleArray = new JSONArray(ruleString);
            // size ends each pass equal to the current bitmap's index, so rules.size() == size
            // below means this bitmap got no rule.
            int size = -1;
            for (Bitmap inputInfo : data) {
                size++;
                int width = inputInfo.getWidth();
                int height = inputInfo.getHeight();
                int metric = 0;
                // Example with defaults: a 4000x3000 bitmap has metric 3000 in mode 0 and matches
                // the second rule (resize 1080, ratio 15); with mode 1 a 12000x9000 bitmap has
                // metric 12000, matches nothing and gets the fallback.
                if (mode == 0) {
                    metric = Math.min(width, height);
                } else {
                    metric = Math.max(width, height);
                }
                for (int i = 0; i < ruleArray.length(); i++) {
                    JSONObject ruleObject = ruleArray.getJSONObject(i);
                    int max = ruleObject.getInt("max_limit");
                    int min = ruleObject.getInt("min_limit");
                    if (min <= metric && metric <= max) {
                        //正好在范围内
                        String ruleJson = ruleArray.getString(i);
                        JSONObject jo = new JSONObject(ruleJson);
                        int compressionRatio = jo.getInt("compression_ratio");
                        int imageResize = jo.getInt("image_resize");
                        int maxImageSize = jo.getInt("max_size_after_compress");
                        int timeOut = jo.getInt("timeout");
                        // The session keeps the timeout of the last bitmap that matched.
                        SdkSession.getInstance().setTimeout(timeOut);
                        rules.add(new CompressionRule(compressionRatio, imageResize, mode, maxImageSize, timeOut));
                        break;
                    } else {
                        continue;
                    }
                }
                // The all-zero fallback keeps one rule per bitmap so indexes stay aligned; ratio 0
                // means full-quality encoding without scaling.
                if (rules.size() == size) {
                    //说明没有符合的规则
                    rules.add(new CompressionRule(0, 0, 0, 0, 0));
                }
            }
        } catch (Exception e) {
            // A parse failure leaves only the rules added so far; with none, compressImages
            // returns [""].
            e.printStackTrace();
        }
    }

    public static String buildInfoJson(String photo, int sourceType, String gid, String uid, int picSource) {
        return buildInfoJson(photo, sourceType, gid, uid, picSource, null);
    }

    public static String buildInfoJson(String photo, int sourceType, String gid, String uid, int picSource, JSONObject exifExtra) {
        try {
            JSONObject sendTraceJson = new JSONObject();
            // The EXIF JSON is nested as a string, "" when it could not be built.
            sendTraceJson.put("exif", ExifJsonBuilder.buildExifJson(photo, exifExtra));
            sendTraceJson.put("fromApp", sourceType);
            // Null gid or uid become the text "null".
            sendTraceJson.put("gid", gid + "");
            sendTraceJson.put("uid", uid + "");
            sendTraceJson.put("sdkType", "android");
            sendTraceJson.put("picSource", picSource);
            sendTraceJson.put("sdkVersion", "1.2.2.7");
            DebugFlags.log("信息收集: " + sendTraceJson.toString());
            return sendTraceJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
