package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A request for one or more credentials.
 */
@SafeParcelable.Class(creator = "CredentialRequestCreator")
public final class CredentialRequest extends AbstractSafeParcelable {
  @SafeParcelable.Field(id = 1000)
  private final int version;

  @SafeParcelable.Field(id = 1, getter = "isPasswordLoginSupported")
  private final boolean passwordLoginSupported;

  @SafeParcelable.Field(id = 2, getter = "getAccountTypes")
  private final String[] accountTypes;

  @SafeParcelable.Field(id = 3, getter = "getCredentialPickerConfig")
  private final CredentialPickerConfig credentialPickerConfig;

  @SafeParcelable.Field(id = 4, getter = "getCredentialHintPickerConfig")
  private final CredentialPickerConfig credentialHintPickerConfig;

  @SafeParcelable.Field(id = 5, getter = "isIdTokenRequested")
  private final boolean idTokenRequested;

  @SafeParcelable.Field(id = 6, getter = "getServerClientId")
  private final String serverClientId;

  @SafeParcelable.Field(id = 7, getter = "getIdTokenNonce")
  private final String idTokenNonce;

  @SafeParcelable.Field(id = 8, getter = "getRequireUserMediation")
  private final boolean requireUserMediation;

  @SafeParcelable.Constructor
  /* package */ CredentialRequest(
      @SafeParcelable.Param(id = 1000) int version,
      @SafeParcelable.Param(id = 1) boolean passwordLoginSupported,
      @SafeParcelable.Param(id = 2) String[] accountTypes,
      @SafeParcelable.Param(id = 3) CredentialPickerConfig credentialPickerConfig,
      @SafeParcelable.Param(id = 4) CredentialPickerConfig credentialHintPickerConfig,
      @SafeParcelable.Param(id = 5) boolean idTokenRequested,
      @SafeParcelable.Param(id = 6) String serverClientId,
      @SafeParcelable.Param(id = 7) String idTokenNonce,
      @SafeParcelable.Param(id = 8) boolean requireUserMediation) {
    this.version = version;
    this.passwordLoginSupported = passwordLoginSupported;
    // A null array fails here; the builder substitutes an empty array, so only a parcel without
    // field 2 or a direct package caller can hit this.
    this.accountTypes = com.google.android.gms.common.internal.Preconditions.checkNotNull(accountTypes);
    // A missing config is replaced by the builder defaults, so the getters below never return
    // null.
    this.credentialPickerConfig =
        credentialPickerConfig == null
            ? new CredentialPickerConfig.CredentialPickerConfigBuilder().build()
            : credentialPickerConfig;
    this.credentialHintPickerConfig =
        credentialHintPickerConfig == null
            ? new CredentialPickerConfig.CredentialPickerConfigBuilder().build()
            : credentialHintPickerConfig;
    // Older versions did not carry the ID token fields.
    if (version < 3) {
      // Parcels older than version 3 predate the ID token fields and are treated as requesting a
      // token, whatever field 5 held.
      this.idTokenRequested = true;
      this.serverClientId = null;
      this.idTokenNonce = null;
    } else {
      this.idTokenRequested = idTokenRequested;
      this.serverClientId = serverClientId;
      this.idTokenNonce = idTokenNonce;
    }
    this.requireUserMediation = requireUserMediation;
  }

  private CredentialRequest(CredentialRequestBuilder builder) {
    // Always version 4, so the ID token values from the builder are kept as given rather than
    // reset by the version 3 check.
    this(
        4 /* version for this actual class */,
        builder.passwordLoginSupported,
        builder.accountTypes,
        builder.credentialPickerConfig,
        builder.credentialHintPickerConfig,
        builder.idTokenRequested,
        builder.serverClientId,
        builder.idTokenNonce,
        false);
  }

  /**
   * Returns the account types for which a credential is being requested. Please see {@link
   * CredentialRequestBuilder#setAccountTypes(String...)} for more information.
   */
  @NonNull
  public final String[] getAccountTypes() {
    // Returns the internal array itself, so changes by a caller are seen by this request and by
    // anything it is later written to.
    return accountTypes;
  }

  /**
   * Returns the account types as a set.
   */
  @NonNull
  public final Set<String> getAccountTypeSet() {
    // Duplicate account types collapse into one entry and order is not kept.
    return new HashSet<String>(Arrays.asList(accountTypes));
  }

  /**
   * Returns the options for the hint picker.
   */
  @NonNull
  public final CredentialPickerConfig getCredentialHintPickerConfig() {
    return credentialHintPickerConfig;
  }

  /**
   * Returns the options for the credential picker.
   */
  @NonNull
  public final CredentialPickerConfig getCredentialPickerConfig() {
    return credentialPickerConfig;
  }

  /**
   * Returns the nonce used when requesting an id token.
   */
  @Nullable
  public final String getIdTokenNonce() {
    return idTokenNonce;
  }

