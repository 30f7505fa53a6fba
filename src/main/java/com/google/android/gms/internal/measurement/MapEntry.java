/*
 * Mutable holder pairing a key and a value with the field type of each.
 */
package com.google.android.gms.internal.measurement;

final class MapEntry<K, V> {
    public FieldType valueType;
    public K key;
    public FieldType keyType;
    public V value;

}
