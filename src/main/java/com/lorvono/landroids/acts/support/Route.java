/*
 * Value object for a connection path: an Address, a Proxy and a resolved socket address. Equality
 * and hashing use all three.
 */
package com.lorvono.landroids.acts.support;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * OkHttp's Route: the address, proxy and socket address a connection uses.
 */
public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Route)) {
            return false;
        }
        Route that = (Route) other;
        // All three fields are dereferenced, so comparing requires each of them to be non-null.
        return address.equals(that.address) && proxy.equals(that.proxy) && socketAddress.equals(that.socketAddress);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, starting at 17 and using multiplier 31, so
        // equal routes hash equally.
        int result = 17;
        result = 31 * result + address.hashCode();
        result = 31 * result + proxy.hashCode();
        result = 31 * result + socketAddress.hashCode();
        return result;
    }
}
