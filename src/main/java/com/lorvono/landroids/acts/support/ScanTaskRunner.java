package com.lorvono.landroids.acts.support;

/** Starts the space (file type) scan on the clean service with the given callback (addCallback). */
public final class ScanTaskRunner implements Function1<ICleanService, Unit> {
    public final Runnable finish;
    public final ScanJob job;

    public ScanTaskRunner(Runnable finish, ScanJob job) {
        this.finish = finish;
        this.job = job;
    }

    public final void attachTo(ICleanService service) {
        Preconditions.checkNotNull(service, StringDecryptor.decrypt(""));
        try {
            service.addCallback(job);
        } catch (Exception e) {
            finish.run();
        }
    }

    @Override
    public Unit invoke(ICleanService service) {
        attachTo(service);
        return Unit.INSTANCE;
    }
}
