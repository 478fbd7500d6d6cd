package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * OkHttp's Platform: logging of leaked connections and the ALPN names of protocols.
 */
public class Platform {
    public static final Level FINE = Level.FINE;
    public static final Platform current = new Platform();
    public static final Companion Companion = new Companion();

    public static final Logger logger = Logger.getLogger(Platform.class.getName());

    public void logCloseableLeak(String message, Object stackTrace) {
        if (stackTrace instanceof Throwable) {
            logger.log(Level.WARNING, message, (Throwable) stackTrace);
        } else {
            logger.log(Level.WARNING, message);
        }
    }

    public static final class Companion {

        /** The ALPN names of {@code protocols}, leaving out HTTP/1.0 which ALPN does not name. */
        public List<String> toNames(List<? extends Protocol> protocols) {
            List<String> names = new ArrayList<>(protocols.size());
            for (Protocol protocol : protocols) {
                if (protocol != Protocol.HTTP_1_0) {
                    names.add(protocol.toString());
                }
            }
            return names;
        }
    }
}
