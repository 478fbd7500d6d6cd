/*
 * Provides encoding helpers: a hex digest of a string, URL-safe Base64 without padding or line
 * breaks in both directions, and URL encoding. The helpers that can fail catch the error
 * themselves, log it and return an empty string instead of throwing.
 */
package com.efs.sdk.base.core.util.crypto;

import android.util.Base64;

import com.lorvono.landroids.acts.support.Strings;
import com.efs.sdk.base.core.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 编码工具类
 */
public final class CodecUtil {
    /**
     * 计算摘要
     *
     * @param source 原始字符串
     * @return 摘要字符串
     */
    public static String digestHex(String source) {
        String digestStr = "";
        // A null or empty source skips hashing and returns "".
        if (source != null && source.length() > 0) {
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance(Strings.decrypt(""));
                byte[] digestBytes = md.digest(source.getBytes());
                // Signum 1 reads the digest as a non-negative number, so a first byte above 0x7F
                // does not make it negative before it is formatted with the decoded pattern.
                BigInteger number = new BigInteger(1, digestBytes);
                digestStr = String.format(Locale.CHINA, Strings.decrypt(""), number);
            } catch (NoSuchAlgorithmException e) {
                Log.e(Strings.decrypt(""), Strings.decrypt(""), e);
            }
        }
        return digestStr;
    }

    /**
     * base64编码
     *
     * @param input 输入字节码
     * @return base64字符串
     */
    public static String base64Encode(byte[] input) {
        // It uses the same three flags as base64Decode, so decoding the output of this method
        // gives back the original bytes.
        return new String(Base64.encode(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
    }

    /**
     * URL编码
     *
     * @param input 输入字符串
     * @return 编码后的字符串
     */
    public static String urlEncode(String input) {
        String result = "";
        try {
            // If the charset name is unsupported, the empty string is returned.
            result = URLEncoder.encode(input, Strings.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            Log.e(Strings.decrypt(""), Strings.decrypt(""), e);
        }
        return result;
    }

    /**
     * base64解码
     *
     * @param input 输入字节码
     * @return 解码后的字符串
     */
    public static String base64Decode(byte[] input) {
        String result = "";
        try {
            // Because Throwable is caught, malformed Base64 input is logged and yields "" instead
            // of propagating an exception.
            result = new String(Base64.decode(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
        } catch (Throwable throwable) {
            Log.e(Strings.decrypt(""), Strings.decrypt(""), throwable);
        }
        return result;
    }
}
