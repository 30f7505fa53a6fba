package com.renvozo.debug;

/**
 * The debug log levels, from none to errors only; LoggerLevelSwitchMap numbers them.
 */
class Logger {

    enum LoggerLevel {
        NONE,
        VERBOSE,
        INFO,
        Logger,
        WARNING,
        ERROR
    }
}
