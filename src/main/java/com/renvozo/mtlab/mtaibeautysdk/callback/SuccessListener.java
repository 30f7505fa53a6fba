package com.renvozo.mtlab.mtaibeautysdk.callback;

/**
 * Receives what the server answered for one uploaded image.
 */
public interface SuccessListener {

    void onSuccess(String content);
}
