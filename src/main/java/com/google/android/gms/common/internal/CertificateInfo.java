/*
 * Immutable holder of a package name, signature string, release flag and a fixed flags value, read
 * through package-private getters.
 */
package com.google.android.gms.common.internal;

import android.support.annotation.NonNull;

public final class CertificateInfo {
    @NonNull
    private final String signature;
    @NonNull
    private final String packageName;
    private final int flags;
    private final boolean release;

    /**
     * Argument order differs from field order: the package name comes first and the signature
     * second, so swapping them compiles silently.
     */
    public CertificateInfo(@NonNull String packageName, @NonNull String signature, boolean release, int certificateData) {
        this.packageName = packageName;
        this.signature = signature;
        this.release = release;
        // The passed int is ignored; the flags are always 129.
        this.flags = 129;
    }

    @NonNull
    final String getPackageName() {
        return this.packageName;
    }

    final int getFlags() {
        return this.flags;
    }

    @NonNull
    final String getSignature() {
        return this.signature;
    }

}
