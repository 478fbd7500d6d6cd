package com.lorvono.landroids.acts.support;

import java.io.Serializable;

/**
 * The app's copy of Kotlin's CallableReference (kotlin.jvm.internal): a reference to a function or property of
 * an owner class, bound to a receiver or not (TYPE), that can resolve to the reflected callable.
 */
public abstract class AbstractInstance implements VarargsCallable, Serializable {
    // The receiver of an unbound reference (CallableReference.NO_RECEIVER)
    public static final Object TYPE = new NoReceiver();

    // the bound receiver, under the names the subclasses use
    public final Object value;
    public final Object receiver;
    public final Object arguments;
    public final Class<?> entry;
    // the function or property name
    public final String name;
    // the JVM signature
    public final String owner;
    public final boolean topLevel;
    public transient VarargsCallable target;

    public AbstractInstance() {
        this(TYPE, null, "", "", false);
    }

    public AbstractInstance(Object receiver, Class<?> entry, String name, String signature, boolean topLevel) {
        this.value = receiver;
        this.receiver = receiver;
        this.arguments = receiver;
        this.entry = entry;
        this.name = name;
        this.owner = signature;
        this.topLevel = topLevel;
    }

    // The class that declares the callable
    public Object getId() {
        return entry;
    }

    public Object getOwner() {
        return entry;
    }

    // Makes the reflected callable (computeReflected)
    public abstract VarargsCallable getRoot();

    public VarargsCallable getTarget() {
        VarargsCallable result = target;
        if (result == null) {
            result = getRoot();
            target = result;
        }
        return result;
    }

    public VarargsCallable resolve() {
        return getTarget();
    }

    public VarargsCallable asCallable() {
        return getTarget();
    }

    // The reflected callable; a reference that resolves to itself has none
    public VarargsCallable getParent() {
        VarargsCallable result = getTarget();
        if (result == this) {
            throw new UnsupportedOperationException("Kotlin reflection is not available");
        }
        return result;
    }

    @Override
    public Object call(Object... parameters) {
        return getParent().call(parameters);
    }

    private static final class NoReceiver implements Serializable {
    }
}
