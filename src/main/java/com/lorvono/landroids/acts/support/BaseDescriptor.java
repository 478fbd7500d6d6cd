/*
 * Gives descriptor objects equality, hashing and a readable string, falling back to a resolved
 * value when one exists. Both equals and toString defer to resolve() in some cases, so what it
 * returns shapes both of them.
 */
package com.lorvono.landroids.acts.support;

public abstract class BaseDescriptor extends AbstractInstance implements ValueSource {
    public BaseDescriptor() {
    }

    public BaseDescriptor(Object owner, Class descriptors, String name, String desc, int options) {
        // Only bit 0 of options is passed on as the flag: options 3 gives true and options 2 gives
        // false.
        super(owner, descriptors, name, desc, (options & 1) == 1);
    }

    public ValueSource asDescriptor() {
        return (ValueSource) super.asCallable();
    }

    @Override
    public VarargsCallable asCallable() {
        return (ValueSource) super.asCallable();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof BaseDescriptor) {
            BaseDescriptor that = (BaseDescriptor) other;
            // Two descriptors match when their owners and names are equal and their arguments pass
            // Preconditions.deepEquals.
            return this.getOwner().equals(that.getOwner()) &&
                    this.name.equals(that.name) &&
                    this.owner.equals(that.owner) &&
                    Preconditions.deepEquals(arguments, that.arguments);
        }
        if (other instanceof ValueSource) {
            // A value source that is not a descriptor is compared against this descriptor's
            // resolved value, and the other object's equals decides the result.
            return other.equals(resolve());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The owner's hash is scaled by 31, the name is mixed in, and owner.hashCode() is added on
        // top.
        int hashCode = getOwner().hashCode() * 31;
        hashCode = StringFormatter.combineHash(name, hashCode, 31);
        return owner.hashCode() + hashCode;
    }

    @Override
    public String toString() {
        VarargsCallable resolved = resolve();
        // When resolve() returns another object, that object's text is used; only a descriptor
        // that resolves to itself prints its own name.
        if (resolved != this) return resolved.toString();
        return StringFormatter.appendAndBuild(new StringBuilder().append(StringDecryptor.decrypt("EQABAwwYHRZX")), name,
                "QVolHB0GAAFXHAcKGg4NBwUfAVEeA00YWEQZAAQPGgULCwMSRw==");
    }
}
