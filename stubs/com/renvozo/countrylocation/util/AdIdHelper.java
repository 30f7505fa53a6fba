// Stand-in for the advertising-id lookup: there is no ad service here, so the id is empty.
package com.renvozo.countrylocation.util;

import android.content.Context;

public class AdIdHelper {

    public static class AdIdInfo {
        private final String id;

        AdIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdIdInfo getAdIdInfo(Context context) {
        return new AdIdInfo("");
    }
}
