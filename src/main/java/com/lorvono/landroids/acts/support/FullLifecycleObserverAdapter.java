/*
 * Routes each lifecycle event to the one matching callback of the full observer, then, if one was
 * given, passes the same source and event to the plain event observer. ON_ANY is refused with an
 * exception before the second observer is reached, so neither observer ever sees it.
 */
package com.lorvono.landroids.acts.support;

/** androidx's FullLifecycleObserverAdapter: passes each event to the matching method of a full observer. */
public class FullLifecycleObserverAdapter implements ActionListener {
    public final PermissionStateListener fullObserver;
    public final ActionListener eventObserver;

    public FullLifecycleObserverAdapter(PermissionStateListener fullObserver, ActionListener eventObserver) {
        this.fullObserver = fullObserver;
        this.eventObserver = eventObserver;
    }

    @Override
    public void onAction(StateProvider source, ActionEvents.Callback event) {
        switch (event) {
            case ON_CREATE:
                fullObserver.onCreate(source);
                break;
            case ON_START:
                fullObserver.onStart(source);
                break;
            case ON_RESUME:
                fullObserver.onResume(source);
                break;
            case ON_PAUSE:
                fullObserver.onPause(source);
                break;
            case ON_STOP:
                fullObserver.onStop(source);
                break;
            case ON_DESTROY:
                fullObserver.onDestroy(source);
                break;
            case ON_ANY:
                throw new IllegalArgumentException("ON_ANY must not been send by anybody");
        }
        // eventObserver may be null. When it is set, it runs after the full observer's callback,
        // so both observers see each event in that order.
        if (eventObserver != null) {
            eventObserver.onAction(source, event);
        }
    }
}
