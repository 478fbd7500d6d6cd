/*
 * Opens an input stream for an image URI by its scheme. File paths are read from disk, content
 * URIs go through the app's ContentResolver, and anything else is fetched as a URL over
 * HttpURLConnection with fixed timeouts; the returned stream is left open for the caller.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the stream of an image URI: http(s), file or content (as Universal-Image-Loader's BaseImageDownloader). */
public final class DeviceInfoProvider {
    public static final int CONNECT_TIMEOUT = 5000;
    public static final int READ_TIMEOUT = 20000;
    public final Context context;

    public DeviceInfoProvider(Context context) {
        // Keeps the application context, so holding this provider doesn't hold an activity.
        this.context = context.getApplicationContext();
    }

    public final InputStream getStream(String imageUri) throws IOException {
        Uri uri = Uri.parse(imageUri);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return new BufferedInputStream(new FileInputStream(uri.getPath()));
        }
        if ("content".equals(scheme)) {
            return this.context.getContentResolver().openInputStream(uri);
        }
        // Any scheme other than file or content lands here, http and https included; a scheme URL
        // doesn't know throws MalformedURLException, itself an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(imageUri).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        // Only 200 counts as success; any other code, such as 204 or 404, disconnects and throws
        // an IOException.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("Image request failed with response code " + connection.getResponseCode());
        }
        return new BufferedInputStream(connection.getInputStream());
    }
}
