/*
 * Given a bound clean service, registers the ScanProgressCallback as its watcher. If that remote
 * call throws, finish runs so the scan still ends instead of waiting for callbacks that will not
 * come.
 */
package com.lorvono.landroids.acts.support;

/** Starts the apk scan on the clean service with the given callback (setCleanWatcher). */
public final class ScanStartAction implements Function1<ICleanService, Unit> {
    public final Runnable finish;
    public final ScanProgressCallback callback;

    public ScanStartAction(Runnable finish, ScanProgressCallback callback) {
        this.finish = finish;
        this.callback = callback;
    }

    @Override
    public Unit invoke(ICleanService service) {
        Preconditions.checkNotNull(service, StringDecryptor.decrypt(""));
        try {
            service.setCleanWatcher(callback);
        } catch (Exception e) {
            finish.run();
        }
        return Unit.INSTANCE;
    }
}
