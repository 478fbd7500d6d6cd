/*
 * Tracks a current lifecycle state for a weakly held owner and moves each registered observer
 * toward it one event at a time. The public entry points first require the main thread. State
 * changes go through moveToState, which runs sync unless a sync or an add is already in progress.
 * In that case it only raises newEventPending, so the running loop restarts with the new target.
 * ObserverWithState pairs each observer with the last state it was sent, and parentStates limits
 * how far nested additions may advance.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public class LifecycleRegistry extends ActionEvents {
    /**
     * Insertion-ordered observer map. sync compares its head and tail entries to decide whether
     * every observer already matches currentState.
     */
    public HashCache<BaseListener, ObserverWithState> observerMap;
    /**
     * Depth of addObserver calls in progress. A nonzero value makes moveToState defer to the
     * running loop instead of starting sync.
     */
    public int addingCount;
    public TransitionMode currentState;
    public final boolean enforceMainThread;
    public boolean syncing;
    /**
     * Set when the target state changes mid-dispatch. Every pass in sync checks it and stops
     * early, so the outer loop restarts from the new currentState.
     */
    public boolean newEventPending;
    /**
     * Stack of states pushed around each dispatched event. calculateTargetState caps a newly added
     * observer at the top entry, so an observer added from inside a callback gets no further than
     * the observer being notified.
     */
    public ArrayList<TransitionMode> parentStates;
    /**
     * Held weakly so the registry does not keep its owner alive. sync throws once the owner has
     * been collected, while addObserver just returns.
     */
    public final WeakReference<StateProvider> owner;

    public LifecycleRegistry(StateProvider callback) {
        this.observerMap = new HashCache<>();
        this.addingCount = 0;
        this.syncing = false;
        this.newEventPending = false;
        parentStates = new ArrayList<TransitionMode>();
        this.owner = new WeakReference<>(callback);
        this.currentState = TransitionMode.INITIALIZED;
        enforceMainThread = true;
    }

    @Override
    public void addObserver(BaseListener observer) {
        enforceMainThreadCheck(StringDecryptor.decrypt(""));
        // A new observer starts at INITIALIZED, or at DESTROYED if the owner already is, and is
        // then raised step by step.
        TransitionMode targetState = currentState == TransitionMode.DESTROYED ? TransitionMode.DESTROYED : TransitionMode.INITIALIZED;
        ObserverWithState observerWithState = new ObserverWithState( observer, targetState);
        // put returns the existing wrapper when the observer is already registered, so a duplicate
        // add changes nothing.
        ObserverWithState previous = this.observerMap.put(observer, observerWithState);
        if (previous != null) {
            return;
        }
        StateProvider stateProvider = this.owner.get();
        if (stateProvider == null) {
            return;
        }
        // Nested adds, and adds made during sync, leave the final sync to the outer call.
        boolean isReentrance = this.addingCount != 0 || this.syncing;
        TransitionMode targetStateCandidate = calculateTargetState(observer);
        this.addingCount++;

        // Each pass dispatches one up event and recomputes the target. It stops if a callback
        // removed this observer.
        while (observerWithState.state.compareTo(targetStateCandidate) < 0 && this.observerMap.entries.containsKey(observer)) {
            TransitionMode currentState = observerWithState.state;
            this.parentStates.add(currentState);
            Callback action = Callback.upFrom(observerWithState.state);
            if (action == null) {
                throw new IllegalStateException(StringDecryptor.decrypt("") + observerWithState.state);
            }
            observerWithState.dispatchEvent(stateProvider, action);
            popParentState();
            targetStateCandidate = calculateTargetState(observer);
        }

        if (!isReentrance) {
            sync();
        }
        this.addingCount--;
    }

    /**
     * Loops until the head and tail observers both equal currentState; an empty map counts as
     * synced. Each round first lowers observers above currentState, then raises those below it,
     * and either pass stops as soon as newEventPending is set.
     */
    public final void sync() {
        StateProvider stateProvider = this.owner.get();
        if (stateProvider == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        while (true) {
            boolean isSynced = true;
            if (this.observerMap.size != 0) {
                TransitionMode eldestState = ((ObserverWithState) this.observerMap.head.value).state;
                TransitionMode latestState = ((ObserverWithState) this.observerMap.tail.value).state;
                if (eldestState != latestState || this.currentState != latestState) {
                    isSynced = false;
                }
            }
            // Cleared before the passes, so only events that arrive during this round cause a
            // restart.
            this.newEventPending = false;
            if (isSynced) {
                return;
            }
            if (this.currentState.compareTo(((ObserverWithState) this.observerMap.head.value).state) < 0) {
                SafeIterableMap<BaseListener, ObserverWithState> observers = this.observerMap;
                SafeIterableMap.MapIterator ascendingIterator = new SafeIterableMap.AscendingIterator<>(observers.tail, observers.head);
                observers.iterators.put(ascendingIterator, Boolean.FALSE);
                while (ascendingIterator.hasNext() && !this.newEventPending) {
                    Map.Entry entry = (Map.Entry) ascendingIterator.next();
                    ObserverWithState observerWithState = (ObserverWithState) entry.getValue();
                    // Keeps sending downFrom events until the observer is no longer above
                    // currentState. The contains check skips observers removed by an earlier
                    // callback.
                    while (observerWithState.state.compareTo(this.currentState) > 0 && !this.newEventPending && this.observerMap.contains((BaseListener) entry.getKey())) {
                        Callback downEvent = Callback.downFrom(observerWithState.state);
                        if (downEvent == null) {
                            throw new IllegalStateException(StringDecryptor.decrypt("") + observerWithState.state);
                        }
                        // For a down step the stack holds the state being moved to. The up steps
                        // push the state being left.
                        this.parentStates.add(downEvent.getTargetState());
                        observerWithState.dispatchEvent(stateProvider, downEvent);
                        popParentState();
                    }
                }
            }
            SafeIterableMap.Entry<BaseListener, ObserverWithState> newest = this.observerMap.tail;
            // The up pass runs only if the down pass was not interrupted and the newest observer
            // is still below currentState.
            if (!this.newEventPending && newest != null && this.currentState.compareTo(newest.value.state) > 0) {
                SafeIterableMap<BaseListener, ObserverWithState>.DescendingIterator descendingIterator = this.observerMap.descendingIterator();
                while (descendingIterator.hasNext() && !this.newEventPending) {
                    Map.Entry entry2 = (Map.Entry) descendingIterator.next();
                    ObserverWithState observerWithState2 = (ObserverWithState) entry2.getValue();
                    while (observerWithState2.state.compareTo(this.currentState) < 0 && !this.newEventPending && this.observerMap.contains((BaseListener) entry2.getKey())) {
                        this.parentStates.add(observerWithState2.state);
                        Callback upEvent = Callback.upFrom(observerWithState2.state);
                        if (upEvent == null) {
                            throw new IllegalStateException(StringDecryptor.decrypt("") + observerWithState2.state);
                        }
                        observerWithState2.dispatchEvent(stateProvider, upEvent);
                        popParentState();
                    }
                }
            }
        }
    }

    public final TransitionMode calculateTargetState(BaseListener observer) {
        // Takes the state of the entry linked as next to this observer, so a new observer is not
        // raised past that neighbour. An absent observer or a missing neighbour gives null, which
        // minState ignores.
        Map.Entry entry = this.observerMap.entries.containsKey(observer) ? this.observerMap.entries.get(observer).next : null;
        TransitionMode targetStateCandidate = entry != null ? ((ObserverWithState) entry.getValue()).state : null;
        TransitionMode parentStateCandidate = !this.parentStates.isEmpty() ? this.parentStates.get(this.parentStates.size() - 1) : null;
        return minState(minState(this.currentState, targetStateCandidate), parentStateCandidate);
    }

    /**
     * Returns state2 only when it is non-null and strictly lower than state1. Ties and null keep
     * state1; for example, minState(x, null) is x.
     */
    public static TransitionMode minState(TransitionMode state1, TransitionMode state2) {
        return (state2 == null || state2.compareTo(state1) >= 0) ? state1 : state2;
    }

    @Override
    public void removeObserver(BaseListener observer) {
        enforceMainThreadCheck(StringDecryptor.decrypt(""));
        this.observerMap.remove(observer);
    }

    /**
     * Assumes a matching push. On an empty stack, ArrayList.remove(-1) throws
     * IndexOutOfBoundsException.
     */
    public final void popParentState() {
        this.parentStates.remove(this.parentStates.size() - 1);
    }

    @SuppressLint({"RestrictedApi"})
    public final void enforceMainThreadCheck(String operation) {
        // The constructor sets enforceMainThread to true, so every guarded call made from a
        // background thread throws.
        if (enforceMainThread && !ArchTaskExecutor.getInstance().isMainThread()) {
            throw new IllegalStateException(StringFormatter.format("", new StringBuilder(), operation, ""));
        }
    }

    public static class ObserverWithState {
        public TransitionMode state;
        public ActionListener lifecycleObserver;

        public ObserverWithState(BaseListener observer, TransitionMode targetState) {
            // Adapts the listener through LifecycleAdapterFactory so dispatch can call the single
            // onAction method.
            this.lifecycleObserver = LifecycleAdapterFactory.getLifecycleObserver(observer);
            this.state = targetState;
        }

        public void dispatchEvent(StateProvider stateProvider, Callback event) {
            TransitionMode targetState = event.getTargetState();
            // On a down event, lowering the state first means the observer already reports the
            // lower state while its callback runs. On an up event it keeps its old state until the
            // callback returns.
            this.state = LifecycleRegistry.minState(this.state, targetState);
            this.lifecycleObserver.onAction(stateProvider, event);
            this.state = targetState;
        }
    }

    public final void moveToState(TransitionMode state) {
        // Same-state calls are ignored, so repeated events dispatch nothing.
        if (this.currentState == state) {
            return;
        }
        this.currentState = state;
        // Inside a sync or an add, only the flag is raised, and the loop already running picks up
        // the new currentState.
        if (this.syncing || this.addingCount != 0) {
            this.newEventPending = true;
        } else {
            // syncing stays true for the whole sync, so moveToState calls made from observer
            // callbacks are deferred rather than nested.
            this.syncing = true;
            sync();
            this.syncing = false;
        }
    }

    public void setCurrentState(TransitionMode state) {
        enforceMainThreadCheck(StringDecryptor.decrypt(""));
        moveToState(state);
    }

    public void handleLifecycleEvent(Callback event) {
        enforceMainThreadCheck(StringDecryptor.decrypt(""));
        moveToState(event.getTargetState());
    }
}
