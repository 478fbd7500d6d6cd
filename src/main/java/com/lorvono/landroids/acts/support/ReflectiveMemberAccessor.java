/*
 * Adds no behaviour of its own: the constructor passes all six arguments unchanged to TreeNode.
 */
package com.lorvono.landroids.acts.support;

public class ReflectiveMemberAccessor extends TreeNode {

    public ReflectiveMemberAccessor(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
