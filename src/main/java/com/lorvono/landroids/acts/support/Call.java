/*
 * Performs one HTTP exchange for a Request through HttpURLConnection and returns a Response whose
 * body reports its progress. The constructor makes one listener per client factory. execute may
 * run only once: it sends the headers and an optional body, then wraps the stream that fits the
 * status code in CountingSource, which reports running byte totals and sends callEnd at end of
 * stream. cancel sets a volatile flag and disconnects the connection that execute published, so a
 * blocked read or write fails and execute rethrows it as a Canceled IOException.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * OkHttp's Call: one request made once with {@link #execute()} over HttpURLConnection; {@link #cancel()}
 * disconnects it from another thread.
 */
public final class Call {
    public final HttpClient client;
    public final Request request;
    public final List<CallEventListener> listeners = new ArrayList<>();
    public volatile boolean canceled;
    public volatile HttpURLConnection connection;
    public boolean executed;

    public Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
        for (CallEventListener.Factory factory : client.listenerFactories) {
            listeners.add(factory.create(this));
        }
    }

    public Request request() {
        return request;
    }

    public Response execute() throws IOException {
        // Synchronized so that two threads racing into execute cannot both pass; the second one
        // gets IllegalStateException.
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        for (CallEventListener listener : listeners) {
            listener.callStart(this);
        }
        try {
            // A cancel that arrives before the connection exists is caught here, because cancel
            // had nothing to disconnect.
            if (canceled) {
                throw new IOException("Canceled");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
            // Published to the volatile field before any blocking I/O, so cancel can disconnect
            // it.
            connection = conn;
            conn.setConnectTimeout(client.connectTimeoutMillis);
            conn.setReadTimeout(client.readTimeoutMillis);
            conn.setRequestMethod(request.method);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.body != null) {
                conn.setDoOutput(true);
                BufferedSinkWrapper sink = IoStreams.Sinks.buffered(IoStreams.Sinks.outputSink(conn.getOutputStream()));
                try {
                    request.body.writeTo(sink);
                } finally {
                    // Closing the sink flushes the buffered body to the connection; doing it in
                    // finally still releases the sink when writeTo fails.
                    sink.close();
                }
            }
            int code = conn.getResponseCode();
            // For codes 400 and above the body is on the error stream, which may be null; a null
            // stream gives an empty Buffer body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            Source source = in == null ? new Buffer() : new CountingSource(IoStreams.Sources.inputSource(in));
            // callEnd is not sent here but by CountingSource when the body reaches end of stream,
            // so a successful call ends only once its body has been read.
            return new Response(request, code, conn.getResponseMessage(), new ResponseBody(source, conn.getContentLengthLong()));
        } catch (IOException e) {
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
            for (CallEventListener listener : listeners) {
                listener.callFailed(this, e);
            }
            // When cancel caused the failure, the cause is wrapped in a Canceled IOException.
            throw canceled ? new IOException("Canceled", e) : e;
        }
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Reports the body bytes read so far to the call's listeners, and the end of the call. */
    public final class CountingSource implements Source {
        public final Source delegate;
        public long total;

        public CountingSource(Source delegate) {
            this.delegate = delegate;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            // Checked on every read, so a cancel after the response has arrived stops the body
            // from being read.
            if (canceled) {
                throw new IOException("Canceled");
            }
            long read = delegate.read(sink, byteCount);
            if (read > 0) {
                // total is cumulative: reads of 100 and then 50 bytes report 100 and then 150.
                total += read;
                for (CallEventListener listener : listeners) {
                    listener.responseBodyBytes(Call.this, total);
                }
            } else if (read == -1) {
                for (CallEventListener listener : listeners) {
                    listener.callEnd(Call.this);
                }
            }
            return read;
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public void close() {
            delegate.close();
        }
    }
}
