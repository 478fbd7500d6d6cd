package com.lorvono.landroids.acts.support;

/** Stops the storage scan of the given listener on the clean service (detachObserver). */
public final class ListenerServiceAction implements Function1<ICleanService, Unit> {
    public final AppStorageCallback.Listener listener;

    public ListenerServiceAction(AppStorageCallback.Listener listener) {
        this.listener = listener;
    }

    public final void execute(ICleanService service) {
        Preconditions.checkNotNull(service, StringDecryptor.decrypt(""));
        try {
            service.detachObserver(listener);
        } catch (Exception ignored) {
            // the scan ends with the service
        }
    }

    @Override
    public Unit invoke(ICleanService service) {
        execute(service);
        return Unit.INSTANCE;
    }
}
