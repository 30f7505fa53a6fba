package com.renvozo.crash.fingerprint;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int crash_fingerprint_value = 2131624666;

        private string() {
        }
    }
}
