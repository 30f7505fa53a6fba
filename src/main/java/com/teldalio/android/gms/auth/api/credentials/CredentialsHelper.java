package com.teldalio.android.gms.auth.api.credentials;

/**
 * Empty, with no members.
 */
final class CredentialsHelper {
}
