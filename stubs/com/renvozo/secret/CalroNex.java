// Stand-in for the native secret library: it decodes and encrypts nothing, and hands each text back as given.
package com.renvozo.secret;

import android.app.Application;

public class CalroNex {

    public static void loadCalroNexLibrary(Application application) {
    }

    public static String ToolMtEncode(String text, boolean hard) {
        return text;
    }

    public static String DesEnCrypt(String text, String key) {
        return text;
    }
}
