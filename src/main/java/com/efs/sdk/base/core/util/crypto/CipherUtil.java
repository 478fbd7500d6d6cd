/*
 * Encrypts and decrypts byte arrays with a symmetric cipher, using a key built from a string and
 * the shared IV of sixteen zero bytes. encryptString turns text into bytes and passes them to
 * encrypt. encrypt and decrypt each build the key through makeKey, get a fresh Cipher and run a
 * single doFinal. Every checked failure is logged and returned as null rather than thrown, so
 * callers must check the result for null.
 */
package com.efs.sdk.base.core.util.crypto;

import com.lorvono.landroids.acts.support.Strings;
import com.efs.sdk.base.core.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密类
 */
public final class CipherUtil {

    /**
     * 0向量
     */
    public static final IvParameterSpec zeroIv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    /**
     * 根据key返回key对象
     * @param keyString key字符串
     * @return key对象
     */
    public static SecretKeySpec makeKey(String keyString) {
        SecretKeySpec key;
        // The key bytes come from getBytes() with the default charset. If their length does not
        // suit the cipher, init throws InvalidKeyException, which encrypt and decrypt catch and
        // turn into a null result.
        key = new SecretKeySpec(keyString.getBytes(), Strings.decrypt(""));
        return key;
    }

    /**
     * 加密字符串
     * @param data   要加密的字符串
     * @param keyStr key字符串
     * @return 加密后的数据
     */
    public static byte[] encryptString(String data, String keyStr) {
        byte[] result = null;
        try {
            // If the encoding name is not supported, result stays null and null is returned.
            result = encrypt(data.getBytes(Strings.decrypt("")), keyStr);
        } catch (UnsupportedEncodingException e) {
            Log.e(Strings.decrypt(""), Strings.decrypt(""), e);
        }
        return result;
    }

    /**
     * 解密字节码
     * @param data   要解密的字节码
     * @param keyStr key字符串
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] data, String keyStr) {
        byte[] rawKey = null;
        try {
            SecretKeySpec key = makeKey(keyStr);
            // A new Cipher is made on every call, so no cipher state is carried between calls or
            // shared between threads.
            Cipher cipher = Cipher.getInstance(Strings.decrypt(""));
            // decrypt uses the same zeroIv as encrypt, which is what lets it reverse encrypt for
            // the same key string. Input that does not match the padding fails with
            // BadPaddingException and yields null.
            cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
            rawKey = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            Log.e(Strings.decrypt(""), Strings.decrypt(""), e);
        }
        return rawKey;
    }

    /**
     * 加密字节码
     * @param data   要加密的字节码
     * @param keyStr key字符串
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, String keyStr) {
        byte[] rawKey = null;
        try {
            SecretKeySpec key = makeKey(keyStr);
            Cipher cipher = Cipher.getInstance(Strings.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            // rawKey holds the ciphertext despite its name, and it stays null if any of the listed
            // exceptions is thrown.
            rawKey = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            Log.e(Strings.decrypt(""), Strings.decrypt(""), e);
        }
        return rawKey;
    }

}
