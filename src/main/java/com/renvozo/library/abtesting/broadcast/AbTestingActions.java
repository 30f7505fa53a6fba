package com.renvozo.library.abtesting.broadcast;

/**
 * AbTesting global actions for broadcast and service.
 */
@SuppressWarnings("SpellCheckingInspection")
public class AbTestingActions {

    /**
     * Request to send current ABTesting codes cache.
     */
    public static final String ACTION_REQUEST_CODE = "com.renvozo.library.abtesting.ACTION_REQUEST_ABTESTING_CODE";

    /**
     * Get current ABTesting codes cache.
     */
    public static final String ACTION_GET_CODE = "com.renvozo.library.abtesting.ACTION_GET_ABTESTING_CODE";

    /**
     * Local broadcast action.
     * Send current ABTesting codes cache.
     */
    public static final String ACTION_INFO = "com.renvozo.library.abtesting.ACTION_ABTESTING_INFO";

    /**
     * Local broadcast action.
     * Send the ABTesting joined status.
     */
    public static final String ACTION_NEW_JOINING = "com.renvozo.library.abtesting.ACTION_ABTESTING_NEW_JOINING";

    /**
     * ABTesting error.
     */
    public static final String ACTION_ERROR = "com.renvozo.library.abtesting.ACTION_ABTESTING_ERROR";

}
