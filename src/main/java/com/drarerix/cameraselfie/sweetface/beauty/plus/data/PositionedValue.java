/*
 * Pairs a value of any type with an int position, both mutable; the no-argument constructor leaves
 * the value null and the position 0.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.data;

public class PositionedValue<T> {
    private T value;
    private int position;

    public PositionedValue() {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {

        return position;
    }

    /**
     * Sets both fields at once, for example new PositionedValue<>(item, 3).
     */
    public PositionedValue(T value, int position) {
        this.value = value;
        this.position = position;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
