// Stand-in for the fast DNS SDK: it resolves and caches no hosts.
package com.renvozo.dns;

public class MTFastdns {

    public boolean isHostCached(String host) {
        return false;
    }
}
