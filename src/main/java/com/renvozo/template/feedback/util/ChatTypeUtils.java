package com.renvozo.template.feedback.util;

import android.app.Activity;

/**
 * The kind of feedback a chat belongs to: the place the feedback screen was opened from (the
 * "from" extra of its intent), empty when it was opened without one.
 */
public class ChatTypeUtils {

    public static String getType(Activity activity) {
        String from = activity == null || activity.getIntent() == null ? null : activity.getIntent().getStringExtra("from");
        return from == null ? "" : from;
    }
}
