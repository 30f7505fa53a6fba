/*
 * Maps each Logger.LoggerLevel ordinal to a fixed 1-based case number for switching on the enum.
 * Levels without an entry stay 0.
 */
package com.renvozo.debug;

class LoggerLevelSwitchMap {
    static final int[] loggerLevelMap = new int[Logger.LoggerLevel.values().length];
    static {
        // Each store is guarded separately, so a constant missing from the enum at run time leaves
        // only its own slot at 0.
        try {
            loggerLevelMap[Logger.LoggerLevel.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            loggerLevelMap[Logger.LoggerLevel.VERBOSE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            loggerLevelMap[Logger.LoggerLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            loggerLevelMap[Logger.LoggerLevel.Logger.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            loggerLevelMap[Logger.LoggerLevel.WARNING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            loggerLevelMap[Logger.LoggerLevel.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
