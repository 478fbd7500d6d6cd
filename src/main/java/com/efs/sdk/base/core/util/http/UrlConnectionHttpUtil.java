/*
 * Implements IHttpUtil on HttpURLConnection. Each call opens a connection through openConnection3,
 * which applies timeouts and caller headers, then writes any payload and reads the status and body
 * into an HttpResponse with readResponse. Every Throwable is caught: unknown-host and timeout
 * errors set codes -2 and -3, other errors are only logged. Except on request's nothing-to-upload
 * exit, the request URL is recorded on the result. get retries up to three times while the uploads
 * try once, and the file and raw-byte uploads share request, which frames the payload with fixed
 * strings. The nested holder class keeps one process-wide instance.
 */
package com.efs.sdk.base.core.util.http;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.FileOps;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;

public final class UrlConnectionHttpUtil implements IHttpUtil {

    @Override
    public final HttpResponse get(String url, Map<String, String> headers) {
        Throwable e = null;
        // The same response object is reused across attempts, so the last error code set by a
        // failing attempt stays on it; a successful attempt replaces it with readResponse's fresh
        // object.
        HttpResponse response = new HttpResponse();
        // Up to three attempts. The loop leaves on the first attempt whose connect and
        // readResponse return, and because readResponse catches its own errors, a failed body read
        // still ends the retries.
        for (int i = 0; i < 3; i++) {
            HttpURLConnection connection = null;
            try {
                connection = UrlConnectionHttpUtil.openConnection3(url, headers);
                connection.setRequestMethod(StringDecryptor.decrypt(""));
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                connection.connect();
                response = readResponse(connection);
                break;
            } catch (UnknownHostException exception) {
                e = exception;
                // -2 marks a host name that could not be resolved.
                response.setHttpCode(-2);
                Log.e(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                        e);
            } catch (SocketTimeoutException exception) {
                e = exception;
                // -3 marks a connect or read timeout.
                response.setHttpCode(-3);
                Log.e(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                        e);
            } catch (Throwable throwable) {
                // Other errors leave the response code as it was, either its initial value or one
                // set by an earlier attempt.
                e = throwable;
                Log.e(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                        e);
            } finally {
                // Runs after every attempt, success or failure, so each opened connection is
                // released before the next try.
                disconnectQuietly(connection);
            }
        }
        // Set even when all three attempts fail.
        response.setReqUrl(url);
        return response;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        Throwable e = null;
        OutputStream out = null;
        HttpURLConnection connection = null;
        HttpResponse response = new HttpResponse();
        // A single attempt with no retry, unlike get.
        try {
            connection = UrlConnectionHttpUtil.openConnection3(url, headers);
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // getOutputStream connects implicitly; a null body makes write throw
            // NullPointerException, which the generic catch logs.
            out = connection.getOutputStream();
            out.write(body);
            response = readResponse(connection);
        } catch (UnknownHostException exception) {
            e = exception;
            response.setHttpCode(-2);
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } catch (SocketTimeoutException exception) {
            e = exception;
            response.setHttpCode(-3);
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } catch (Throwable throwable) {
            e = throwable;
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } finally {
            // The output stream is closed before the connection is disconnected.
            FileOps.closeQuietly(out);
            disconnectQuietly(connection);
        }
        response.setReqUrl(url);
        return response;
    }

    @Override
    public final HttpResponse post(String url, Map<String, String> headers, File file) {
        // body is null here, so request takes its file branch.
        return request(url, headers, file, null);

    }

