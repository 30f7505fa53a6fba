package com.google.android.gms.internal.measurement;

/**
 * The type of a field of a message, as a map entry names its key and value types.
 */
enum FieldType {
}
