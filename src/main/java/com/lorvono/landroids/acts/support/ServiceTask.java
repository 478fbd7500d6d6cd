package com.lorvono.landroids.acts.support;

/**
 * Starts the rules junk scan on the clean service (registerListener with the rules asset). The asset's name is
 * a hidden string, handed on as it is; finish runs when the service cannot be reached.
 */
public final class ServiceTask implements Function1<ICleanService, Unit> {
    public final Runnable finish;
    public final SafeCallbackDispatcher.Task task;

    public ServiceTask(Runnable finish, SafeCallbackDispatcher.Task task) {
        this.finish = finish;
        this.task = task;
    }

    public final void execute(ICleanService service) {
        Preconditions.checkNotNull(service, StringDecryptor.decrypt(""));
        try {
            service.registerListener(StringDecryptor.decrypt(""), task);
        } catch (Exception e) {
            finish.run();
        }
    }

    @Override
    public Unit invoke(ICleanService service) {
        execute(service);
        return Unit.INSTANCE;
    }
}
