package com.lorvono.landroids.acts.support;

import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * OkHttp's SocketAdapter: TLS extensions (host name, ALPN) for the sockets of one security provider.
 */
public interface PlatformProvider {

    boolean isSupported();

    boolean isConscrypt(SSLSocket socket);

    void configureSocket(SSLSocket socket, String hostname, List<? extends Protocol> protocols);

    String getApplicationProtocol(SSLSocket socket);
}
