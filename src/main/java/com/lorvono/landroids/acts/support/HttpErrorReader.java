/*
 * Wraps an HttpURLConnection to build a text description of a failed response, and disconnects it
 * when closed. getErrorDetails decides success from the status code and, on failure, joins the
 * URL, the status code and the body read by readErrorStream.
 */
package com.lorvono.landroids.acts.support;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public String getErrorDetails() {
        boolean successful;
        try {
            // Any 2xx code counts as success: 204 / 100 is 2, while 404 / 100 is 4. An IOException
            // here is treated as failure.
            successful = this.connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            successful = false;
        }
        try {
            // Returns null on success. On failure getResponseCode is called again, and if that
            // call or the body read throws an IOException, the exception message is returned
            // instead.
            return !successful ? Strings.decrypt("") + this.connection.getURL() + Strings.decrypt("") + this.connection.getResponseCode() + "\n" + readErrorStream(this.connection) : null;
        } catch (IOException e2) {
            android.util.Log.e(Strings.decrypt(""), "", e2);
            return e2.getMessage();
        }
    }

    public HttpErrorReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    @Override
    public void close() {
        this.connection.disconnect();
    }

    public final String readErrorStream(HttpURLConnection httpURLConnection) {
        // No error stream yields an empty string rather than an exception.
        if (httpURLConnection.getErrorStream() == null) {
            return "";
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
            StringBuilder sb = new StringBuilder();
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                    // Each line, the last one included, is followed by a newline.
                    sb.append('\n');
                }
            } finally {
                try {
                    // Close failures are ignored so the text already read is still returned.
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            return sb.toString();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
