/*
 * Builds a permission-guide address from a caller key plus the program's setting key and brand,
 * and appends "#" and the version code when that code is non-zero.
 */
package com.renvozo.library.camera;

import android.support.annotation.Keep;

@Keep
public class MTCameraCompat {

    public static String getPermissionGuideUrl(String key, MTCamera.SecurityProgram program) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://api.vendor.example/");
        stringBuilder.append(key);
        stringBuilder.append("/setting/");
        // A null setting key or brand is appended as the text "null".
        stringBuilder.append(program.getSettingKey());
        stringBuilder.append("/");
        stringBuilder.append(program.getBrand());

        int versionCode = program.getVersionCode();
        if (versionCode != 0) {
            stringBuilder.append("#");
            stringBuilder.append(versionCode);
        }
        return stringBuilder.toString();
    }
}
