package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * A request for a hint. At least one of {@link Builder#setEmailAddressIdentifierSupported},
 * {@link Builder#setPhoneNumberIdentifierSupported}, or {@link Builder#setAccountTypes(String...)}
 * must be set.
 */
@SafeParcelable.Class(creator = "HintRequestCreator")
public final class HintRequest extends AbstractSafeParcelable implements ReflectedParcelable {

    @SafeParcelable.Field(id = 1000)
    private final int version;

    @SafeParcelable.Field(id = 1, getter = "getHintPickerConfig")
    private final CredentialPickerConfig hintPickerConfig;

    @SafeParcelable.Field(id = 2, getter = "isEmailAddressIdentifierSupported")
    private final boolean emailAddressIdentifierSupported;

    @SafeParcelable.Field(id = 3, getter = "isPhoneNumberIdentifierSupported")
    private final boolean phoneNumberIdentifierSupported;

    @SafeParcelable.Field(id = 4, getter = "getAccountTypes")
    private final String[] accountTypes;

    @SafeParcelable.Field(id = 5, getter = "isIdTokenRequested")
    private final boolean idTokenRequested;

    @SafeParcelable.Field(id = 6, getter = "getServerClientId")
    private final String serverClientId;

    @SafeParcelable.Field(id = 7, getter = "getIdTokenNonce")
    private final String idTokenNonce;

    @SafeParcelable.Constructor
    /* package */ HintRequest(
            @SafeParcelable.Param(id = 1000) int version,
            @SafeParcelable.Param(id = 1) CredentialPickerConfig hintPickerConfig,
            @SafeParcelable.Param(id = 2) boolean emailAddressIdentifierSupported,
            @SafeParcelable.Param(id = 3) boolean phoneNumberIdentifierSupported,
            @SafeParcelable.Param(id = 4) String[] accountTypes,
            @SafeParcelable.Param(id = 5) boolean idTokenRequested,
            @SafeParcelable.Param(id = 6) String serverClientId,
            @SafeParcelable.Param(id = 7) String idTokenNonce) {
        this.version = version;
        // Unlike CredentialRequest, a null picker config fails here instead of falling back to
        // defaults; the builder always supplies one.
        this.hintPickerConfig = com.google.android.gms.common.internal.Preconditions.checkNotNull(hintPickerConfig);
        this.emailAddressIdentifierSupported = emailAddressIdentifierSupported;
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
        // Null fails here; the builder replaces it with an empty array before construction.
        this.accountTypes = com.google.android.gms.common.internal.Preconditions.checkNotNull(accountTypes);

        // Older versions did not carry the ID token fields.
        if (this.version < 2) {
            this.idTokenRequested = true;
            this.serverClientId = null;
            this.idTokenNonce = null;
        } else {
            this.idTokenRequested = idTokenRequested;
            this.serverClientId = serverClientId;
            this.idTokenNonce = idTokenNonce;
        }
    }

    private HintRequest(Builder builder) {
        // Always version 2, so the builder's ID token settings pass through unchanged.
        this(
                2 /* version for this actual class */,
                builder.hintPickerConfig,
                builder.emailAddressIdentifierSupported,
                builder.phoneNumberIdentifierSupported,
                builder.accountTypes,
                builder.idTokenRequested,
                builder.serverClientId,
                builder.idTokenNonce);
    }

    /**
     * Builder class for {@link HintRequest}.
     */
    public static final class Builder {
        /**
         * Starts with default picker options, so the config is never null even if
         * setHintPickerConfig is not called.
         */
        private CredentialPickerConfig hintPickerConfig =
                new CredentialPickerConfig.CredentialPickerConfigBuilder().build();
        private boolean idTokenRequested = false;
        private boolean emailAddressIdentifierSupported;
        private boolean phoneNumberIdentifierSupported;
        private String[] accountTypes;
        private String serverClientId;
        private String idTokenNonce;

        /**
         * Sets whether email addresses can be returned by the picker. Defaults to false.
         */
        public final Builder setEmailAddressIdentifierSupported(boolean supported) {
            this.emailAddressIdentifierSupported = supported;
            return this;
        }

        /**
         * Sets whether an ID token is requested along with the hint. Defaults to false.
         */
        public final Builder setIdTokenRequested(boolean requested) {
            this.idTokenRequested = requested;
            return this;
        }

        /**
         * Sets whether phone numbers can be returned by the picker. Defaults to false.
         */
        public final Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        /**
         * Sets the account types for which a hint should be returned. An {@link
         * IllegalStateException} will be thrown when {@link #build} is called if no identifiers or
         * authentication schemes were specified.
         */
        public final Builder setAccountTypes(String... accountTypes) {
            this.accountTypes = accountTypes == null ? new String[0] : accountTypes;
            return this;
        }

        /**
         * Specifies the client ID of the server to get the id token.
         */
        public final Builder setServerClientId(@Nullable String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * Sets the options for the hint picker.
         */
        public final Builder setHintPickerConfig(@NonNull CredentialPickerConfig hintPickerConfig) {
            // Null is rejected here, keeping the non-null default-or-set invariant the constructor
            // relies on.
            this.hintPickerConfig =
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(hintPickerConfig);
            return this;
        }

        /**
         * Sets the nonce to return along with the ID token.
         */
        public final Builder setIdTokenNonce(@Nullable String idTokenNonce) {
            this.idTokenNonce = idTokenNonce;
            return this;
        }

        /**
         * Builds the hint request.
         */
        public final HintRequest build() {

            // Covers the case where setAccountTypes was never called.
            if (accountTypes == null) {
                accountTypes = new String[0];
            }

            // At least one of email, phone or an account type must be allowed, or no hint could be
            // offered.
            if (!this.emailAddressIdentifierSupported
                    && !this.phoneNumberIdentifierSupported
                    && accountTypes.length == 0) {
                throw new IllegalStateException("At least one authentication method must be specified");
            }

            return new HintRequest(this);
        }
    }

    /**
     * Returns the account types for which a hint is being requested. Please see {@link
     * HintRequest.Builder#setAccountTypes(String...)} for more information.
     */
    @NonNull
    public final String[] getAccountTypes() {
        // Returns the internal array, not a copy, so callers share it with this request.
        return accountTypes;
    }

    /**
     * Returns the options for the hint picker.
     */
    @NonNull
    public final CredentialPickerConfig getHintPickerConfig() {
        return hintPickerConfig;
    }

    /**
     * Returns the nonce to be returned along with the ID token.
     */
    @Nullable
    public final String getIdTokenNonce() {
        return idTokenNonce;
    }

    /**
     * Returns true if email addresses can be returned by the picker.
     */
    public final boolean isEmailAddressIdentifierSupported() {
        return emailAddressIdentifierSupported;
    }

    /**
     * Returns the client ID of the server.
     */
    @Nullable
    public final String getServerClientId() {
        return serverClientId;
    }

    /**
     * Returns true if an ID token should be returned in response to this hint request.
     */
    public final boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 1, getHintPickerConfig(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 2, isEmailAddressIdentifierSupported());
        // Read from the field directly because this class exposes no getter for it.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 3, phoneNumberIdentifierSupported);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeStringArray(out, 4, getAccountTypes(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 5, isIdTokenRequested());
        // Null strings become absent fields because the last argument is false.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 6, getServerClientId(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 7, getIdTokenNonce(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1000, version);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public static final Creator<HintRequest> CREATOR = new HintRequestCreator();
}
