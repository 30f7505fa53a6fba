package com.google.android.gms.internal.ads;

/**
 * Holds a state whose flag a FlagSetter sets.
 */
final class StateHolder {
    final State state = new State();

    static final class State {
        int flag;
    }
}
