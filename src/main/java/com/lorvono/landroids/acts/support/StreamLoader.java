/*
 * Declares how an image URI is opened as a stream, plus the URI schemes with their prefixes.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.io.InputStream;

/** Opens the stream of an image URI (as Universal-Image-Loader's ImageDownloader). */
public interface StreamLoader {
    InputStream getStream(String imageUri, Object extra) throws IOException;

    enum UriScheme {
        FILE("file");

        public final String prefix;

        UriScheme(String scheme) {
            this.prefix = scheme + "://";
        }

        public String toUri(String path) {
            return prefix + path;
        }
    }
}
