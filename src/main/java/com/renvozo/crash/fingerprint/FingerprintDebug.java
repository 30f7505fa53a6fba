package com.renvozo.crash.fingerprint;

/**
 * Debug switch of the crash fingerprint: when on, handler installation and each caught crash are
 * logged.
 */
final class FingerprintDebug {

    static final boolean IS_LOG = false;

    private FingerprintDebug() {
    }
}
