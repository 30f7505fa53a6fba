package com.renvozo.mtlab.hmacsha;

public final class HmacUtils {
    private HmacUtils() {
    }
}
