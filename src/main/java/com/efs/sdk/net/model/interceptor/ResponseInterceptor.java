/*
 * Measures response bodies. intercept records the content encoding on the request's NetRecord.
 * When the encoding contains either of two decoded markers, it reads the whole stream into memory,
 * stores the decoded size, and returns a stream that replays the same bytes. Otherwise it returns
 * the original stream and sets the decoded size to zero. measureBody reports a request body's
 * length for InterceptorImpl, and requestTimes maps request ids to send times.
 */
package com.efs.sdk.net.model.interceptor;

import com.lorvono.landroids.acts.support.Strings;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 拦截网络请求，并记录数据报文
 */
public final class ResponseInterceptor {
    /**
     * 请求map(请求ID, 发送时间)
     */
    public Map<String, Long> requestTimes = new HashMap<>();

    /**
     * 拦截
     *
     * @param traceId              请求ID
     * @param contentEncoding      body编码
     * @param urlConnection        url链接
     * @param responseInputStream  请求输入流
     * @return 输入流
     */
    public static InputStream intercept(String traceId, String contentEncoding, String urlConnection, InputStream responseInputStream) {
        Log.i(Strings.decrypt(""), Strings.decrypt(""));
        NetRecordManager netRecordManager = NetRecordManager.getInstance();
        NetRecord netRecord = netRecordManager.getRecord(traceId);
        netRecord.contentEncoding = contentEncoding;
        // A null encoding takes the unbuffered path. The markers are matched as substrings, so a
        // header that lists several encodings still matches if it contains either one.
        boolean shouldBuffer = contentEncoding != null && (contentEncoding.contains(Strings.decrypt("")) || contentEncoding.contains(Strings.decrypt("")));
        if (shouldBuffer) {
            // The whole body is held in memory, first in bos and then in the copy made for bis.
            ByteArrayOutputStream bos = bufferStream(responseInputStream, netRecord, urlConnection);
            // toByteArray returns a copy, so bis does not depend on bos, and closing a
            // ByteArrayOutputStream does not discard its data.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            try {
                bos.close();
            } catch (IOException e) {
                Log.e(Strings.decrypt(""), Strings.decrypt("").concat(String.valueOf(e)));
            }
            // What a failed read left unread, or its error, follows the buffered bytes
            return new SequenceInputStream(bis, responseInputStream);
        }
        // Unbuffered responses get 0, so a 0 here does not tell an empty body from one that was
        // never measured.
        netRecord.decodedBodySize = 0L;
        return responseInputStream;
    }

    /**
     * 获取body的实际大小
     *
     * @param requestEvent 请求事件
     * @return body大小
     */
    public static long measureBody( NetInterceptor.RequestEvent requestEvent) {
        try {
            // body() may throw IOException. OutOfMemoryError is caught as well, so a body too
            // large to load gives 0. A 512-byte body gives 512.
            byte[] input = requestEvent.body();
            if (input != null) {
                return input.length;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 缓存InputStream，使其支持重用
     *
     * @param responseInputStream  请求输入流
     * @param netRecord            请求记录
     * @param urlConnection        url链接
     * @return 输出流
     */
    public static ByteArrayOutputStream bufferStream(InputStream responseInputStream, NetRecord netRecord, String urlConnection) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, and a read of 0 bytes keeps the loop going. With
            // full reads, a 2500-byte body arrives as chunks of 1024, 1024 and 452.
            while ((len = responseInputStream.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            byte[] bytes = bos.toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            BufferedReader in;
            // urlConnection must equal the decoded marker exactly, unlike the substring tests in
            // intercept. When it does, the bytes are gunzipped before they are counted; otherwise
            // they are counted as they are.
            if (Strings.decrypt("").equals(urlConnection)) {
                GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
                in = new BufferedReader(new InputStreamReader(gzipInputStream));
            } else {
                in = new BufferedReader(new InputStreamReader(byteArrayInputStream));
            }
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line terminators and the loop adds "\n" after each line. So "ab\r\n"
            // (4 bytes) and "ab" both count as "ab\n", 3 bytes, after decoding and re-encoding
            // with the default charset.
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            netRecord.decodedBodySize = stringBuilder.toString().getBytes().length;
        } catch (IOException e) {
            // On an IOException, for example bad gzip data, decodedBodySize keeps its earlier
            // value. bos is still returned with whatever was read before the failure.
            Log.e(Strings.decrypt(""), Strings.decrypt("").concat(String.valueOf(e)));
        }
        return bos;
    }
}
