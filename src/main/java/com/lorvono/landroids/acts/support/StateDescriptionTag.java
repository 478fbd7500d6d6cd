/*
 * A ViewTag that stores a value as the view's state description, reading and writing it through
 * View, and compares old and new values by their text.
 */
package com.lorvono.landroids.acts.support;

import android.text.TextUtils;
import android.view.View;

public class StateDescriptionTag extends ViewTag {

    /**
     * Arguments pass unchanged to ViewTag; View's state description methods exist from API level
     * 30.
     */
    public StateDescriptionTag(int tagKey, Class type, int contentChangeType, int minSdkVersion) {
        super(tagKey, type, contentChangeType, minSdkVersion);
    }

    public void setStateDescription(View view, CharSequence charSequence) {
        view.setStateDescription(charSequence);
    }

    @Override
    public CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }

    @Override
    public void setStateDescription(View view, Object value) {
        setStateDescription(view, (CharSequence) value);
    }

    @Override
    public boolean valuesDiffer(Object oldValue, Object newValue) {
        // TextUtils.equals compares contents and treats two nulls as equal, so the same text in
        // different CharSequence types counts as unchanged.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
