/*
 * Singleton CodeChecker that accepts a code exactly when the protobuf ErrorCode enum of
 * AdProtos.Report defines a value for that number.
 */
package com.google.android.gms.internal.ads;

final class EnumCodeValidator implements CodeChecker {
    final static CodeChecker INSTANCE = new EnumCodeValidator();

    private EnumCodeValidator() {}

    @Override
    public final boolean isKnownErrorCode(final int code) {
        return AdProtos.Report.ErrorCode.forNumber(code) != null;
    }
}
