/*
 * Opens an HttpURLConnection to the given URL, sets the request method from a stored constant,
 * connects, and hands the connection to an HttpErrorReader. Any failure is rethrown unchanged
 * through rethrow, so checked exceptions escape without a throws clause.
 */
package com.lorvono.landroids.acts.support;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
    public HttpErrorReader openConnection(String str) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(str).openConnection();
            String msg = StringDecryptor.decrypt("Jjc6");
            conn.setRequestMethod(msg);
            conn.connect();
            return new HttpErrorReader(conn);
        } catch (Throwable th) {
            // rethrow never returns; the leading throw only satisfies the compiler's return rules.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
