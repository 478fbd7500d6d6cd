/*
 * Writes an HTTP response body to the file held by a DownloadCallback and reports the outcome
 * through callback.onResult: null on success, or the exception that stopped it.
 */
package com.lorvono.landroids.acts.support;

public class ResponseSaver implements HttpCallback {

    public final DownloadCallback callback;

    public ResponseSaver(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body;

            // A missing body is reported to the callback as a NullPointerException instead of
            // being thrown.
            if (body == null) {
                callback.onResult(new NullPointerException(StringDecryptor.decrypt("")));
                return;
            }

            Sink sink = null;
            try {
                sink = IoStreams.Sinks.buffered(IoStreams.Sinks.fileSink(callback.file, false, 1));

                Source source = body.source();
                // The cast depends on buffered() returning a BufferedSinkWrapper; a
                // ClassCastException is caught below and reported.
                BufferedSinkWrapper bufferedSink = (BufferedSinkWrapper) sink;

                // Copy the response body into the file
                while (source.read(bufferedSink.wrapped, 8 * 1024) != -1L) {
                    bufferedSink.emitSegments();
                }

                // Closing before onResult(null) means success is reported only once the sink is
                // closed; the finally block closes it again.
                bufferedSink.close();

                callback.onResult(null);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResult(e);
            } finally {
                if (sink != null) {
                    sink.close();
                }
            }
        } catch (Throwable t) {
            // Throwables not caught inside, such as ones from the close in the finally block or
            // from the callback, leave here unchecked.
            throw rethrowUnchecked(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exceptionToRethrow) throws T {
        throw (T) exceptionToRethrow;
    }
}
