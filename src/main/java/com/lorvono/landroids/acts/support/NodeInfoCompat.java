/*
 * Wraps one AccessibilityNodeInfo and keeps some properties in its extras Bundle under the KEY_
 * constants. setStateDescription uses the platform setter from Android R on and the extras before
 * that. setBooleanProperty packs flags into one int. getIntList creates its list in the extras on
 * first use, so callers can change it in place. ActionCompat pairs a framework AccessibilityAction
 * with the command that runs it.
 */
package com.lorvono.landroids.acts.support;

import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/** androidx's AccessibilityNodeInfoCompat: a node info with the properties older platforms keep in its extras. */
public class NodeInfoCompat {
    public static final String KEY_PANE_TITLE = "androidx.view.accessibility.AccessibilityNodeInfoCompat.PANE_TITLE_KEY";
    public static final String KEY_STATE_DESCRIPTION = "androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY";
    public static final String KEY_BOOLEAN_PROPERTY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY";
    public static final String KEY_SPAN_ACTION_ID = "androidx.view.accessibility.AccessibilityClickableSpanCompat.SPANS_ACTION_ID_KEY";
    public static final String KEY_SPAN_START = "androidx.view.accessibility.AccessibilityClickableSpanCompat.SPANS_START_KEY";
    public static final String KEY_SPAN_END = "androidx.view.accessibility.AccessibilityClickableSpanCompat.SPANS_END_KEY";
    public static final String KEY_SPAN_FLAGS = "androidx.view.accessibility.AccessibilityClickableSpanCompat.SPANS_FLAGS_KEY";
    public static final String KEY_SPAN_ID = "androidx.view.accessibility.AccessibilityClickableSpanCompat.SPANS_ID_KEY";

    // The id given to the next clickable span
    public static int nextSpanId = 0;

    public final AccessibilityNodeInfo info;

    public NodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    /**
     * Returns null, not an empty array, when the text is not Spanned. A Spanned text without
     * clickable spans gives an empty array.
     */
    public static ClickableSpan[] getClickableSpans(CharSequence text) {
        if (text instanceof Spanned) {
            return ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        }
        return null;
    }

    public Bundle getExtras() {
        return info.getExtras();
    }

    public void setBooleanProperty(int property, boolean value) {
        Bundle extras = getExtras();
        if (extras != null) {
            // The property's bits are cleared first and then set again only if value is true. For
            // example, stored 0b0110 with property 0b0010 becomes 0b0100 for false and stays
            // 0b0110 for true. Nothing happens when the extras are null.
            int properties = extras.getInt(KEY_BOOLEAN_PROPERTY, 0) & ~property;
            extras.putInt(KEY_BOOLEAN_PROPERTY, properties | (value ? property : 0));
        }
    }

    public void setStateDescription(CharSequence stateDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.setStateDescription(stateDescription);
        } else {
            getExtras().putCharSequence(KEY_STATE_DESCRIPTION, stateDescription);
        }
    }

    public List<Integer> getIntList(String key) {
        // A missing key gets a new list stored under it, so later calls return that same list and
        // additions persist.
        ArrayList<Integer> list = getExtras().getIntegerArrayList(key);
        if (list == null) {
            list = new ArrayList<>();
            getExtras().putIntegerArrayList(key, list);
        }
        return list;
    }

    public void addAction(ActionCompat action) {
        // Only the framework action goes onto the node. perform and commandClass stay on the
        // ActionCompat.
        info.addAction(action.action);
    }

    /** AccessibilityNodeInfoCompat.AccessibilityActionCompat: an action and the command that performs it. */
    public static class ActionCompat {
        public final AccessibilityNodeInfo.AccessibilityAction action;
        public final ViewCommand perform;
        public final Class<? extends ViewCommand.Command> commandClass;

        public ActionCompat(int id, CharSequence label, ViewCommand perform, Class<? extends ViewCommand.Command> commandClass) {
            // The id and label live only in the framework action, and getId reads the id back from
            // it.
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, label);
            this.perform = perform;
            this.commandClass = commandClass;
        }

        public int getId() {
            return action.getId();
        }
    }
}
