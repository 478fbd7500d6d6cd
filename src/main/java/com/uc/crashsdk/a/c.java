package com.uc.crashsdk.a;

import com.uc.crashsdk.internal.ExceptionReporter;
import com.lorvono.landroids.acts.support.Strings;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class c {
    public static String b = "";

    /**
     * Copy four bytes of src into output at offset.
     */
    public static void a(byte[] output, int offset, byte[] src) {
        assert src.length == 4;
        for (int i = 0; i < 4; i++) {
            output[i + offset] = src[i];
        }
    }

    /**
     * Upload a file, trying twice.
     */
    public static boolean a(File file, String tag, String url) {
        for (int attempt = 0; attempt < 2; attempt++) {
            boolean success = b(file, tag, url);
            if (success) {
                return true;
            }
            a.a(Strings.decrypt(""), new StringBuilder(Strings.decrypt("")).append(tag).toString());
        }
        return false;
    }

    /**
     * Post raw bytes to the url; true when the server answers 200 with a body.
     */
    public static boolean a(byte[] data, String fileName, String postToUrl) {
        a.a(new StringBuilder(Strings.decrypt(""))
                .append(postToUrl).toString());

        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        ByteArrayOutputStream baos = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(postToUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(Strings.decrypt(""));
            urlConnection.setUseCaches(false);

            StringBuilder headerBuilder = new StringBuilder();
            headerBuilder.append(Strings.decrypt(""));
            headerBuilder.append(Strings.decrypt(""));
            headerBuilder.append(Strings.decrypt(""));
            headerBuilder.append(fileName);
            headerBuilder.append(Strings.decrypt(""));
            headerBuilder.append(Strings.decrypt(""));
            headerBuilder.append("\r\n");

            String footer = Strings.decrypt("");
            int contentLen = headerBuilder.length() + footer.length() + data.length;

            urlConnection.setRequestProperty(Strings.decrypt(""),
                    Strings.decrypt(""));
            urlConnection.setRequestProperty(Strings.decrypt(""),
                    new StringBuilder(Strings.decrypt("")).append(fileName).toString());
            urlConnection.setRequestProperty(Strings.decrypt(""), String.valueOf(contentLen));

            outputStream = urlConnection.getOutputStream();
            outputStream.write(headerBuilder.toString().getBytes());
            outputStream.write(data);
            outputStream.write(footer.getBytes());

            int responseCode = urlConnection.getResponseCode();
            a.a(Strings.decrypt(""),
                    new StringBuilder(Strings.decrypt("")).append(responseCode).toString());

            if (responseCode != 200) {
                return false;
            }
            inputStream = urlConnection.getInputStream();
            byte[] buf = new byte[1024];
            baos = new ByteArrayOutputStream(inputStream.available());
            int bytesRead;
            while ((bytesRead = inputStream.read(buf)) != -1) {
                baos.write(buf, 0, bytesRead);
            }
            byte[] resp = baos.toByteArray();
            if (resp == null) {
                return false;
            }
            a.a(Strings.decrypt(""),
                    new StringBuilder(Strings.decrypt("")).append(new String(resp)).toString());
            return true;

        } catch (Throwable t) {
            ExceptionReporter.report(t);
            return false;
        } finally {
            ExceptionReporter.closeQuietly(outputStream);
            ExceptionReporter.closeQuietly(inputStream);
            ExceptionReporter.closeQuietly(baos);
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Throwable ignored) { }
            }
        }
    }

    public static byte[] a() {
        return new byte[]{48, 25, 6, 55};
    }

    /**
     * Read all bytes from a file into byte[].
     * On a read error the buffer read so far is returned.
     */
    public static byte[] a(File file) {
        if (!file.isFile()) {
            return null;
        }

        byte[] data = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            int totalRead = 0;
            int size = (int) file.length();
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            data = new byte[size];
            while (totalRead < size) {
                int read = bis.read(data, totalRead, size - totalRead);
                if (-1 == read) {
                    break;
                }
                totalRead += read;
            }
            return data;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return data;
        } finally {
            ExceptionReporter.closeQuietly(bis);
            ExceptionReporter.closeQuietly(fis);
        }
    }

    /**
     * Send data to the url and return the response bytes (or null on error).
     */
    public static byte[] a(String urlStr, byte[] data, boolean logError) {
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(Strings.decrypt(""));
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty(Strings.decrypt(""),
                    Strings.decrypt(""));
            urlConnection.setRequestProperty(Strings.decrypt(""), String.valueOf(data.length));

            outputStream = urlConnection.getOutputStream();
            outputStream.write(data);

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == 200) {
                inputStream = urlConnection.getInputStream();
                byte[] buf = new byte[1024];
                baos = new ByteArrayOutputStream(inputStream.available());
                int bytesRead;
                while ((bytesRead = inputStream.read(buf)) != -1) {
                    baos.write(buf, 0, bytesRead);
                }
                return baos.toByteArray();
            }
            return null;

        } catch (Throwable t) {
            if (logError) {
                ExceptionReporter.reportException(t);
            }
            return null;
        } finally {
            ExceptionReporter.closeQuietly(outputStream);
            ExceptionReporter.closeQuietly(inputStream);
            ExceptionReporter.closeQuietly(baos);
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Throwable ignored) { }
            }
        }
    }

    /**
     * Prefix data with a 16-byte header holding its little-endian length.
     */
    public static byte[] a(byte[] data) {
        byte[] out = new byte[data.length + 16];
        int len = data.length;

        out[0] = (byte) ((len >> 0) & 0xFF);
        out[1] = (byte) ((len >> 8) & 0xFF);
        out[2] = (byte) ((len >> 16) & 0xFF);
        out[3] = (byte) ((len >> 24) & 0xFF);

        for (int i = 4; i < 16; i++) {
            out[i] = 0;
        }
        System.arraycopy(data, 0, out, 16, data.length);
        return out;
    }

    /**
     * Encrypt data after prefixing the length header.
     */
    public static byte[] a(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return a(data, key, true, false);
    }

    public static byte[] a(byte[] data, byte[] key, boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return a(data, key, encrypt, true);
    }

    public static byte[] a(byte[] data, byte[] keyBytes, boolean encrypt, boolean anotherparam) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec iv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        String cipherInstance = Strings.decrypt("");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, Strings.decrypt(""));
        Cipher cipher = Cipher.getInstance(cipherInstance);
        cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, keySpec, iv);
        if (encrypt) {
            if (!anotherparam) {
                data = a(data); // prepend length header
            }
            return cipher.doFinal(data);
        } else {
            return cipher.doFinal(data);
        }
    }

    /**
     * Helper: upload file contents to url with given tag.
     */
    public static boolean b(File file, String tag, String url) {
        try {
            byte[] content = a(file);
            if (content == null || content.length == 0) {
                return false;
            }
            return a(content, tag, url);
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
            return false;
        }
    }

    /**
     * Encrypt data as is, without a length header.
     */
    public static byte[] b(byte[] data, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return a(data, key, true, true);
    }
}
