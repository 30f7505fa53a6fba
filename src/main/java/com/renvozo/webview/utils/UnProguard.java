package com.renvozo.webview.utils;

/**
 * Marks a class whose members are read by name (JSON models of the web commands), so that they
 * are kept as written.
 */
public interface UnProguard {
}
