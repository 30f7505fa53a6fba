/*
 * Resolves a host through the system resolver and returns only its IPv4 addresses as A records,
 * each stamped with the current time in seconds and a fixed 600-second TTL. A host with only IPv6
 * addresses therefore gives an empty array.
 */
package com.renvozo.mtuploader;

import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.Record;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolver that the upload requests use when fast DNS is on: the IPv4 addresses of the host.
 */
class FastDnsResolver implements IResolver {

    private static final int TTL_SECONDS = 600;

    @Override
    public Record[] resolve(Domain domain, NetworkInfo info) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        List<Record> records = new ArrayList<>();
        // getAllByName throws UnknownHostException, an IOException, when the name does not
        // resolve.
        for (InetAddress address : InetAddress.getAllByName(domain.domain)) {
            if (address instanceof Inet4Address) {
                records.add(new Record(address.getHostAddress(), Record.TYPE_A, TTL_SECONDS, now));
            }
        }
        return records.toArray(new Record[0]);
    }
}
