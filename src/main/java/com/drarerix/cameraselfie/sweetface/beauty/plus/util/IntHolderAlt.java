/*
 * CodeProvider that reports one value as both id and group id; isAbTestPairEnabled passes the test
 * code this way.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.renvozo.library.abcache.CodeProvider;

final class IntHolderAlt implements CodeProvider {

  final int value;

  IntHolderAlt(int value) {
    this.value = value;
  }

  @Override
  public int getId() {
    return value;
  }

  @Override
  public int getGroupId() {
    return value;
  }
}
