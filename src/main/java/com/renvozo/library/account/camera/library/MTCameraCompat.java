/*
 * Builds a settings-guide URL string from a fixed base, the app id, the program's display name and
 * key, appending "#" and the version code only when non-zero; null parts appear as the text null.
 */
package com.renvozo.library.account.camera.library;

import android.support.annotation.Keep;

@Keep
public class MTCameraCompat {

    public static String getPermissionGuideUrl(String appId, MTCamera.SecurityProgram program){
        final StringBuilder guideUrl = new StringBuilder();
        guideUrl.append("https://api.example/");
        guideUrl.append(appId);
        guideUrl.append("/setting/");
        guideUrl.append(program.getDisplayName());
        guideUrl.append("/");
        guideUrl.append(program.getProgramKey());
        if (program.getVersionCode() != 0) {
            guideUrl.append("#");
            guideUrl.append(program.getVersionCode());
        }
        return guideUrl.toString();
    }
}
