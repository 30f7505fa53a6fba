package com.renvozo.media.tools.java;

public final class R {
    private R() {}

    public static final class string {
        public static final int multimediatools_dummy = 2131625331;

        private string() {}
    }

};
