package com.lorvono.landroids.acts.support;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * OkHttp's Dns: resolves a host name to its addresses.
 */
public interface Dns {
    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
