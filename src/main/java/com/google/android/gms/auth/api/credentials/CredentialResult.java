package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;

/**
 * Result of a credentials request, carrying the requested credential.
 */
public interface CredentialResult extends Result{

  /**
   * The credential requested, as delivered with this result's status.
   */
  Credential getCredential();
}
