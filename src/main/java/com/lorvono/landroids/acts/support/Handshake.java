/*
 * Holds the TLS version, cipher suite and local and peer certificate lists of one session. Peer
 * certificates come from a supplied function that the Lazy runs once, on the first
 * getPeerCertificates call. Companion.get builds an instance from an SSLSession: it validates the
 * cipher suite and protocol, then copies both certificate arrays into lists. equals, hashCode and
 * toString all call getPeerCertificates, so each of them forces that lazy evaluation.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class Handshake {
    public final TlsVersion tlsVersion;
    public final CipherSuite cipherSuite;
    public final List<Certificate> localCertificates;
    /**
     * Wraps the constructor's function0, so the function runs at most once and its list is reused
     * after that.
     */
    public final Lazy peerCertificatesLazy;
    public static final KProperty[] propertyReferences;

    static {
        KProperty[] valueSources = new KProperty[1];
        ClassReference classReference = new ClassReference(Handshake.class);
        String s = StringDecryptor.decrypt("");
        String signature = StringDecryptor.decrypt("");
        PropertyReference1Impl propertyAccessor = new PropertyReference1Impl(classReference, s, signature);
        valueSources[0] = Reflection.property1(propertyAccessor);
        propertyReferences = valueSources;
        // The Companion field is assigned here in the static initializer, so
        // Handshake.Companion.get works as soon as the class is loaded.
        Companion = new Companion(null);
    }

    public Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
                     List<? extends Certificate> list, final Function0<? extends List<? extends Certificate>> function0) {
        // Each argument is checked before any field is set, so a null argument throws and no
        // partly built object results.
        Preconditions.checkNotNullParameter(tlsVersion, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(cipherSuite, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        Preconditions.checkNotNullParameter(function0, StringDecryptor.decrypt(""));
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        // The caller's list is stored as-is with an unchecked cast; no copy is made here.
        this.localCertificates = (List<Certificate>) list;
        peerCertificatesLazy = LazyKt.lazy(function0);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Handshake) {
            Handshake other = (Handshake) obj;
            // tlsVersion is compared by reference, while the other three fields use areEqual; peer
            // certificates are resolved on both objects before they are compared.
            if (other.tlsVersion == tlsVersion && Preconditions.areEqual(other.cipherSuite, cipherSuite)
                && Preconditions.areEqual(other.getPeerCertificates(), getPeerCertificates())
                && Preconditions.areEqual(other.localCertificates, localCertificates)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain, seeded with 527 (17 * 31). If every field hash is 0
        // except tlsVersion's, which is 1, the steps give 528*31=16368, then 507408, then
        // 15729648, and that is the returned value; larger values wrap silently on int overflow.
        int result = (tlsVersion.hashCode() + 527) * 31;
        result = (cipherSuite.hashCode() + result) * 31;
        result = (getPeerCertificates().hashCode() + result) * 31;
        return localCertificates.hashCode() + result;
    }

    @Override
    public String toString() {
        // The labels come from StringDecryptor; fields are separated by single spaces and the text
        // ends with a closing brace.
        StringBuilder builder = new StringBuilder().append(StringDecryptor.decrypt(""))
            .append(StringDecryptor.decrypt("")).append(tlsVersion).append(' ').append(StringDecryptor.decrypt(""))
            .append(cipherSuite).append(' ').append(StringDecryptor.decrypt(""));

        List<Certificate> peerCertList = getPeerCertificates();
        // collectionSizeOrDefault gives the list's size as the initial capacity, or 10 if the
        // argument is not a Collection.
        List<String> peerNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(peerCertList, 10));
        for (Certificate cert : peerCertList) {
            peerNames.add(certificateName(cert));
        }

        builder.append(peerNames).append(' ').append(StringDecryptor.decrypt(""));

        List<Certificate> localCertList = localCertificates;
        List<String> localNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localCertList, 10));
        for (Certificate cert : localCertList) {
            localNames.add(certificateName(cert));
        }

        builder.append(localNames).append('}');
        return builder.toString();
    }

    public final List<Certificate> getPeerCertificates() {
        Lazy lazy = peerCertificatesLazy;
        KProperty valueSource = propertyReferences[0];
        return (List<Certificate>) lazy.getValue();
    }

    /**
     * An X509 certificate is shown by its subject DN; any other certificate falls back to its type
     * name, which is checked to be non-null.
     */
    public final String certificateName(Certificate certificate) {
        if (certificate instanceof X509Certificate) {
            return ((X509Certificate) certificate).getSubjectDN().toString();
        } else {
            String type = certificate.getType();
            Preconditions.checkNotNullExpressionValue(type, StringDecryptor.decrypt(""));
            return type;
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker constructorMarker) {
        }

        /**
         * The checks run in a fixed order: a null cipher suite throws IllegalStateException, and
         * one equal to a specific decrypted value throws IOException. The same two checks then
         * apply to the protocol. Because the cipher suite is parsed before the protocol is read, a
         * bad suite fails first.
         */
        public final Handshake get(SSLSession sSLSession) throws IOException {
            Preconditions.checkNotNullParameter(sSLSession, StringDecryptor.decrypt(""));
            String cipherSuite = sSLSession.getCipherSuite();
            if (cipherSuite == null) {
                String s = StringDecryptor.decrypt("");
                throw new IllegalStateException(s.toString());
            } else if (Preconditions.areEqual(StringDecryptor.decrypt(""), cipherSuite)) {
                throw new IOException(StringDecryptor.decrypt(""));
            } else {
                CipherSuite suite = CipherSuite.Companion.forJavaName(cipherSuite);
                String protocol = sSLSession.getProtocol();
                if (protocol == null) {
                    String s = StringDecryptor.decrypt("");
                    throw new IllegalStateException(s.toString());
                } else if (Preconditions.areEqual(StringDecryptor.decrypt(""), protocol)) {
                    throw new IOException(StringDecryptor.decrypt(""));
                } else {
                    TlsVersion tlsVersion = TlsVersion.Companion.forJavaName(protocol);
                    List<Certificate> peerCertificates;
                    // A missing peer array and an unverified peer both give an empty list instead
                    // of an error, so the handshake can still be built.
                    try {
                        Certificate[] peerCertificateArray = sSLSession.getPeerCertificates();
                        if (peerCertificateArray != null) {
                            Certificate[] array = peerCertificateArray;
                            // Arrays.copyOf takes a snapshot of the session's array before
                            // wrapping it, so later changes to that array are not seen.
                            peerCertificates = TlsUtil.immutableList(Arrays.asList(Arrays.copyOf(array, array.length)));
                        } else {
                            peerCertificates = Collections.emptyList();
                        }
                    } catch (SSLPeerUnverifiedException e) {
                        peerCertificates = Collections.emptyList();
                    }
                    List<Certificate> localCertificates;
                    Certificate[] localCertificateArray = sSLSession.getLocalCertificates();
                    if (localCertificateArray != null) {
                        Certificate[] localArray = localCertificateArray;
                        localCertificates = TlsUtil.immutableList(Arrays.asList(Arrays.copyOf(localArray, localArray.length)));
                    } else {
                        localCertificates = Collections.emptyList();
                    }
                    // The peer list is already computed at this point, so the lazy wrapper only
                    // hands back this fixed list.
                    return new Handshake(tlsVersion, suite, localCertificates, new CertificateListProvider(peerCertificates));
                }
            }
        }
    }

    public static final Companion Companion;
}
