// Stand-in for the fast DNS SDK's factory.
package com.renvozo.dns;

public class MTFastdnsFactory {

    private static final MTFastdns INSTANCE = new MTFastdns();

    public static MTFastdns getMTFastdnsInstance() {
        return INSTANCE;
    }
}
