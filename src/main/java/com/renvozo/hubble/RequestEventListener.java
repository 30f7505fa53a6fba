/*
 * Callback that receives one non-null RequestRecord per request event.
 */
package com.renvozo.hubble;

import android.support.annotation.NonNull;

import com.renvozo.hubble.request.RequestRecord;

public interface RequestEventListener {

    void onEvent(@NonNull RequestRecord record);

}
