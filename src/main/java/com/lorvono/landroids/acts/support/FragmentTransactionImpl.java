/*
 * Collects fragment operations for a later commit, which subclasses implement. Each op is appended
 * to ops with the transaction's current enter, exit, pop-enter and pop-exit animations copied in,
 * so the animation fields must be set before the op is added. addFragmentOp validates the fragment
 * class, tag and container before recording the op. setMaxLifecycle records an op with code 10
 * that carries the old and new maximum states.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

public abstract class FragmentTransactionImpl {

    public ArrayList<Op> ops = new ArrayList<>();
    public boolean allowOptimization = false;

    public boolean addToBackStack;
    public String tag;
    public int transition;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitle;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitle;
    public ArrayList<String> sharedElementSourceNames;
    public ArrayList<String> sharedElementTargetNames;

    public ArrayList<Runnable> commitCallbacks;

    public FragmentTransactionImpl(
            ClassCache fragmentFactory, ClassLoader classLoader) {
    }

    public abstract void commit();

    /**
     * Animations are copied when the op is added, so changing enterAnim and the others later
     * affects only ops added afterwards.
     */
    public void addOp(Op op) {
        ops.add(op);
        op.enterAnim = enterAnim;
        op.exitAnim = exitAnim;
        op.popEnterAnim = popEnterAnim;
        op.popExitAnim = popExitAnim;
    }

    public void addFragmentOp(int containerViewId, BaseFragment fragment, String tag,
                              int opcmd) {
        Class<?> fragmentClass = fragment.getClass();
        final int modifiers = fragmentClass.getModifiers();
        // Rejects anonymous, non-public and non-static member classes before any state on the
        // fragment is changed.
        if (fragmentClass.isAnonymousClass() || !Modifier.isPublic(modifiers)
                || (fragmentClass.isMemberClass() && !Modifier.isStatic(modifiers))) {
            throw new IllegalStateException(StringDecryptor.decrypt("") + fragmentClass.getCanonicalName()
                    + StringDecryptor.decrypt(""));
        }

        // A null tag leaves the fragment's tag as it is; a non-null tag may only repeat the tag
        // already set.
        if (tag != null) {
            if (fragment.tag != null && !tag.equals(fragment.tag)) {
                throw new IllegalStateException(StringDecryptor.decrypt("") + fragment + StringDecryptor.decrypt("")
                        + fragment.tag + StringDecryptor.decrypt("") + tag);
            }
            fragment.tag = tag;
        }

        // Container id 0 means no container and skips these checks; View.NO_ID is rejected, and a
        // fragment already bound to another container cannot be moved.
        if (containerViewId != 0) {
            if (containerViewId == View.NO_ID) {
                throw new IllegalArgumentException(StringDecryptor.decrypt("") + fragment
                        + StringDecryptor.decrypt("") + tag
                        + StringDecryptor.decrypt(""));
            }
            if (fragment.containerId != 0 && fragment.containerId != containerViewId) {
                throw new IllegalStateException(StringDecryptor.decrypt("") + fragment + StringDecryptor.decrypt("")
                        + fragment.containerId + StringDecryptor.decrypt("") + containerViewId);
            }
            fragment.containerId = fragment.fragmentId = containerViewId;
        }
        addOp(new Op(opcmd, fragment));
    }

    public FragmentTransactionImpl setMaxLifecycle(BaseFragment fragment,
                                                   ActionEvents.TransitionMode maxState) {
        // Op code 10 marks a max-lifecycle change; the op's constructor reads the fragment's
        // current maxState as the old value.
        addOp(new Op(10, fragment, maxState));
        return this;
    }

    public static final class Op {
        public int opCode;
        public BaseFragment fragment;
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;

        public ActionEvents.TransitionMode oldMaxState;
        public ActionEvents.TransitionMode newMaxState;

        public Op() {
        }

        public Op(int opCode, BaseFragment fragment) {
            this.opCode = opCode;
            this.fragment = fragment;
            // Ops that don't change the lifecycle get DEFAULT for both the old and the new state.
            this.oldMaxState = this.newMaxState = ActionEvents.TransitionMode.DEFAULT;
        }

        public Op(int opCode, BaseFragment fragment, ActionEvents.TransitionMode maxState) {
            this.opCode = opCode;
            this.fragment = fragment;
            this.oldMaxState = fragment.maxState;
            this.newMaxState = maxState;
        }
    }
}
