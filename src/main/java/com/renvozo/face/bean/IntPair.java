/*
 * Mutable holder for two int values, read and replaced through its getters and setters, with no
 * checks or relation between them.
 */
package com.renvozo.face.bean;

public class IntPair {

    private int first;
    private int second;


    public IntPair(int first, int second){
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}
