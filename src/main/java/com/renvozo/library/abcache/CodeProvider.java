/*
 * Gives the id, or in legacy mode the group id, that lookups match against cached entries.
 */
package com.renvozo.library.abcache;

public interface CodeProvider {
    int getId();

    int getGroupId();
}
