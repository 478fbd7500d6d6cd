package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.Intent;

import com.oh.clean.CleanService;

/** Holds the bound com.oh.clean.CleanService (set by ServiceConnectionHandler once the binding is made). */
public final class CleanServiceHolder {
    public static volatile ICleanService service;

    private CleanServiceHolder() {
    }

    /** Runs action on the service at once when bound, else once the binding is made. */
    public static void execute(Function1<ICleanService, Unit> action) {
        Preconditions.checkNotNull(action, StringDecryptor.decrypt(""));
        ICleanService cleanService = service;
        if (cleanService != null) {
            action.invoke(cleanService);
        } else {
            Context context = App.context;
            Intent intent = new Intent(context, CleanService.class);
            context.bindService(intent, new ServiceConnectionHandler(new ServiceConnector(action)), Context.BIND_AUTO_CREATE);
        }
    }
}
