package com.lorvono.landroids.acts.support;

/**
 * OkHttp's Protocol: the application protocols an HTTP connection may speak, by their ALPN names.
 */
public enum Protocol {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    public final String protocol;

    Protocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol;
    }
}
