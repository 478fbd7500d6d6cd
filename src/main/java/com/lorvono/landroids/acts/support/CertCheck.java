package com.lorvono.landroids.acts.support;

import java.security.cert.Certificate;
import java.util.List;

/**
 * The peer certificates handed to {@link CertificatePinner#check} when a pooled connection is reused for
 * another host.
 */
public final class CertCheck extends Lambda implements Function0<List<? extends Certificate>> {
    public final CertificatePinner pinner;
    public final List<Certificate> peerCertificates;
    public final String host;

    public CertCheck(CertificatePinner pinner, List<Certificate> peerCertificates, String host) {
        super(0);
        this.pinner = pinner;
        this.peerCertificates = peerCertificates;
        this.host = host;
    }

    @Override
    public List<? extends Certificate> invoke() {
        return peerCertificates;
    }
}
