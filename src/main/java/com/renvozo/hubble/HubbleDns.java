package com.renvozo.hubble;

import com.renvozo.hubble.util.HubbleLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Dns that Hubble installs for OkHttp: resolves through the system and logs each failed lookup.
 */
class HubbleDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            HubbleLogger.getLogger().error("HubbleDns lookup failed: " + hostname, e);
            throw e;
        }
    }
}
