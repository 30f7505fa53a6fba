package com.google.android.gms.internal.ads;

/**
 * Work the ads code runs later.
 */
interface Task extends Runnable {
}
