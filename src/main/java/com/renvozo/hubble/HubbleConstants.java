/*
 * Shared constants for Hubble: version, batching and timing limits, broadcast action prefixes, and
 * code groups held in nested interfaces. The interfaces serve only as namespaces for int values.
 * ConfigCallback writes STATE_NONE and STATE_DONE into the core's state. KitReceiver compares
 * incoming actions with ACTION_TIMING and ACTION_STAT after stripping the package name.
 */
package com.renvozo.hubble;

public class HubbleConstants {

    public static final String VERSION_NAME = "3.0.18";
    /**
     * Underscores only group digits; the value is 3001800.
     */
    public static final int VERSION_CODE = 300_18_00;

    public static final int MAX_RECORDS = 15;
    public static final int MAX_BATCH_SIZE = 20;
    /**
     * 60,000 ms; HubbleOptions.setIntervalMillis also uses it as the lowest allowed interval.
     */
    public static final long INTERVAL_MILLIS = 60 * 1000;

    public static final int TIMEOUT_MILLIS = 30 * 1000;
    /**
     * 30000 / 1.5 is 20000.0, cast to 20000 ms.
     */
    public static final int CONNECT_TIMEOUT_MILLIS = (int) (TIMEOUT_MILLIS / 1.5);

    public static final String METRIC_NAME = "network_metric";
    /**
     * Broadcasts carry this prefix plus the app's package name, e.g. "action.hubble.timing."
     * followed by the package; KitReceiver removes the package name before matching.
     */
    public static final String ACTION_TIMING = "action.hubble.timing.";
    public static final String ACTION_STAT = "action.hubble.stat.";

    public static final String NETWORK = "network";

    public static final int PRIORITY_DEFAULT = 1;

    public interface ErrorCode {
        int CODE_OK = 0;
        int CODE_1101 = 1101;
        int CODE_UNKNOWN = -1;

        int CODE_411 = 411;
        int CODE_412 = 412;
        int CODE_444 = 444;
        int CODE_445 = 445;
        int CODE_446 = 446;
        int CODE_517 = 517;
        int CODE_900 = 900;
        int CODE_901 = 901;
        int CODE_902 = 902;
        int CODE_903 = 903;
        int CODE_904 = 904;
        int CODE_907 = 907;
        int CODE_908 = 908;
        int CODE_909 = 909;
        int CODE_910 = 910;
        int CODE_911 = 911;
        int CODE_912 = 912;

        int CODE_1001 = 1001;
        int CODE_1002 = 1002;
        int CODE_1003 = 1003;
        int CODE_1004 = 1004;
        int CODE_1005 = 1005;
        int CODE_1006 = 1006;
        int CODE_1100 = 1100;
    }

    public interface ConnectionType {
        int TYPE_NONE = 0;
        int TYPE_WIFI = 1;
        int TYPE_MOBILE = 2;
    }

    public interface LogLevel {

        int LEVEL_VERBOSE = 0;
        int LEVEL_DEBUG = 1;
        int LEVEL_INFO = 2;
        int LEVEL_WARN = 3;
    }

    public interface ResultCode {
        int RESULT_OK = 0;

        int RESULT_FAIL = 1;

        int RESULT_CODE_10 = 10;

        int RESULT_CODE_11 = 11;

        int RESULT_CODE_12 = 12;
    }

    public interface StateCode {
        int STATE_NONE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
    }

}
