package com.lorvono.landroids.acts.support;

import java.net.InetAddress;

/** Finds the host name of an address on the network by reverse DNS ("" when it has none). */
public final class AddressResolver {
    public final String ip;

    public AddressResolver(String ip) {
        this.ip = ip;
    }

    public String resolve() throws Exception {
        String hostName = InetAddress.getByName(ip).getCanonicalHostName();
        return hostName == null || hostName.equals(ip) ? "" : hostName;
    }
}
