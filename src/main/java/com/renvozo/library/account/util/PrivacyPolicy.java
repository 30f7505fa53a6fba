package com.renvozo.library.account.util;

/**
 * The privacy policy that the login screens link to, as the app configures it.
 */
public class PrivacyPolicy {
}
