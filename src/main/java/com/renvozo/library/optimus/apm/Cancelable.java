/*
 * Contract for stopping an in-flight call and checking whether it was.
 */
package com.renvozo.library.optimus.apm;

public interface Cancelable {

  void cancel();

  boolean isCanceled();
}
