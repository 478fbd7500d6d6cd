/*
 * Describes which TLS versions and cipher suites a connection may use, stored as arrays of Java
 * names, and tests whether an SSLSocket's enabled settings overlap them. Specs are built through
 * Builder, which turns enum values into names, rejects empty lists and any setting on a non-TLS
 * builder, and clones the arrays it keeps. A null array means no constraint. A non-TLS spec
 * ignores its other fields for matching, equality and hashing.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocket;

public final class TlsConnectionSpec {
    /**
     * Nine suites, the same as the first nine entries of the compatible list below.
     */
    public static final CipherSuite[] MODERN_CIPHER_SUITES = new CipherSuite[] {
            CipherSuite.CIPHER_1,
            CipherSuite.CIPHER_2,
            CipherSuite.CIPHER_3,
            CipherSuite.CIPHER_4,
            CipherSuite.CIPHER_5,
            CipherSuite.CIPHER_6,
            CipherSuite.CIPHER_7,
            CipherSuite.CIPHER_8,
            CipherSuite.CIPHER_9
    };

    /**
     * The nine suites above plus seven more, used by COMPATIBLE_TLS.
     */
    public static final CipherSuite[] COMPATIBLE_CIPHER_SUITES = new CipherSuite[] {
            CipherSuite.CIPHER_1,
            CipherSuite.CIPHER_2,
            CipherSuite.CIPHER_3,
            CipherSuite.CIPHER_4,
            CipherSuite.CIPHER_5,
            CipherSuite.CIPHER_6,
            CipherSuite.CIPHER_7,
            CipherSuite.CIPHER_8,
            CipherSuite.CIPHER_9,
            CipherSuite.CIPHER_10,
            CipherSuite.CIPHER_11,
            CipherSuite.CIPHER_12,
            CipherSuite.CIPHER_13,
            CipherSuite.CIPHER_14,
            CipherSuite.CIPHER_15,
            CipherSuite.CIPHER_16
    };

    /**
     * A TLS connection spec using {@link #COMPATIBLE_CIPHER_SUITES} with TLS extensions enabled.
     */
    public static final TlsConnectionSpec COMPATIBLE_TLS;

    /**
     * A connection spec for unencrypted connections.
     */
    public static final TlsConnectionSpec CLEARTEXT;

    static {
        // The result of this build is not kept.
        new Builder(true)
                .cipherSuites(MODERN_CIPHER_SUITES)
                .tlsVersions(TlsVersion.VERSION_1, TlsVersion.VERSION_2)
                .supportsTlsExtensions(true)
                .build();
        COMPATIBLE_TLS = new Builder(true)
                .cipherSuites(COMPATIBLE_CIPHER_SUITES)
                .tlsVersions(TlsVersion.VERSION_1, TlsVersion.VERSION_2)
                .supportsTlsExtensions(true)
                .build();
        // The result of this build is not kept.
        new Builder(true)
                .cipherSuites(COMPATIBLE_CIPHER_SUITES)
                .tlsVersions(TlsVersion.VERSION_1, TlsVersion.VERSION_2, TlsVersion.VERSION_3, TlsVersion.VERSION_4)
                .supportsTlsExtensions(true)
                .build();
        // Built directly rather than through Builder(false), because every Builder setter throws
        // when tls is false.
        CLEARTEXT = new TlsConnectionSpec(false, false, null, null);
    }

    /**
     * When false, supportsSocket always returns false, and equals and hashCode ignore the other
     * three fields.
     */
    public final boolean tls;
    public final boolean supportsTlsExtensions;
    /**
     * Java names, or null when no list was set; the constructor stores the given array without
     * copying it.
     */
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public TlsConnectionSpec(boolean tls, boolean supportsTlsExtensions, String[] cipherSuites,
                      String[] tlsVersions) {
        this.tls = tls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /**
     * @return true if the socket, as currently configured, supports this connection spec.
     */
    public boolean supportsSocket(SSLSocket socket) {
        Preconditions.checkNotNull(socket, StringDecryptor.decrypt(""));

        if (!tls) {
            return false;
        }

        // Each non-null list must share entries with the socket's enabled settings, as judged by
        // TlsUtil.hasIntersection. A null list skips its check, so a TLS spec with both lists null
        // accepts any socket.
        if (tlsVersions != null
                && !TlsUtil.hasIntersection(
                tlsVersions, socket.getEnabledProtocols(), ProtocolOrder.ORDER)) {
            return false;
        }

        if (cipherSuites != null
                && !TlsUtil.hasIntersection(cipherSuites, socket.getEnabledCipherSuites(),
                CipherSuite.ORDER)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object other) {
        // The type check runs first, so null returns false before the identity test.
        if (!(other instanceof TlsConnectionSpec)) return false;
        if (other == this) return true;

        TlsConnectionSpec that = (TlsConnectionSpec) other;
        if (this.tls != that.tls) return false;

        // Arrays.equals treats two nulls as equal and compares elements in order, so the same
        // suites in a different order do not match. Non-TLS specs never reach these checks.
        if (tls) {
            if (!Arrays.equals(this.cipherSuites, that.cipherSuites)) return false;
            if (!Arrays.equals(this.tlsVersions, that.tlsVersions)) return false;
            if (this.supportsTlsExtensions != that.supportsTlsExtensions) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: every non-TLS spec hashes to 17, and a TLS spec folds in both arrays (0
        // when null) and the flag.
        int result = 17;
        if (tls) {
            result = 31 * result + (cipherSuites != null ? Arrays.hashCode(cipherSuites) : 0);
            result = 31 * result + (tlsVersions != null ? Arrays.hashCode(tlsVersions) : 0);
            result = 31 * result + (supportsTlsExtensions ? 0 : 1);
        }
        return result;
    }

    @Override
    public String toString() {
        if (!tls) {
            return StringDecryptor.decrypt("");
        }

        // Lists suites and versions through the enum-converting getters below, with a fallback
        // string when either list is null.
        return StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + Objects.toString(cipherSuites(), StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + Objects.toString(tlsVersions(), StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + supportsTlsExtensions
                + ")";
    }

    /**
     * Converts the stored names back into CipherSuite values, building a new list on each call.
     * Returns null when no list was set.
     */
    public List<CipherSuite> cipherSuites() {
        if (cipherSuites == null) {
            return null;
        }
        List<CipherSuite> result = new ArrayList<>(cipherSuites.length);
        for (String name : cipherSuites) {
            result.add(CipherSuite.Companion.forJavaName(name));
        }
        return CollectionUtils.toList(result);
    }

    /**
     * Same conversion as cipherSuites(), for TLS version names.
     */
    public List<TlsVersion> tlsVersions() {
        if (tlsVersions == null) {
            return null;
        }
        List<TlsVersion> result = new ArrayList<>(tlsVersions.length);
        for (String name : tlsVersions) {
            result.add(TlsVersion.Companion.forJavaName(name));
        }
        return CollectionUtils.toList(result);
    }

    /**
     * A helper to create a custom connection spec.
     */
    public static final class Builder {
        public boolean tls;
        public String[] cipherSuites;
        public String[] tlsVersions;
        public boolean supportsTlsExtensions;

        public Builder(boolean tls) {
            this.tls = tls;
        }

        /**
         * Takes the spec's arrays by reference. The name setters replace those arrays with clones
         * rather than writing into them.
         */
        public Builder(TlsConnectionSpec connectionSpec) {
            Preconditions.checkNotNull(connectionSpec, StringDecryptor.decrypt(""));

            this.tls = connectionSpec.tls;
            this.cipherSuites = connectionSpec.cipherSuites;
            this.tlsVersions = connectionSpec.tlsVersions;
            this.supportsTlsExtensions = connectionSpec.supportsTlsExtensions;
        }

        /**
         * Sets the cipher suites to {@code cipherSuites}.
         *
         * @throws IllegalArgumentException if this spec doesn't use TLS.
         */
        public Builder cipherSuites(CipherSuite... cipherSuites) {
            Preconditions.checkNotNull(cipherSuites, StringDecryptor.decrypt(""));
            // An empty array passes this method and is rejected by cipherSuiteNames, which this
            // delegates to.
            if (!tls) throw new IllegalArgumentException(StringDecryptor.decrypt(""));

            String[] strings = new String[cipherSuites.length];
            for (int i = 0; i < cipherSuites.length; i++) {
                strings[i] = cipherSuites[i].javaName;
            }

            return cipherSuiteNames(strings);
        }

        /**
         * Sets the cipher suites to {@code cipherSuites}. Must be nonempty.
         *
         * @throws IllegalArgumentException if {@code cipherSuites} is empty.
         * @throws IllegalArgumentException if this spec doesn't use TLS.
         */
        public Builder cipherSuiteNames(String... cipherSuites) {
            Preconditions.checkNotNull(cipherSuites, StringDecryptor.decrypt(""));
            if (!tls) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            // Empty lists are refused, so a spec built through the setters never holds a
            // zero-length array; an unset list stays null.
            if (cipherSuites.length == 0) throw new IllegalArgumentException(StringDecryptor.decrypt(""));

            this.cipherSuites = cipherSuites.clone(); // Defensive copy.
            return this;
        }

        /**
         * Sets the versions of TLS that may be used.
         *
         * @throws IllegalArgumentException if this spec doesn't use TLS.
         */
        public Builder tlsVersions(TlsVersion... tlsVersions) {
            Preconditions.checkNotNull(tlsVersions, StringDecryptor.decrypt(""));
            if (!tls) throw new IllegalArgumentException(StringDecryptor.decrypt(""));

            String[] strings = new String[tlsVersions.length];
            for (int i = 0; i < tlsVersions.length; i++) {
                strings[i] = tlsVersions[i].javaName;
            }

            // Delegating means an empty tlsVersions argument also throws, from tlsVersionNames.
            return tlsVersionNames(strings);
        }

        /**
         * Sets the versions of TLS that may be used. Must be nonempty.
         *
         * @throws IllegalArgumentException if {@code tlsVersions} is empty.
         * @throws IllegalArgumentException if this spec doesn't use TLS.
         */
        public Builder tlsVersionNames(String... tlsVersions) {
            Preconditions.checkNotNull(tlsVersions, StringDecryptor.decrypt(""));
            if (!tls) throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            if (tlsVersions.length == 0) throw new IllegalArgumentException(StringDecryptor.decrypt(""));

            this.tlsVersions = tlsVersions.clone(); // Defensive copy.
            return this;
        }

        /**
         * Sets whether this connection uses TLS extensions.
         *
         * @throws IllegalArgumentException if this spec doesn't use TLS.
         */
        public Builder supportsTlsExtensions(boolean supportsTlsExtensions) {
            // Only the TLS rule applies here, since a boolean argument cannot be null.
            if (!tls) throw new IllegalArgumentException(StringDecryptor.decrypt(""));

            this.supportsTlsExtensions = supportsTlsExtensions;
            return this;
        }

        /**
         * Nothing is validated here. A TLS builder whose lists were never set yields a spec with
         * null arrays, which supportsSocket treats as unconstrained.
         */
        public TlsConnectionSpec build() {
            return new TlsConnectionSpec(tls, supportsTlsExtensions, cipherSuites, tlsVersions);
        }
    }
}
