/*
 * Public entry point that loads the channel configuration once per process and hands out views of
 * it. loadChannelConfig builds the shared map with double-checked locking, reading from the
 * installed APK at getPackageResourcePath. getBuildInfo and getChannelInfo wrap that map on first
 * use in DefaultBuildInfo and MapChannelInfo. readChannelInfo and parseChannelInfo read another
 * APK file through ResourceKeys and layer its values over a fallback inside MergedChannelInfo.
 */
package com.renvozo.library.eva;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public final class ChannelManager {
    private static final Object lock = new Object();
    private static ChannelResources channelInfo;

    private static BuildInfo buildInfo;

    /**
     * Volatile so that a thread which sees it non-null outside the lock also sees the filled map;
     * once set, it is never replaced.
     */
    private static volatile Map<String, Object> channelConfig;
    private static final boolean VERIFY_SIGNATURE = true;

    static final String CHARSET_NAME = "UTF-8";
    static final String KEY_CHANNEL = "channel";

    /**
     * Walle block IDs: the JSON payload is stored under the first, and the bytes it is verified
     * against are stored under the second.
     */
    static final int UNSIGNED_PAYLOAD_ID = 1905336632;
    static final int SIGNED_PAYLOAD_ID = 1905336633;

    private ChannelManager() {
        throw new AssertionError();
    }

    @NonNull
    public static BuildInfo getBuildInfo(@NonNull Context context) {
        return loadBuildInfo(context, VERIFY_SIGNATURE);
    }

    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannelInfo(context).getChannel();
    }

    @NonNull
    public static ChannelResources getChannelInfo(@NonNull Context context) {
        return loadChannelInfo(context, VERIFY_SIGNATURE);
    }

    /**
     * Verification runs only when both the caller's flag and the app resource R.bool.eva_is_verify
     * are true.
     */
    private static boolean isVerifyEnabled(Context context, boolean verifySignature) {
        boolean verify = false;
        if (verifySignature) {
            verify = context.getResources().getBoolean(R.bool.eva_is_verify);
        }
        return verify;
    }

    /**
     * Built on the first call and reused after that, so later calls ignore verifySignature.
     */
    private static BuildInfo loadBuildInfo(@NonNull Context context, boolean verifySignature) {
        if (buildInfo == null) {
            Map<String, Object> values = loadChannelConfig(context, verifySignature);
            buildInfo = new DefaultBuildInfo(values);
        }
        return buildInfo;
    }

    /**
     * If reading throws, the error is logged and the partly filled or empty map is still cached,
     * so later calls never retry and keep the verification setting of the first call.
     */
    private static Map<String, Object> loadChannelConfig(@NonNull Context context, boolean verifySignature) {
        if (channelConfig == null) {
            synchronized (lock) {
                if (channelConfig == null) {
                    HashMap<String, Object> value = new HashMap<>();
                    try {
                        ChannelConfigReader.readConfig(context, new File(context.getPackageResourcePath()), value, isVerifyEnabled(context, verifySignature));
                    } catch (Exception e) {
                        Log.e("Eva", "getChannelConfig failed.", e);
                    }
                    channelConfig = value;
                }
            }
        }
        return channelConfig;
    }

    @NonNull
    private static ChannelResources loadChannelInfo(@NonNull Context context, boolean verifySignature) {
        if (channelInfo == null) {
            Map<String, Object> values = loadChannelConfig(context, verifySignature);
            channelInfo = new MapChannelInfo(values);
        }
        return channelInfo;
    }

    /**
     * Reads another APK's values and falls back to this app's own channel info for any key that
     * APK lacks.
     */
    @NonNull
    public static ChannelResources readChannelInfo(@NonNull Context context, @NonNull File apkFile) {
        ChannelResources fallback = getChannelInfo(context);
        return parseChannelInfo(apkFile, fallback);
    }

    @NonNull
    public static ChannelResources parseChannelInfo(@NonNull File apkFile, @Nullable ChannelResources fallback) {
        HashMap<String, Object> map = new HashMap<>();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(apkFile);
            ResourceKeys.readStream(inputStream, map);
        } catch (Exception e) {
            Log.e("Eva", "getAppConfig failed:" + apkFile.getAbsoluteFile(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignore) {
                }
            }
        }

        return new MergedChannelInfo(map, fallback);
    }
}
