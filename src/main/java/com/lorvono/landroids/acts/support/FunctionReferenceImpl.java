package com.lorvono.landroids.acts.support;

/**
 * Kotlin's FunctionReferenceImpl (a bound function reference such as this::onClipboardChanged): keeps the
 * receiver that the subclass's invoke calls on. The name and signature are for reflection only.
 */
public class FunctionReferenceImpl {
    public final int arity;
    public final Object receiver;
    public final Class<?> owner;
    public final String name;
    public final String signature;

    public FunctionReferenceImpl(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }
}
