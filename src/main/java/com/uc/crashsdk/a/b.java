package com.uc.crashsdk.a;

import com.uc.crashsdk.internal.ExceptionReporter;
import com.lorvono.landroids.acts.support.DoneParamBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class b {
    public static final int[] logKey = {};
    public static final int[] b = {};
    public static final int[] c = {};

    /**
     * Read and decode an obfuscated log file from disk.
     */
    public static String readEncoded(String pathStr) {
        File file = new File(pathStr);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            fis.read(data);
            ExceptionReporter.closeQuietly(fis);
            fis = null;

            // Decode with key + XOR checksum
            byte[] decoded = decode(data, logKey);
            if (decoded != null && decoded.length > 0) {
                String decodedStr;
                // Remove trailing newline if present
                if (decoded[decoded.length - 1] == (byte) '\n') {
                    decodedStr = new String(decoded, 0, decoded.length - 1);
                } else {
                    decodedStr = new String(decoded);
                }
                return decodedStr;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e);
        } finally {
            ExceptionReporter.closeQuietly(fis);
        }
        return null;
    }

    /**
     * Gzip a file into a copy whose path ends with the given suffix, if enabled.
     * Returns the new path, or the original one when nothing was written.
     */
    public static String gzipFile(String filePath, String nameOrTimestamp, boolean enableCompression) {
        if (!enableCompression) {
            return filePath;
        }

        if (ExceptionReporter.isEmpty(filePath)) {
            return filePath;
        }

        File file = new File(filePath);
        if (!file.exists() || file.length() > 3145728L) {
            return filePath;
        }

        byte[] raw = ExceptionReporter.readFileBytes(file);
        if (raw != null && raw.length > 0) {
            String packedPath;
            boolean shouldObfuscate;

            if (enableCompression) {
                ByteArrayOutputStream baos = null;
                GZIPOutputStream gos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    gos = new GZIPOutputStream(baos);
                    gos.write(raw);
                    baos.flush();
                } catch (Throwable t) {
                    ExceptionReporter.reportException(t);
                } finally {
                    ExceptionReporter.closeQuietly(baos);
                    ExceptionReporter.closeQuietly(gos);
                }
                boolean ok;
                try {
                    raw = baos.toByteArray();
                    ok = true;
                } catch (Throwable t2) {
                    ExceptionReporter.reportException(t2);
                    ok = false;
                }
                if (!ok || raw == null || raw.length <= 0) {
                    return filePath;
                }
                packedPath = filePath + nameOrTimestamp;
                shouldObfuscate = true;
            } else {
                shouldObfuscate = false;
                packedPath = filePath;
            }

            if (shouldObfuscate) {
                String fileName = file.getName();

                String targetPath;
                boolean sameName = packedPath.equals(fileName);
                if (sameName) {
                    String backupName = DoneParamBuilder.backupName(packedPath);
                    targetPath = DoneParamBuilder.combine("", backupName);
                } else {
                    targetPath = packedPath;
                }

                File outFile = new File(targetPath);
                boolean written = true;
                if (!ExceptionReporter.writeFile(outFile, raw)) {
                    written = false;
                } else if (sameName) {
                    file.delete();
                    outFile.renameTo(file);
                }

                if (written) {
                    return packedPath;
                }
            }
        }

        return filePath;
    }

    /**
     * Encode and write a log to an obfuscated file.
     */
    public static boolean writeEncoded(String filePath, String content) {
        FileOutputStream fos;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
            fos = null;
        }

        boolean success = false;
        if (fos == null) {
            return false;
        }

        byte[] encoded = encode(content.getBytes(), logKey);
        if (encoded == null) {
            ExceptionReporter.closeQuietly(fos);
            return false;
        }

        try {
            fos.write(encoded);
            success = true;
        } catch (Throwable t) {
            ExceptionReporter.reportException(t);
        } finally {
            ExceptionReporter.closeQuietly(fos);
        }
        return success;
    }

    /**
     * XOR-decodes data with an 8-entry key and checks the two trailing checksum bytes.
     */
    public static byte[] decode(byte[] data, int[] key) {
        if (data.length >= 2 && key != null && key.length == 8) {
            int length = data.length - 2;
            byte[] out;
            try {
                out = new byte[length];
            } catch (Exception e) {
                ExceptionReporter.reportException(e);
                return null;
            }
            byte checksum = 0;
            for (int i = 0; i < length; i++) {
                out[i] = (byte) (data[i] ^ key[i % 8]);
                checksum ^= out[i];
            }
            if (data[length] == (byte) ((key[0] ^ checksum) & 0xff)
                    && data[length + 1] == (byte) ((key[1] ^ checksum) & 0xff)) {
                return out;
            }
            return null;
        }
        return null;
    }

    /**
     * XOR-encodes data with an 8-entry key and appends two checksum bytes.
     */
    public static byte[] encode(byte[] data, int[] key) {
        if (data != null && key != null && key.length == 8) {
            int length = data.length;
            byte[] out;
            try {
                out = new byte[length + 2];
            } catch (Exception e) {
                ExceptionReporter.reportException(e);
                return null;
            }
            byte checksum = 0;
            for (int i = 0; i < length; i++) {
                byte value = data[i];
                out[i] = (byte) (key[i % 8] ^ value);
                checksum ^= value;
            }
            out[length] = (byte) (key[0] ^ checksum);
            out[length + 1] = (byte) (key[1] ^ checksum);
            return out;
        }
        return null;
    }
}
