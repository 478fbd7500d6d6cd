/*
 * Adapts TLS socket setup to the Conscrypt library. Each call first checks that the socket is a
 * Conscrypt socket, and for any other socket it does nothing or returns null. Configuration sets
 * the hostname, session tickets and the application protocol names in one step.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

/**
 * A platform provider that uses Conscrypt.
 */
public final class ConscryptPlatform implements PlatformProvider {
    /**
     * Shared instance; the class has no fields, so one instance serves every caller.
     */
    public static final ConscryptPlatform INSTANCE = new ConscryptPlatform();

    @Override
    public boolean isSupported() {
        return PlatformFlags.CONSCRYPT_PRESENT;
    }

    @Override
    public boolean isConscrypt(SSLSocket socket) {
        Preconditions.checkNotNull(socket, StringDecryptor.decrypt(""));

        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public void configureSocket(SSLSocket socket, String hostname, List<? extends Protocol> protocols) {
        Preconditions.checkNotNull(socket, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(protocols, StringDecryptor.decrypt(""));

        if (isConscrypt(socket)) {
            // With a null hostname, session tickets and the hostname stay unset, but the protocol
            // name list is still applied below.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(socket, true);
                Conscrypt.setHostname(socket, hostname);
            }

            List<String> names = Platform.Companion.toNames(protocols);
            Object[] array = names.toArray(new String[0]);
            if (array == null) throw new NullPointerException(StringDecryptor.decrypt(""));

            Conscrypt.setApplicationProtocols(socket, (String[]) array);
        }
    }

    @Override
    public String getApplicationProtocol(SSLSocket socket) {
        Preconditions.checkNotNull(socket, StringDecryptor.decrypt(""));

        return isConscrypt(socket) ? Conscrypt.getApplicationProtocol(socket) : null;
    }
}
