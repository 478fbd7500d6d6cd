package com.lorvono.landroids.acts.support;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * OkHttp's HttpUrl: scheme, host and port of an http or https URL.
 */
public final class HttpUrl {
    public final String scheme;
    public final String host;
    public final int port;

    public HttpUrl(Builder builder) {
        this.scheme = builder.scheme;
        this.host = builder.host;
        this.port = builder.port;
    }

    public URI uri() {
        try {
            // Path, query and fragment are left null. A port of -1, the builder default, means the
            // URI has no port.
            return new URI(scheme, null, host, port, null, null, null);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes %xx escapes of {@code encoded}. */
    public static String percentDecode(String encoded) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Works on the bytes of the platform default charset, and the result is decoded with the
        // same charset.
        byte[] bytes = encoded.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            // An escape needs two more bytes after the percent sign. "%20" becomes a space, while
            // a trailing "%4" or a non-hex "%zz" is copied unchanged.
            if (b == '%' && i + 2 < bytes.length) {
                int high = Character.digit(bytes[i + 1], 16);
                int low = Character.digit(bytes[i + 2], 16);
                if (high != -1 && low != -1) {
                    // The two hex digits form one byte: %2F gives 2 * 16 + 15 = 47.
                    out.write((high << 4) + low);
                    i += 2;
                    continue;
                }
            }
            out.write(b);
        }
        return new String(out.toByteArray());
    }

    @Override
    public boolean equals(Object other) {
        // Two URLs are equal when scheme, host and port match as text, so case differences in the
        // host make them unequal.
        return other instanceof HttpUrl && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return scheme + "://" + host + ":" + port;
    }

    public static final class Builder {
        public String scheme;
        public String host;
        public int port = -1;

        public HttpUrl build() {
            if (scheme == null) {
                throw new IllegalStateException("scheme == null");
            }
            if (host == null) {
                throw new IllegalStateException("host == null");
            }
            return new HttpUrl(this);
        }
    }
}
