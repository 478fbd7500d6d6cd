/*
 * Lets a view's accessibility behaviour be extended while still forwarding to a platform
 * `View.AccessibilityDelegate` held in `original`. The platform talks only to `bridge`, whose
 * overrides call into this helper, and the helper mostly passes the call on to `original`. Node
 * info is built by setting screen-reader focus, heading, pane title and state description first,
 * then letting `original` fill in, then appending custom actions taken from a view tag. Below
 * Android O, clickable spans in the node text are also recorded in a per-view tag as ids mapped to
 * weak references. `performActionForView` later uses those same tags to run a custom action or
 * click a span by id.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.R;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AccessibilityDelegateHelper {
    /**
     * Target of every forwarding method here: either the shared default delegate or the one passed
     * to the constructor.
     */
    public final View.AccessibilityDelegate original;
    /**
     * Each helper builds exactly one bridge in its constructor, and the bridge holds a reference
     * back to this instance.
     */
    public final View.AccessibilityDelegate bridge;
    /**
     * Shared plain platform delegate, so a helper built without an argument keeps the platform's
     * built-in behaviour.
     */
    public static final View.AccessibilityDelegate sDefaultDelegate =
            new View.AccessibilityDelegate();

    public AccessibilityDelegateHelper() {
        original = sDefaultDelegate;
        bridge = new AccessibilityDelegateBridge(this);
    }

    public AccessibilityDelegateHelper(View.AccessibilityDelegate delegate) {
        original = delegate;
        bridge = new AccessibilityDelegateBridge(this);
    }

    /**
     * The bridge calls this after setting its own properties, so `original` may overwrite them;
     * spans and tagged actions are added after this returns.
     */
    public void populateNodeInfo(View host, NodeInfoCompat info) {
        original.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    /**
     * Three handlers are tried in order, and the first that returns true ends the chain: the first
     * tagged custom action whose id matches, then `original`, then the clickable-span action.
     */
    public boolean performActionForView(View host, int action, Bundle arguments) {
        boolean handled = false;
        List<NodeInfoCompat.ActionCompat> actions =
                (List<NodeInfoCompat.ActionCompat>)
                        host.getTag(R.id.tag_accessibility_actions);
        // A view with no actions tag behaves as if it had an empty list.
        if (actions == null) actions = Collections.emptyList();
        for (int i = 0; i < actions.size(); i++) {
            NodeInfoCompat.ActionCompat candidate = actions.get(i);
            if (candidate.getId() == action) {
                if (candidate.perform != null) {
                    ViewCommand.Command command = null;
                    // A fresh command is built through the no-argument constructor on every call;
                    // if building it throws, `command` stays null and `perform` still runs with
                    // null.
                    if (candidate.commandClass != null) {
                        try {
                            Constructor<? extends ViewCommand.Command> commandConstructor = candidate.commandClass.getDeclaredConstructor();
                            command = commandConstructor.newInstance();
                            command = Objects.requireNonNull(command);
                        } catch (Exception thrown) {
                            if (candidate.commandClass == null) {
                                Strings.decrypt("");
                            }
                            Strings.decrypt("");
                        }
                    }
                    handled = candidate.perform.perform(host, command);
                }
                // Only the first action with a matching id is tried.
                break;
            }
        }
        // `original` is asked only when no matching custom action handled the id.
        if (!handled) {
            handled = original.performAccessibilityAction(host, action, arguments);
        }
        // A span is clicked only if its id is still in the tag, its weak reference has not been
        // cleared, and an equal span is still in the node's current text. Example: span id 3 was
        // recorded, but the text has since changed and no longer holds it, so `spanFound` stays
        // false and false is returned.
        if (!handled && action == R.id.accessibility_action_clickable_span) {
            int spanId = arguments.getInt(Strings.decrypt(""), -1);
            SparseArray<WeakReference<ClickableSpan>> spans =
                    (SparseArray<WeakReference<ClickableSpan>>)
                            host.getTag(R.id.tag_accessibility_clickable_spans);
            if (spans != null) {
                WeakReference<ClickableSpan> reference = spans.get(spanId);
                if (reference != null) {
                    ClickableSpan span = reference.get();
                    boolean spanFound = false;
                    if (span != null) {
                        // A fresh node info is built so the check runs against the text as it is
                        // now, not as it was when the id was handed out.
                        AccessibilityNodeInfo info = host.createAccessibilityNodeInfo();
                        ClickableSpan[] spansForAction =
                                NodeInfoCompat.getClickableSpans(info.getText());
                        for (int i = 0; spansForAction != null && i < spansForAction.length; i++) {
                            if (span.equals(spansForAction[i])) {
                                spanFound = true;
                                break;
                            }
                        }
                    }
                    if (spanFound) {
                        span.onClick(host);
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Returns null when `original` has no provider; the bridge turns that back into a null
     * platform provider.
     */
    public NodeProviderCompat getNodeProvider(View host) {
        NodeProviderCompat compat = null;
        AccessibilityNodeProvider provider = original.getAccessibilityNodeProvider(host);
        if (provider != null) {
            compat = new NodeProviderCompat(provider);
        }
        return compat;
    }

    /**
     * This and the following methods pass straight through to `original` with unchanged arguments.
     */
    public void sendEventType(View host, int eventType) {
        original.sendAccessibilityEvent(host, eventType);
    }

    public boolean dispatchPopulateEvent(View host, AccessibilityEvent event) {
        return original.dispatchPopulateAccessibilityEvent(host, event);
    }

    public boolean requestSendEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return original.onRequestSendAccessibilityEvent(host, child, event);
    }

    public void sendEventUnchecked(View host, AccessibilityEvent event) {
        original.sendAccessibilityEventUnchecked(host, event);
    }

    public void populateEvent(View host, AccessibilityEvent event) {
        original.onPopulateAccessibilityEvent(host, event);
    }

    public void initializeEvent(View host, AccessibilityEvent event) {
        original.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Platform-facing delegate; every override forwards to the helper, and only node-info
     * initialization adds work of its own before and after forwarding.
     */
    public static final class AccessibilityDelegateBridge extends View.AccessibilityDelegate {
        public final AccessibilityDelegateHelper helper;

        public AccessibilityDelegateBridge(AccessibilityDelegateHelper compat) {
            helper = compat;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            return helper.dispatchPopulateEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            helper.initializeEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            NodeInfoCompat compat = new NodeInfoCompat(info);
            boolean isScreenReaderFocusable = ViewCompat.isScreenReaderFocusable(host);
            // From P onward the platform setter is used; on older versions the value goes through
            // the compat boolean-property path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                compat.info.setScreenReaderFocusable(isScreenReaderFocusable);
            } else {
                compat.setBooleanProperty(1, isScreenReaderFocusable);
            }
            Boolean headerTag = new ViewTag<>(R.id.tag_accessibility_heading, Boolean.class, Build.VERSION_CODES.P).getValue(host);
            // A missing tag counts as not a heading.
            boolean isHeading = headerTag != null && headerTag == true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                compat.info.setHeading(isHeading);
            } else {
                compat.setBooleanProperty(2, isHeading);
            }
            CharSequence title = ViewCompat.getAccessibilityPaneTitle(host);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                compat.info.setPaneTitle(title);
            } else {
                // Below P the pane title is stored in the node's extras bundle under the compat
                // key.
                compat.info.getExtras().putCharSequence(NodeInfoCompat.KEY_PANE_TITLE, title);
            }
            ViewTag<CharSequence> stateDescriptionTag = new StateDescriptionTag(
                    R.id.tag_state_description, CharSequence.class, 64, Build.VERSION_CODES.R);
            compat.setStateDescription(stateDescriptionTag.getValue(host));
            // This runs after the compat properties are set and before spans and actions are
            // added, so those two sets of additions survive whatever `original` does.
            helper.populateNodeInfo(host, compat);
            CharSequence text = info.getText();
            // The span extras are cleared first so the lists appended below hold only this call's
            // spans, not leftovers from an earlier call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compat.info.getExtras().remove(NodeInfoCompat.KEY_SPAN_START);
                compat.info.getExtras().remove(NodeInfoCompat.KEY_SPAN_END);
                compat.info.getExtras().remove(NodeInfoCompat.KEY_SPAN_FLAGS);
                compat.info.getExtras().remove(NodeInfoCompat.KEY_SPAN_ID);
                SparseArray<WeakReference<ClickableSpan>> previousSpans =
                        (SparseArray<WeakReference<ClickableSpan>>) host.getTag(R.id.tag_accessibility_clickable_spans);
                // Entries whose span has been garbage-collected are dropped; keys are gathered
                // first and removed afterwards so indices do not shift during the scan.
                if (previousSpans != null) {
                    List<Integer> toRemove = new ArrayList<>();
                    for (int i = 0; i < previousSpans.size(); i++) {
                        if (previousSpans.valueAt(i).get() == null) {
                            toRemove.add(previousSpans.keyAt(i));
                        }
                    }
                    for (int i = 0; i < toRemove.size(); i++) {
                        previousSpans.remove(toRemove.get(i));
                    }
                }
                // Each span keeps a stable id. The key of an equal span already in the tag is
                // reused; otherwise the id comes from the shared counter. Example: the tag holds
                // {0→A} and the text has A and B with the counter at 5, so A keeps 0 and B gets 5.
                ClickableSpan[] spans = NodeInfoCompat.getClickableSpans(text);
                if (spans != null && spans.length > 0) {
                    compat.getExtras().putInt(NodeInfoCompat.KEY_SPAN_ACTION_ID, R.id.accessibility_action_clickable_span);
                    SparseArray<WeakReference<ClickableSpan>> spansTag =
                            (SparseArray<WeakReference<ClickableSpan>>) host.getTag(R.id.tag_accessibility_clickable_spans);
                    if (spansTag == null) {
                        spansTag = new SparseArray<>();
                        host.setTag(R.id.tag_accessibility_clickable_spans, spansTag);
                    }
                    for (int i = 0; i < spans.length; i++) {
                        ClickableSpan span = spans[i];
                        int id = -1;
                        boolean found = false;
                        for (int j = 0; j < spansTag.size(); j++) {
                            if (span.equals(spansTag.valueAt(j).get())) {
                                id = spansTag.keyAt(j);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            id = NodeInfoCompat.nextSpanId++;
                        }
                        // The entry is stored again with a fresh weak reference to the span now in
                        // the text.
                        spansTag.put(id, new WeakReference<>(spans[i]));
                        ClickableSpan span1 = spans[i];
                        Spanned spanned = (Spanned) text;
                        // Start, end, flags and id are appended at the same index in four parallel
                        // lists, so entry i of each list describes the same span.
                        compat.getIntList(NodeInfoCompat.KEY_SPAN_START).add(spanned.getSpanStart(span1));
                        compat.getIntList(NodeInfoCompat.KEY_SPAN_END).add(spanned.getSpanEnd(span1));
                        compat.getIntList(NodeInfoCompat.KEY_SPAN_FLAGS).add(spanned.getSpanFlags(span1));
                        compat.getIntList(NodeInfoCompat.KEY_SPAN_ID).add(id);
                    }
                }
            }
            // Tagged custom actions are added last, after `original` has filled in the node.
            List<NodeInfoCompat.ActionCompat> actions =
                    (List<NodeInfoCompat.ActionCompat>)host.getTag(R.id.tag_accessibility_actions);
            if (actions == null) {
                actions = Collections.emptyList();
            }
            for (int i = 0; i < actions.size(); i++) {
                compat.addAction(actions.get(i));
            }
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            helper.populateEvent(host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            return helper.requestSendEvent(host, child, event);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return helper.performActionForView(host, action, args);
        }

        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            helper.sendEventType(host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
            helper.sendEventUnchecked(host, event);
        }

        @Override
        public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
            NodeProviderCompat provider = helper.getNodeProvider(host);
            // Unwraps the compat provider to the platform object the framework expects, or null.
            return provider != null ? (AccessibilityNodeProvider) provider.provider : null;
        }
    }
}
