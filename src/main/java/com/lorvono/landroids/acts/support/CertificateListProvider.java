/*
 * A zero-argument function that returns, on every call, the same certificate list it was built
 * with; Handshake.Companion.get uses it as the peer-certificate source.
 */
package com.lorvono.landroids.acts.support;

import java.security.cert.Certificate;
import java.util.List;

public final class CertificateListProvider extends Lambda implements Function0<List<? extends Certificate>> {
    public final List certificates;

    public CertificateListProvider(List list) {
        super(0);
        this.certificates = list;
    }

    @Override
    public List<? extends Certificate> invoke() {
        return this.certificates;
    }
}
