package com.renvozo.library.eva;

/**
 * A parsed resource value: its type name and its packed data (a complex dimension or float bits).
 */
public class TypedValueHolder {

    public String type;
    public int data;
}
