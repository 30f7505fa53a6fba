package com.renvozo.grace.http;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131624201;

        private string() {
        }
    }
}
