/*
 * Pairs each TLS protocol version with the name the JVM's SSL API uses, and looks a constant up
 * again from that name.
 */
package com.lorvono.landroids.acts.support;

/**
 * OkHttp's TlsVersion: VERSION_1..4 are TLS 1.3, 1.2, 1.1 and 1.0.
 */
public enum TlsVersion {
    VERSION_1("TLSv1.3"),
    VERSION_2("TLSv1.2"),
    VERSION_3("TLSv1.1"),
    VERSION_4("TLSv1");

    public static final Companion Companion = new Companion();

    public final String javaName;

    TlsVersion(String javaName) {
        this.javaName = javaName;
    }

    public static final class Companion {

        /**
         * Linear scan by exact, case-sensitive match; a name that is not listed, such as "SSLv3"
         * or null, throws IllegalArgumentException instead of returning null.
         */
        public TlsVersion forJavaName(String javaName) {
            for (TlsVersion version : values()) {
                if (version.javaName.equals(javaName)) {
                    return version;
                }
            }
            throw new IllegalArgumentException("Unexpected TLS version: " + javaName);
        }
    }
}