  /**
   * Returns the client ID of the server to get the id token.
   */
  @Nullable
  public final String getServerClientId() {
    return serverClientId;
  }

  /**
   * Returns true if user-ID / password credentials are acceptable. This is deprecated because it
   * will always return the same value as {@link #isPasswordLoginSupported()}.
   *
   * @deprecated Use {@link #isPasswordLoginSupported()} instead.
   */
  @Deprecated
  public final boolean isPasswordLoginEnabled() {
    return isPasswordLoginSupported();
  }

  /**
   * Returns true if an id token is requested along with the credential.
   */
  public final boolean isIdTokenRequested() {
    return idTokenRequested;
  }

  /**
   * Returns true if user-ID / password credentials are acceptable.
   */
  public final boolean isPasswordLoginSupported() {
    return passwordLoginSupported;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 1, isPasswordLoginSupported());
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeStringArray(out, 2, getAccountTypes(), false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(
        out, 3, getCredentialPickerConfig(), flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(
        out, 4, getCredentialHintPickerConfig(), flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 5, isIdTokenRequested());
    // Null strings are written as absent fields because the last argument is false, which a reader
    // then sees as null.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 6, getServerClientId(), false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 7, getIdTokenNonce(), false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1000, version);
    // Field 8 is written after the version; position does not matter because fields are looked up
    // by id.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 8, this.requireUserMediation);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
  }

  /** Builder class for {@link CredentialRequest}. */
  public static final class CredentialRequestBuilder {
    private boolean passwordLoginSupported;
    private String[] accountTypes;
    private CredentialPickerConfig credentialPickerConfig;
    private CredentialPickerConfig credentialHintPickerConfig;
    @Nullable private String idTokenNonce;
    private boolean idTokenRequested = false;
    private boolean userMediationRequired = false;
    @Nullable private String serverClientId = null;

    /**
     * Sets the account types for which a credential should be returned. An {@link
     * IllegalStateException} will be thrown when {@link #build} is called if no authentication
     * schemes were specified.
     */
    public final CredentialRequestBuilder setAccountTypes(String... accountTypes) {
      // A null varargs array is stored as empty so build() only has to check the length.
      this.accountTypes = accountTypes == null ? new String[0] : accountTypes;
      return this;
    }

    /**
     * Sets whether an ID token is requested along with the credential. Defaults to false.
     */
    public final CredentialRequestBuilder setIdTokenRequested(boolean idTokenRequested) {
      this.idTokenRequested = idTokenRequested;
      return this;
    }

    /**
     * Sets whether user-ID / password credentials are acceptable.
     *
     * @deprecated Use {@link #setPasswordLoginSupported(boolean)} instead.
     */
    @Deprecated
    public final CredentialRequestBuilder setPasswordLogin(boolean passwordLoginEnabled) {
      return setPasswordLoginSupported(passwordLoginEnabled);
    }

    /** Sets the options for the credential picker. */
    public final CredentialRequestBuilder setCredentialPickerConfig(CredentialPickerConfig config) {
      this.credentialPickerConfig = config;
      return this;
    }

    /** Sets the options for the hint picker. */
    public final CredentialRequestBuilder setHintPickerConfig(
            CredentialPickerConfig hintPickerConfig) {
      this.credentialHintPickerConfig = hintPickerConfig;
      return this;
    }

    /**
     * Sets the server client ID to be used for requesting an ID token.
     */
    public final CredentialRequestBuilder setServerClientId(@Nullable String serverClientId) {
      this.serverClientId = serverClientId;
      return this;
    }

    /**
     * Sets whether user-ID / password credentials are acceptable. An {@link IllegalStateException}
     * exception will be thrown when {@link #build()} is called if this field is false AND no
     * account types were specified. Defaults to false.
     */
    public final CredentialRequestBuilder setPasswordLoginSupported(
        boolean passwordLoginSupported) {
      this.passwordLoginSupported = passwordLoginSupported;
      return this;
    }

    /**
     * Sets the nonce to return along with the ID token.
     */
    public final CredentialRequestBuilder setIdTokenNonce(@Nullable String idTokenNonce) {
      this.idTokenNonce = idTokenNonce;
      return this;
    }

    /** Builds the credential request. */
    public final CredentialRequest build() {
      // Reached when setAccountTypes was never called.
      if (accountTypes == null) {
        accountTypes = new String[0];
      }
      // Rejects a request that allows neither passwords nor any account type, since it could never
      // match a credential.
      if (!this.passwordLoginSupported && accountTypes.length == 0) {
        throw new IllegalStateException("At least one authentication method must be specified");
      }

      return new CredentialRequest(this);
    }
  }

  public static final Parcelable.Creator<CredentialRequest> CREATOR = new CredentialRequestCreator();
}
