/*
 * Verifies a TLS peer certificate chain against per-host public-key pins. check looks up the
 * host's pins and hashes each certificate's encoded public key with sha256. It returns at the
 * first hash found among the pins, and otherwise throws, listing every hash it saw.
 */
package com.lorvono.landroids.acts.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * OkHttp's CertificatePinner: per host, the SHA-256 hashes (base64) of public keys that a peer chain must
 * contain. A host without pins accepts any chain.
 */
public final class CertificatePinner {
    public final Map<String, List<String>> pins;

    public CertificatePinner(Map<String, List<String>> pins) {
        this.pins = pins;
    }

    public void check(String hostname, Function0<? extends List<? extends Certificate>> peerCertificates)
            throws SSLPeerUnverifiedException {
        // The lookup uses the exact hostname; no wildcard matching is done.
        List<String> hostPins = pins.get(hostname);
        if (hostPins == null || hostPins.isEmpty()) {
            return;
        }
        List<String> seen = new ArrayList<>();
        // The chain is fetched lazily, only when the host has pins.
        for (Certificate certificate : peerCertificates.invoke()) {
            String hash = sha256(((X509Certificate) certificate).getPublicKey().getEncoded());
            if (hostPins.contains(hash)) {
                return;
            }
            seen.add(hash);
        }
        throw new SSLPeerUnverifiedException("Certificate pinning failure for " + hostname + ": " + seen);
    }

    public static String sha256(byte[] data) {
        try {
            // Encoded as Base64 without line breaks, so the text can equal a pin string written on
            // one line.
            return android.util.Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(data), android.util.Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this case is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
