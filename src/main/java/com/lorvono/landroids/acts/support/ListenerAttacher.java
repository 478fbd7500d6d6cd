/*
 * A one-argument function object that passes the stored listener to bindToken on the given
 * ICleanService, skips a null service, ignores any exception and returns Unit.
 */
package com.lorvono.landroids.acts.support;

public final class ListenerAttacher extends Lambda implements Function1<ICleanService, Unit> {
    public final FileTypeCallback.Listener listener;

    @Override
    public Unit invoke(ICleanService icleanService) {
        if (icleanService != null) {
            try {
                icleanService.bindToken(listener);
            } catch (Exception ignored) {
            }
        }
        return Unit.INSTANCE;
    }

    public ListenerAttacher(FileTypeCallback.Listener listener) {
        super(1);
        this.listener = listener;
    }
}
