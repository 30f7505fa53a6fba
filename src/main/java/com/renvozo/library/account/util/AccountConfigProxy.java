/*
 * Reads numeric and boolean settings from the SDK configuration object returned by
 * AccountSdk.getConfig(), so callers need not check whether it has been set. Each getter checks
 * for a null configuration and returns a fixed fallback in that case. Otherwise it forwards to the
 * matching getter on the configuration. The integer getters fall back to 0. Flags 01 to 03 fall
 * back to true and flags 04 to 06 fall back to false, so the fallback of a flag getter cannot be
 * changed without changing what callers see before configuration.
 */
package com.renvozo.library.account.util;

import com.renvozo.library.account.open.AccountSdk;

public class AccountConfigProxy {
    /**
     * Returns 0 when no configuration is set, so a caller cannot tell an unset configuration from
     * a configured value of 0; the other integer getters below behave the same way.
     */
    public static int getConfigInt01() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt01();
    }

    public static int getConfigInt02() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt02();
    }

    public static int getConfigInt03() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt03();
    }

    public static int getConfigInt04() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt04();
    }

    public static int getConfigInt05() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt05();
    }

    public static int getConfigInt06() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt06();
    }

    public static int getConfigInt07() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt07();
    }

    public static int getConfigInt08() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt08();
    }

    public static int getConfigInt09() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt09();
    }

    public static int getConfigInt10() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt10();
    }

    public static int getConfigInt11() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt11();
    }

    public static int getConfigInt12() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt12();
    }

    /**
     * Unlike the integer getters, this falls back to true when no configuration is set, so callers
     * see the flag as on until a configuration says otherwise.
     */
    public static boolean getConfigFlag01() {
        if (AccountSdk.getConfig() == null) {
            return true;
        }
        return AccountSdk.getConfig().getFlag01();
    }

    public static int getConfigInt13() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt13();
    }

    public static int getConfigInt14() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt14();
    }

    public static int getConfigInt15() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt15();
    }

    public static int getConfigInt16() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt16();
    }

    public static int getConfigInt17() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt17();
    }

    public static int getConfigInt18() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt18();
    }

    public static int getConfigInt19() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt19();
    }

    public static int getConfigInt20() {
        if (AccountSdk.getConfig() == null) {
            return 0;
        }
        return AccountSdk.getConfig().getInt20();
    }

    /**
     * Falls back to true with no configuration, like flag 01 and flag 03.
     */
    public static boolean getConfigFlag02() {
        if (AccountSdk.getConfig() == null) {
            return true;
        }
        return AccountSdk.getConfig().getFlag02();
    }

    public static boolean getConfigFlag03() {
        if (AccountSdk.getConfig() == null) {
            return true;
        }
        return AccountSdk.getConfig().getFlag03();
    }

    /**
     * From here on the flags fall back to false when no configuration is set, the opposite of
     * flags 01 to 03.
     */
    public static boolean getConfigFlag04() {
        if (AccountSdk.getConfig() == null) {
            return false;
        }
        return AccountSdk.getConfig().getFlag04();
    }

    public static boolean getConfigFlag05() {
        if (AccountSdk.getConfig() == null) {
            return false;
        }
        return AccountSdk.getConfig().getFlag05();
    }

    public static boolean getConfigFlag06() {
        if (AccountSdk.getConfig() == null) {
            return false;
        }
        return AccountSdk.getConfig().getFlag06();
    }
}
