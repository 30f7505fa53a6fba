/*
 * Declares the credential operations that run against an ApiClient. Saving, requesting and
 * deleting credentials and disabling auto sign-in return PendingResults, while the hint picker
 * comes back as a PendingIntent for the caller to launch.
 */
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * API for saving, requesting and deleting credentials.
 */
public interface CredentialsApi {
  /**
   * Integer codes named after each operation; the hint request code sits apart from the others at
   * 2000.
   */
  int CODE_CREDENTIAL_REQUEST = 1000;
  int CODE_CREDENTIAL_SAVE = 1001;

  int CODE_CREDENTIAL_DELETE = 1002;
  int CODE_HINT_REQUEST = 2000;

  PendingIntent getHintPickerIntent(ApiClient apiClient, HintRequest request);

  PendingResult<Status> disableAutoSignIn(ApiClient apiClient);

    PendingResult<Status> saveCredential(ApiClient apiClient, Credential credential);

    PendingResult<CredentialResult> requestCredentials(ApiClient apiClient, CredentialRequest credentialRequest);

    PendingResult<Status> deleteCredential(ApiClient apiClient, Credential credential);
}
