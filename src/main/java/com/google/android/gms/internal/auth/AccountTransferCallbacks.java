package com.google.android.gms.internal.auth;

import android.os.IInterface;

/**
 * Receives the answers of the account transfer service.
 */
public interface AccountTransferCallbacks extends IInterface {
}
