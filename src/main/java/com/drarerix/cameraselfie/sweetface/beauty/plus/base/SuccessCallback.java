/*
 * Callback that receives one result of type T when an operation succeeds.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.base;

public interface SuccessCallback<T> {

    void onSuccess(T data);
}
