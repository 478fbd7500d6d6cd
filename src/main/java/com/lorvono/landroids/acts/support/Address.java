/*
 * Describes one connection target: the constructor turns a host and port into a checked HttpUrl,
 * whose scheme depends on whether an SSL socket factory was given, and stores the DNS, socket,
 * TLS, proxy and protocol settings beside it. Bad scheme, host or port input throws
 * IllegalArgumentException, so every built instance holds a url. Equality has two layers:
 * equalsNonHost compares every setting plus the port, and equals adds a full url comparison.
 * hashCode mixes the same fields, so equal instances hash alike.
 */
package com.lorvono.landroids.acts.support;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import java.util.Objects;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * Target of a connection: host, port and the settings used to reach it.
 */
public final class Address {

    /**
     * Built in the constructor from the chosen scheme, the canonical host and the checked port;
     * toString and the equality methods read host and port from here.
     */
    public final HttpUrl url;
    public final Dns dns;
    public final SocketFactory socketFactory;
    /**
     * Whether this is null decides which scheme string the url gets.
     */
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final Authenticator proxyAuthenticator;
    /**
     * May be null; toString then prints proxySelector instead, and equals and hashCode accept null
     * here.
     */
    public final Proxy proxy;
    public final List<Protocol> protocols;
    public final List<TlsConnectionSpec> connectionSpecs;
    public final ProxySelector proxySelector;

    /**
     * Checks run in the order scheme, host, port. The first failure throws before url, protocols
     * or connectionSpecs are assigned, so no partly built instance is returned.
     */
    public Address(String uriHost, int uriPort, Dns dns, SocketFactory socketFactory,
                   SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier,
                   CertificatePinner certificatePinner, Authenticator proxyAuthenticator,
                   Proxy proxy, List<? extends Protocol> protocols,
                   List<TlsConnectionSpec> connectionSpecs, ProxySelector proxySelector) {
        this.dns = dns;
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
        this.proxyAuthenticator = proxyAuthenticator;
        this.proxy = proxy;
        this.proxySelector = proxySelector;

        HttpUrl.Builder builder = new HttpUrl.Builder();
        String scheme = "";
        String decryptScheme = Strings.decrypt("");
        // A non-null SSL socket factory replaces the scheme string; otherwise the first one is
        // kept.
        if (sslSocketFactory != null) {
            decryptScheme = Strings.decrypt("");
        }

        String httpScheme = Strings.decrypt("");
        // A match on the first string sets scheme as shown and a match on the second is accepted.
        // Any other value is rejected with a message that names it.
        if (StringUtils.equalsIgnoreCase(decryptScheme, httpScheme, true)) {
            scheme = "";
        } else if (!StringUtils.equalsIgnoreCase(decryptScheme, Strings.decrypt(""), true)) {
            throw new IllegalArgumentException(DoneParamBuilder.formatString("", new StringBuilder(), decryptScheme));
        }
        builder.scheme = Strings.decrypt(scheme);

        // The host is percent-decoded and then canonicalized. A null result leads to the else
        // branch, which throws with the raw uriHost.
        String result = okhttp3.internal.HostnamesKt.toCanonicalHost(HttpUrl.percentDecode(uriHost));
        if (result != null) {
            builder.host = result;
            // Ports outside 1 to 65535 are rejected: 443 passes, while 0 or 65536 throws.
            if (!(1 <= uriPort && 65535 >= uriPort)) {
                String message = DoneParamBuilder.formatInt("", new StringBuilder(), uriPort);
                throw new IllegalArgumentException(message.toString());
            }
            builder.port = uriPort;
            this.url = builder.build();

            this.protocols = TlsUtil.immutableList(protocols);
            this.connectionSpecs = TlsUtil.immutableList(connectionSpecs);
        } else {
            throw new IllegalArgumentException(DoneParamBuilder.formatString("", new StringBuilder(), uriHost));
        }
    }

    /**
     * Host and port come first, then the proxy, or the proxy selector only when proxy is null.
     */
    @Override public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decrypt("")).append(this.url.host).append(':');
        DoneParamBuilder.appendTo(builder, url.port, "");

        StringBuilder append = new StringBuilder();
        if (proxy != null) {
            append.append(Strings.decrypt("")).append(proxy);
        } else {
            append.append(Strings.decrypt("")).append(proxySelector);
        }

        builder.append(append.toString());
        builder.append(Strings.decrypt(""));
        return builder.toString();
    }

    /**
     * Compares every setting and the url port but not the host, so addresses that differ only in
     * host still match; that must be non-null.
     */
    public boolean equalsNonHost(Address that) {
        return Preconditions.areEqual(dns, that.dns) && Preconditions.areEqual(proxyAuthenticator, that.proxyAuthenticator) &&
                Preconditions.areEqual(protocols, that.protocols) &&
                Preconditions.areEqual(connectionSpecs, that.connectionSpecs) &&
                Preconditions.areEqual(proxySelector, that.proxySelector) &&
                Preconditions.areEqual(proxy, that.proxy) && Preconditions.areEqual(sslSocketFactory, that.sslSocketFactory) &&
                Preconditions.areEqual(hostnameVerifier, that.hostnameVerifier) &&
                Preconditions.areEqual(certificatePinner, that.certificatePinner) && url.port == that.url.port;
    }

    @Override public boolean equals(Object other) {
        if (other instanceof Address) {
            Address that = (Address) other;
            return Preconditions.areEqual(url, that.url) && equalsNonHost(that);
        }
        return false;
    }

    /**
     * Uses the 17/31 pattern over the fields equals compares. The first five are dereferenced
     * directly and must be non-null; the last four go through Objects.hashCode and may be null.
     */
    @Override public int hashCode() {
        int result = 17;
        result = 31 * result + url.hashCode();
        result = 31 * result + dns.hashCode();
        result = 31 * result + proxyAuthenticator.hashCode();
        result = 31 * result + protocols.hashCode();
        result = 31 * result + connectionSpecs.hashCode();
        result = 31 * result + proxySelector.hashCode();
        result = 31 * result + Objects.hashCode(proxy);
        result = 31 * result + Objects.hashCode(sslSocketFactory);
        result = 31 * result + Objects.hashCode(hostnameVerifier);
        result = 31 * result + Objects.hashCode(certificatePinner);
        return result;
    }
}
