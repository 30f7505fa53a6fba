package com.renvozo.library.eva;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keys of the channel config are "type/name"; this joins and splits them, and reads the config
 * packed into an apk.
 */
final class ResourceKeys {

    private static final String APK_CONFIG_ENTRY = "assets/channel/appconfig.json";

    private ResourceKeys() {
    }

    static String join(@NonNull String type, @NonNull String key) {
        return type + "/" + key;
    }

    /**
     * Returns (type, name), or null when the key has no type or no name.
     */
    @Nullable
    static Pair<String, String> split(@Nullable String key) {
        if (key == null) {
            return null;
        }
        int index = key.indexOf('/');
        if (index <= 0 || index == key.length() - 1) {
            return null;
        }
        return new Pair<>(key.substring(0, index), key.substring(index + 1));
    }

    /**
     * Reads the channel config of an apk (its assets/channel/appconfig.json) into values.
     */
    static void readStream(@NonNull InputStream apkStream, @NonNull Map<String, Object> values) throws IOException {
        ZipInputStream zip = new ZipInputStream(apkStream);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (APK_CONFIG_ENTRY.equals(entry.getName())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = zip.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                ChannelConfigReader.parseJsonConfig(values, out.toString(ChannelManager.CHARSET_NAME));
                return;
            }
        }
    }
}