    @Override
    public final HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
        // file is null here, so request takes its body branch even for an empty array.
        return request(url, headers, null, body);
    }

    /**
     * Sends body if it is non-null, otherwise an existing file, as one streamed payload between a
     * fixed leading string and a fixed trailing string, with CRLF separators.
     */
    public static HttpResponse request(String url, Map<String, String> headers, File file,
                                        byte[] body) {
        Throwable e = null;
        HttpResponse r = new HttpResponse();
        HttpURLConnection connection = null;
        OutputStream out = null;
        DataOutputStream dos = null;

        FileInputStream fis = null;
        int bufferSize;
        byte[] buffer;
        int bytesRead;
        // CRLF written after the part header and again after the payload.
        String end = "\r\n";
        try {
            connection = UrlConnectionHttpUtil.openConnection3(url, headers);
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            out = connection.getOutputStream();
            dos = new DataOutputStream(out);
            dos.writeBytes(StringDecryptor.decrypt(""));
            // body wins whenever it is non-null, even if file is also given.
            if (body != null) {
                dos.writeBytes(StringDecryptor.decrypt(""));
                dos.writeBytes(end);
                dos.write(body, 0, body.length);
            } else if (file != null && file.exists()) {
                // The file's name is spliced between two fixed strings to form the part header.
                dos.writeBytes(StringDecryptor.decrypt("") + file.getName()
                        + StringDecryptor.decrypt(""));
                dos.writeBytes(end);
                // Copies in 4096-byte chunks: a 10000-byte file is written as 4096, 4096 and then
                // 1808 bytes, and the next read returns -1.
                bufferSize = 4096;
                buffer = new byte[bufferSize];
                fis = new FileInputStream(file);
                for (; ; ) {
                    bytesRead = fis.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    dos.write(buffer, 0, bytesRead);
                }
            } else {
                // Nothing to upload: the request is left unfinished and an empty response is returned
                return r;
            }
            // Closing CRLF and the trailing string follow the payload and must be written before
            // the response is read.
            dos.writeBytes(end);
            dos.writeBytes(StringDecryptor.decrypt(""));

            r = readResponse(connection);
        } catch (UnknownHostException exception) {
            e = exception;
            r.setHttpCode(-2);
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } catch (SocketTimeoutException exception) {
            e = exception;
            r.setHttpCode(-3);
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } catch (Throwable throwable) {
            e = throwable;
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + url + StringDecryptor.decrypt(""),
                    e);
        } finally {
            // Runs on every path, including the early return, which skips setReqUrl but still
            // releases the connection and any opened streams.
            disconnectQuietly(connection);
            FileOps.closeQuietly(out);
            FileOps.closeQuietly(dos);
            FileOps.closeQuietly(fis);
        }
        r.setReqUrl(url);
        return r;
    }

    /**
     * Returns a fresh HttpResponse holding the status code and the whole body as a string; a null
     * connection yields an empty response.
     */
    public static HttpResponse readResponse(HttpURLConnection connection) {
        HttpResponse response = new HttpResponse();
        if (connection == null) {
            return response;
        }
        InputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            // The status is stored before the body is read, so if getInputStream throws, as
            // HttpURLConnection does for error statuses, the code is kept and data stays unset.
            response.setHttpCode(connection.getResponseCode());
            byte[] bytes;
            in = connection.getInputStream();
            bytes = new byte[1024];
            // available() only sizes the buffer; the loop reads 1024 bytes at a time until -1, so
            // a 2500-byte body arrives as 1024, 1024 and 452.
            baos = new ByteArrayOutputStream(in.available());
            int len;
            while (true) {
                len = in.read(bytes);
                if (len == -1) {
                    break;
                }
                baos.write(bytes, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes with the platform default charset.
            response.data = baos.toString();
        } catch (Throwable throwable) {
            // Errors are only logged; the caller still gets the response with whatever was set
            // before the failure.
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable);
        } finally {
            FileOps.closeQuietly(in);
            FileOps.closeQuietly(baos);
        }
        return response;
    }

    /**
     * Opens without connecting: 15 s connect and 10 s read timeouts, input and output enabled,
     * caches off, then each caller header is copied. A malformed URL or open failure throws
     * IOException, which every caller here catches.
     */
    public static HttpURLConnection openConnection3(String urlText, Map<String, String> headers)
            throws IOException {
        URL url = new URL(urlText);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(10000);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        Map<String, String> headerToSet = (headers == null) ? Collections.<String, String>emptyMap() : headers;
        for (Map.Entry<String, String> entry : headerToSet.entrySet()) {
            // Caller headers go on first, so the later setRequestProperty calls in the request
            // methods replace any header with the same name.
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        return connection;
    }

    /**
     * Ignores null; after disconnecting it fetches the input stream and closes it, swallowing any
     * error raised there.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
            try {
                InputStream is = connection.getInputStream();
                FileOps.closeQuietly(is);
            } catch (Throwable ignored) {
            }
        }
    }

    // holder for the singleton
    public static final class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first initialized; the JVM runs class
         * initialization only once, even under concurrent access.
         */
        public static final UrlConnectionHttpUtil INSTANCE = new UrlConnectionHttpUtil();

        public static UrlConnectionHttpUtil getInstance() {
            return INSTANCE;
        }
    }

    public static UrlConnectionHttpUtil getInstance() {
        return InstanceHolder.getInstance();
    }


}
