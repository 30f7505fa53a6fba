package com.renvozo.library.abtesting.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.renvozo.library.abcache.AbTestingManager;

import java.util.HashMap;

/**
 * Notify other modules of AbTesting information.
 *
 * @see com.renvozo.library.abtesting.broadcast.AbTestingActions
 */
public class AbTestingBroadcaster {

    private static final String TAG = "ABTestingBroadcast";

    /** event statistics. */
    private static final String ACTION_EVENT_POST = "com.renvozo.library.analytics.ACTION_EVENT_POST";
    /** Event statistics: the type of event id. */
    private static final String EVENT_ID_KEY = "KEY_LOG_EVENT_ID";
    /** Event statistics: the key of the event type. */
    private static final String EVENT_TYPE_KEY = "KEY_LOG_EVENT_TYPE";
    /** Event statistics: the key of the event source. */
    private static final String EVENT_SOURCE_KEY = "KEY_LOG_EVENT_SOURCE";
    /** Event statistics: the key of the event params. */
    private static final String EVENT_PARAMS_KEY = "KEY_LOG_EVENT_PARAMS";
    /** Event statistics: event type value. */
    private static final int EVENT_TYPE_STATISTIC = 3;
    /** Event statistics: event source value. */
    private static final int EVENT_SOURCE_STATISTIC = 3;

    /**
     * The key of intent for codes data.
     */
    public static final String DATA_KEY = "data";
    public static final String CURRENT_ABCODE_KEY = "current_abcode";
    private static final String ENTER_TEST_EVENT = "abcode_enter_test";
    private static final String ENTER_TEST_2_EVENT = "abcode_enter_test_2";
    public static final String CURRENT_ABCODE_NAME = "current_abcode";
    public static final String FIRST_ENTER_KEY = "first_enter";
    private static final String VERSION_KEY = "version";

    /**
     * Send ABTesting codes locally.
     *
     * @param context Context.
     */
    public static void sendCurrentCode(Context context) {
        sendCodeInfo(context, AbTestingManager.getCodesFor(context, false));
    }

    public static void sendCodeInfo(Context context, String codes) {
        Intent intent = new Intent(AbTestingActions.ACTION_INFO);
        intent.putExtra(DATA_KEY, codes);
        sendLocalBroadcast(context, intent);
    }

    /**
     * Send ABTesting new joined AB code if joined.
     * @param context Context.
     * @param extra user extra codes.
     * @param id new joined AB code.
     * @param isFirstEnter is first enter.
     * @param isNewJoined whether to broadcast the new joining.
     */
    public static void sendNewJoining(Context context, String extra, int id, boolean isFirstEnter, boolean isNewJoined) {
        if (isNewJoined) {
            Intent intent = new Intent(AbTestingActions.ACTION_NEW_JOINING);
            intent.putExtra(DATA_KEY, extra);
            intent.putExtra(CURRENT_ABCODE_KEY, id);
            sendLocalBroadcast(context, intent);
        }

        sendEnterStatistics(context, id, isFirstEnter);
    }


    private static void sendEnterStatistics(Context context, int id, boolean isFirstEnter) {
        Intent intent = new Intent(ACTION_EVENT_POST);
        HashMap<String, String> data = new HashMap<>();
        data.put(CURRENT_ABCODE_NAME, String.valueOf(id));
        data.put(VERSION_KEY, "4.0.0");

        Bundle bundle = new Bundle();
        bundle.putString(EVENT_ID_KEY, isFirstEnter ? ENTER_TEST_EVENT : ENTER_TEST_2_EVENT);
        bundle.putInt(EVENT_TYPE_KEY, EVENT_TYPE_STATISTIC);
        bundle.putInt(EVENT_SOURCE_KEY, EVENT_SOURCE_STATISTIC);
        bundle.putSerializable(EVENT_PARAMS_KEY, data);
        intent.putExtras(bundle);
        sendLocalBroadcast(context, intent);
    }

    /**
     * Send an {@code intent} locally.
     *
     * @param context Context.
     * @param intent  intent.
     */
    private static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
