/*
 * Builds CredentialsClient instances from an Activity or a Context, creating a new client on every
 * call. The overloads without options pass CredentialsOptions.DEFAULT_OPTIONS.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

/** Entry point to get a {@link CredentialsClient}. */
public class CredentialsClients {

  public static CredentialsClient getClient(@NonNull Activity activity) {
      return new CredentialsClient(activity, CredentialsOptions.DEFAULT_OPTIONS);
  }

  public static CredentialsClient getClient(@NonNull Activity activity, @NonNull CredentialsOptions options) {
      return new CredentialsClient(activity, options);
  }

  /**
   * Same as the Activity overload, but hands a Context to the client constructor, for callers that
   * have no Activity.
   */
  public static CredentialsClient getClient(@NonNull Context context) {
          return new CredentialsClient(context, CredentialsOptions.DEFAULT_OPTIONS);
  }

  public static CredentialsClient getClient(@NonNull Context context, @NonNull CredentialsOptions options) {
      return new CredentialsClient(context, options);
  }
}
