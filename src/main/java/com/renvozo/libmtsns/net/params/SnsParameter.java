/*
 * A name/value pair used for query parameters, which UrlUtils joins into query strings and parses
 * back out. Two pairs are equal when both name and value are equal. Sorting orders pairs by name
 * first and then by value.
 */
package com.renvozo.libmtsns.net.params;

import java.io.Serializable;

public class SnsParameter implements Serializable,
        Comparable<SnsParameter> {
    private static final long serialVersionUID = 2721340807561333705L;

    public SnsParameter() {

    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (this == object)
            return true;
        if (object instanceof SnsParameter) {
            SnsParameter other = (SnsParameter) object;
            // Calls equals on this object's name and value, so both must be non-null here.
            return (getName().equals(other.getName()) && getValue().equals(
                    other.getValue()));
        } else {
            return false;
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Parameter [name=" + name + ", value=" + value + "]";
    }

    /**
     * These fields are public, so code can read or change them without going through the setters.
     */
    public String name;
    public String value;

    public SnsParameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Compares by name and uses the value only to break ties: ("a","2") sorts before ("b","1"),
     * and ("a","1") sorts before ("a","2").
     */
    @Override
    public int compareTo(SnsParameter o) {
        int rslt = name.compareTo(o.getName());
        if (rslt == 0) {
            rslt = value.compareTo(o.getValue());
        }
        return rslt;
    }

}
