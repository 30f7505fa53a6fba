/*
 * Declares a package-private class with no fields or methods.
 */
package com.renvozo.library.account.webauth.parse;

class EmptyParseHolder {
}
