package com.google.android.gms.internal.ads;

@Kh
public final class Im {
    public static void a(Wm tag, String msg) {
        Km.a(tag, new Jm(msg), an.b);
    }
}
