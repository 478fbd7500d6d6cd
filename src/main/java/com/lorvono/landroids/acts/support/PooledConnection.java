package com.lorvono.landroids.acts.support;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

/**
 * OkHttp 3's RealConnection as the pool sees it: its route, socket, handshake and the calls using it.
 */
public final class PooledConnection {
    public final Route route;
    public final Socket socket;
    public final Handshake handshake;
    /** Non-null when the connection speaks HTTP/2 and can carry several streams. */
    public final Object http2Connection;
    public final List<Reference<StreamAllocation>> allocations = new ArrayList<>();
    public int allocationLimit = 1;
    public boolean noNewStreams;
    public long idleAtNanos = Long.MAX_VALUE;

    public PooledConnection(Route route, Socket socket, Handshake handshake, Object http2Connection) {
        this.route = route;
        this.socket = socket;
        this.handshake = handshake;
        this.http2Connection = http2Connection;
    }

    public Socket socket() {
        return socket;
    }

    public boolean isMultiplexed() {
        return http2Connection != null;
    }

    /** True if this connection can carry requests to {@code url}: same port, and same host or a verified one. */
    public boolean supportsUrl(HttpUrl url) {
        HttpUrl routeUrl = route.address.url;
        if (url.port != routeUrl.port) {
            return false;
        }
        if (url.host.equals(routeUrl.host)) {
            return true;
        }
        return handshake != null && !handshake.getPeerCertificates().isEmpty()
                && socket instanceof SSLSocket
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(url.host, ((SSLSocket) socket).getSession());
    }
}
