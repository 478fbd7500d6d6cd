package com.lorvono.landroids.acts.support;

/** androidx's Lifecycle: the states of an owner and the events between them, followed by observers. */
public abstract class ActionEvents {
    public abstract void addObserver(BaseListener observer);

    public abstract void removeObserver(BaseListener observer);

    /** Lifecycle.State. */
    public enum TransitionMode {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        // The state an operation leaves a fragment at unless it sets one
        public static final TransitionMode DEFAULT = RESUMED;
    }

    /** Lifecycle.Event. */
    public enum Callback {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY;

        // The event that leaves the given state downwards, or null.
        public static Callback downFrom(TransitionMode state) {
            switch (state) {
                case CREATED:
                    return ON_DESTROY;
                case STARTED:
                    return ON_STOP;
                case RESUMED:
                    return ON_PAUSE;
                default:
                    return null;
            }
        }

        // The event that leaves the given state upwards, or null.
        public static Callback upFrom(TransitionMode state) {
            switch (state) {
                case INITIALIZED:
                    return ON_CREATE;
                case CREATED:
                    return ON_START;
                case STARTED:
                    return ON_RESUME;
                default:
                    return null;
            }
        }

        public TransitionMode getTargetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return TransitionMode.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return TransitionMode.STARTED;
                case ON_RESUME:
                    return TransitionMode.RESUMED;
                case ON_DESTROY:
                    return TransitionMode.DESTROYED;
                default:
                    throw new IllegalArgumentException(this + " has no target state");
            }
        }
    }
}
