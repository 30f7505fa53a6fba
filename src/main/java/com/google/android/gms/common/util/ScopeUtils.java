/*
 * Converts a set of Scope objects into an array of their scope URI strings, following the set's
 * iteration order.
 */
package com.google.android.gms.common.util;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;

@SdkVisibleMarker
public final class ScopeUtils {
  private ScopeUtils() {
  }

  @SdkVisibleMarker
  public static String[] toScopeStrings(Set<Scope> scopes) {
    // A null set is rejected here, before size() or toArray would be called on it.
    Preconditions.checkNotNull(scopes, "scopes can't be null.");
    // The array is sized to the set so toArray fills it directly; an empty set gives a zero-length
    // array.
    Scope[] scopeArray = scopes.toArray(new Scope[scopes.size()]);
    Preconditions.checkNotNull(scopeArray, "scopes can't be null.");
    String[] scopeUris = new String[scopeArray.length];
    // Each Scope's URI goes to the same index, so an empty set returns an empty array.
    for (int i = 0; i < scopeArray.length; i++)
      scopeUris[i] = scopeArray[i].getScopeUri();
    return scopeUris;
  }
}
