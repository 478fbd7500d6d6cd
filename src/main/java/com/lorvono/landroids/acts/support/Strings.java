/*
 * Turns an encoded constant into text: the input is Base64-decoded, the bytes are transformed in
 * place by ByteCipher with a fixed key, and the result is read as a UTF-8 string.
 */
package com.lorvono.landroids.acts.support;

import java.io.UnsupportedEncodingException;

public final class Strings {
    public static String decrypt(String str) {
        try {
            byte[] cryptoText = Base64Codec.LineSplitter.decode(str, 2);
            ByteCipher.transform(cryptoText, "<string-decryption-key>");
            return new String(cryptoText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] cryptoText2 = Base64Codec.LineSplitter.decode(str, 2);
            ByteCipher.transform(cryptoText2, "<string-decryption-key>");
            return new String(cryptoText2);
        }
    }
}
