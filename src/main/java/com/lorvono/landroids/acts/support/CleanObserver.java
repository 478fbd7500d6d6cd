package com.lorvono.landroids.acts.support;

/** Stops the space (file type) scan of the given callback on the clean service (removeCallback). */
public final class CleanObserver implements Function1<ICleanService, Unit> {
    public final FileTypeCallback.Listener listener;

    public CleanObserver(FileTypeCallback.Listener listener) {
        this.listener = listener;
    }

    public final void attachTo(ICleanService service) {
        Preconditions.checkNotNull(service, StringDecryptor.decrypt(""));
        try {
            service.removeCallback(listener);
        } catch (Exception ignored) {
            // the scan ends with the service
        }
    }

    @Override
    public Unit invoke(ICleanService service) {
        attachTo(service);
        return Unit.INSTANCE;
    }
}
