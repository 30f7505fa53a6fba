/*
 * Holds two independent boolean flags, set through the constructor or the setters; the no-argument
 * constructor leaves both false.
 */
package com.renvozo.template.bean;

public class FlagPair {

    private boolean flagA;

    private boolean flagB;

    public FlagPair(boolean flagA, boolean flagB) {
        this.flagB = flagB;
        this.flagA = flagA;
    }

    public FlagPair() {
    }

    public boolean getFlagA(){
        return flagA;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }
}
