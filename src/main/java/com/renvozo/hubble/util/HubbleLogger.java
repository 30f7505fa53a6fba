/*
 * Holds one shared Logger, tagged "HLog" in a static initializer, reached through the field or
 * getLogger().
 */
package com.renvozo.hubble.util;

import com.renvozo.library.log.core.Logger;

public class HubbleLogger {

    /**
     * 全局日志记录工具
     */
    public static Logger logger = new Logger();
    private static final String tag = "HLog";

    static {
        logger.setTag(tag);
    }

    public static Logger getLogger() {
        return logger;
    }

}
