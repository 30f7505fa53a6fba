/*
 * CodeProvider over two values: getGroupId returns the first and getId the second; getMatchLevel
 * passes the fast and reference codes this way.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import com.renvozo.library.abcache.CodeProvider;

final class IntPairAlt implements CodeProvider {

  final int first;
  final int second;

  IntPairAlt(int first, int second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public int getId() {
    return second;
  }

  @Override
  public int getGroupId() {
    return first;
  }
}
