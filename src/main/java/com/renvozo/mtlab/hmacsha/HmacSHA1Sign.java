// Stand-in for the native request-signing library (MtlabSign, not in this build): it signs nothing, so each signature is empty.
package com.renvozo.mtlab.hmacsha;

import android.os.Build;
import android.util.Log;

import com.renvozo.core.MteApplication;

import java.util.regex.Pattern;

/**
 * 本地签名
 *
 */

public class HmacSHA1Sign {

    private HmacSHA1Sign() {
    }

    static {
        try {
            if(MteApplication.getInstance().getContext() != null) {
                // With an application Context, ReLinker loads MtlabSign and its dependencies;
                // without one, loading falls back to loadNativeLibrary. Any load error is only
                // logged, so the class still initializes.
                com.getkeepsafe.relinker.ReLinker.recursively().loadLibrary(MteApplication.getInstance().getContext() ,"MtlabSign");
            } else loadNativeLibrary();
        } catch (Throwable e) {
            android.util.Log.e("HmacSHA1Sign" ,"载入库失败" + e.getMessage());
        }

    }

    public static String sign(String headInfo ,String accessKey ,String secretKey ,long timestamp) {
        // The timestamp is passed as its decimal string and the result has all whitespace removed,
        // so a null signature comes back as an empty string.
        return stripWhitespace(getSign(headInfo ,accessKey ,secretKey ,"" + timestamp));
    }

    public static String signSimple(String accessKey ,String secretKey ,long timestamp) {
        // Same as sign, but with no head info.
        return stripWhitespace(getSign(null ,accessKey ,secretKey ,"" + timestamp));
    }

    private static String stripWhitespace(String str) {
        // The \s* alternative matches every run of whitespace, so spaces, tabs and line breaks are
        // all removed; null maps to an empty string.
        return null != str
                ?  Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("")
                : "";
    }


    private static void loadNativeLibrary() {
        String cpuAbi;
        // Finds the primary ABI, using CPU_ABI before Lollipop and the first supported ABI from
        // Lollipop on, and loads the matching C++ runtime before MtlabSign. Other ABIs only log
        // and go straight to MtlabSign.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cpuAbi = Build.CPU_ABI;
        } else {
            cpuAbi = Build.SUPPORTED_ABIS[0];
        }

        if(cpuAbi.equals("armeabi-v7a")) {
            System.loadLibrary("gnustl_shared");
        } else if(cpuAbi.equals("arm64-v8a")) {
            System.loadLibrary("c++_shared");
        } else {
            Log.e("HmacSHA1Sign" ,"当前abi=" + cpuAbi);
        }

        System.loadLibrary("MtlabSign");
    }


    /** The native signing library (MtlabSign) is not in this build, so a request goes unsigned. */
    private static String getSign(String headInfo ,String accessKey ,String secretKey ,String timestamp) {
        return null;
    }
}
