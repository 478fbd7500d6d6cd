/*
 * Interns TLS cipher suite names into single CipherSuite objects, kept in the INSTANCES map in
 * insertion order. Each static constant registers itself through init during class initialisation,
 * which works only because INSTANCES and ORDER are declared, and so created, before the constants.
 * Companion.forJavaName returns the registered object for a name. If there is none, it falls back
 * to the same suite under the other of the TLS_/SSL_ prefixes or else creates a new one, and
 * caches the result under the requested name.
 */
package com.lorvono.landroids.acts.support;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OkHttp's CipherSuite: a TLS cipher suite by its Java name. CIPHER_1..9 are the restricted (modern) suites,
 * CIPHER_10..16 the further ones of the compatible set, in OkHttp's order.
 */
public final class CipherSuite {
    public static final Map<String, CipherSuite> INSTANCES = new LinkedHashMap<>();

    /** Orders names ignoring the "TLS_" / "SSL_" prefix, as OkHttp does. */
    public static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            // Starting at index 4 skips the four-character prefix, so TLS_X and SSL_X compare as
            // equal; for example, TLS_RSA_A and SSL_RSA_B first differ at index 8, where 'A' <
            // 'B'.
            int i = 4;
            int limit = Math.min(a.length(), b.length());
            while (i < limit) {
                char charA = a.charAt(i);
                char charB = b.charAt(i);
                if (charA != charB) {
                    return charA < charB ? -1 : 1;
                }
                i++;
            }
            int lengthA = a.length();
            int lengthB = b.length();
            // When one name is a prefix of the other beyond index 4, the shorter one sorts first.
            if (lengthA != lengthB) {
                return lengthA < lengthB ? -1 : 1;
            }
            return 0;
        }
    };

    public static final CipherSuite CIPHER_1 = init("TLS_AES_128_GCM_SHA256");
    public static final CipherSuite CIPHER_2 = init("TLS_AES_256_GCM_SHA384");
    public static final CipherSuite CIPHER_3 = init("TLS_CHACHA20_POLY1305_SHA256");
    public static final CipherSuite CIPHER_4 = init("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite CIPHER_5 = init("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite CIPHER_6 = init("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite CIPHER_7 = init("TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite CIPHER_8 = init("TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final CipherSuite CIPHER_9 = init("TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256");
    public static final CipherSuite CIPHER_10 = init("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
    public static final CipherSuite CIPHER_11 = init("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA");
    public static final CipherSuite CIPHER_12 = init("TLS_RSA_WITH_AES_128_GCM_SHA256");
    public static final CipherSuite CIPHER_13 = init("TLS_RSA_WITH_AES_256_GCM_SHA384");
    public static final CipherSuite CIPHER_14 = init("TLS_RSA_WITH_AES_128_CBC_SHA");
    public static final CipherSuite CIPHER_15 = init("TLS_RSA_WITH_AES_256_CBC_SHA");
    public static final CipherSuite CIPHER_16 = init("SSL_RSA_WITH_3DES_EDE_CBC_SHA");

    public static final Companion Companion = new Companion();

    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    public static CipherSuite init(String javaName) {
        CipherSuite suite = new CipherSuite(javaName);
        // Registration relies on INSTANCES being initialised before the constants, as it is
        // declared above them.
        INSTANCES.put(javaName, suite);
        return suite;
    }

    @Override
    public String toString() {
        return javaName;
    }

    public static final class Companion {

        /** The suite of that Java name; "TLS_" and "SSL_" spellings name the same suite. */
        public synchronized CipherSuite forJavaName(String javaName) {
            CipherSuite result = INSTANCES.get(javaName);
            if (result == null) {
                // Example: asking for SSL_RSA_WITH_AES_128_CBC_SHA finds CIPHER_14, which is
                // stored under its TLS_ name.
                String other = javaName.startsWith("TLS_") ? "SSL_" + javaName.substring(4)
                        : javaName.startsWith("SSL_") ? "TLS_" + javaName.substring(4) : javaName;
                result = INSTANCES.get(other);
                if (result == null) {
                    // An unknown name still gets its own suite object, and later lookups return
                    // that same instance.
                    result = new CipherSuite(javaName);
                }
                // The result is also cached under the requested spelling, so the alias lookup
                // happens only once per name.
                INSTANCES.put(javaName, result);
            }
            return result;
        }
    }
}
