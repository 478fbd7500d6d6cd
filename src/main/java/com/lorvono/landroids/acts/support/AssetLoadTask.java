/*
 * Reads one asset file into an AssetReader and registers that reader with AssetRegistry.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetLoadTask extends AsyncTaskBase {
    public final Context context;

    public AssetLoadTask(Context context) {
        this.context = context;
    }

    @Override // com.lorvono.landroids.acts.support.AsyncTaskBase
    public void loadAssets() {
        InputStream stream = null;
        AssetReader reader;
        try {
            stream = this.context.getAssets().open(StringCodec.decode(""));
            // The reader is built while the stream is still open, and the finally block closes the
            // stream on every path, ignoring close failures.
            reader = new AssetReader(stream);
        } catch (IOException e) {
            // An IOException from opening or reading becomes an IllegalStateException with it as
            // the cause, so nothing gets registered.
            throw new IllegalStateException(StringCodec.decode(""), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        AssetRegistry.register(reader);
    }
}
