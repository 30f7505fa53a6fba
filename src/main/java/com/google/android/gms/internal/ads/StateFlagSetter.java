/*
 * Stateless singleton whose apply sets the holder's state flag to 1; the private constructor keeps
 * instance the only one.
 */
package com.google.android.gms.internal.ads;

final class StateFlagSetter implements FlagSetter {

    static final FlagSetter instance = new StateFlagSetter();

    private StateFlagSetter() {
    }

    @Override
    public final void apply(StateHolder holder) {
        holder.state.flag = 1;
    }
}
