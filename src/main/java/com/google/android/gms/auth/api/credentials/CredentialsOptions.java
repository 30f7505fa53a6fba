/*
 * Defines the options type for the credentials API together with its builder. DEFAULT_OPTIONS is
 * built once from a fresh builder, and the private constructor means instances come only through
 * CredentialsOptionsBuilder.
 */
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.auth.api.Auth;

public final class CredentialsOptions extends Auth.BaseCredentialsOptions {
  public static final CredentialsOptions DEFAULT_OPTIONS = (CredentialsOptions) (new CredentialsOptionsBuilder()).buildOptions();

  private CredentialsOptions(CredentialsOptions.CredentialsOptionsBuilder credentialsOptionsBuilder) {
        super(credentialsOptionsBuilder);
  }

  public static final class CredentialsOptionsBuilder extends Auth.BaseCredentialsOptions.Builder {

    @Override
    public final CredentialsOptions.CredentialsOptionsBuilder enable() {
      this.enabled = true;
      return this;
    }

    /**
     * Base-class code builds through this override, so the result is a CredentialsOptions; the
     * cast in DEFAULT_OPTIONS depends on that.
     */
    @Override
    public final Auth.BaseCredentialsOptions buildOptions() {
      return this.build();
    }

    public final CredentialsOptions build() {
      return new CredentialsOptions(this);
    }
  }
}
