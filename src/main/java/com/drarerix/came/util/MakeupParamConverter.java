package com.drarerix.came.util;

import android.content.Context;

import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.param.MakeupType;

import java.io.File;

/**
 * Makes the makeup parameters that the renderers take: those of a filter's own makeup
 * configuration, and the built-in defaults of the skin and colour types.
 */
public class MakeupParamConverter {

    /** The makeup of a configuration file (a filter's), or null when the file is not there. */
    public static MakeupParam convert(String plistPath) {
        if (plistPath == null || !new File(plistPath).exists()) {
            return null;
        }
        MakeupParam param = of(MakeupType.TYPE_2);
        param.setPlistPath(plistPath);
        param.setResourcePath(new File(plistPath).getParent());
        return param;
    }

    /** The lip colour makeup of the beauty editor. */
    public static MakeupParam defaultParam() {
        return of(MakeupType.TYPE_144);
    }

    /** The makeup that the beauty effects render with. */
    public static MakeupParam getMakeupParam() {
        return of(MakeupType.TYPE_148);
    }

    /** The default skin. */
    public static MakeupParam createSkinParam(Context context) {
        return of(MakeupType.TYPE_12);
    }

    private static MakeupParam of(int type) {
        MakeupParam param = new MakeupParam();
        param.setMakeupType(type);
        return param;
    }
}
