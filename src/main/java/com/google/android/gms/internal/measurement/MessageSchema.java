package com.google.android.gms.internal.measurement;

/**
 * Describes how the fields of messages of type T are written and read.
 */
interface MessageSchema<T> {
}
