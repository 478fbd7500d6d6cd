/*
 * A layout inflater factory that builds fragment views for one FragmentManager. A
 * CustomFragmentView tag is constructed directly. Any other tag name is accepted only if it
 * matches a fixed string and its class, read from a class attribute or android:name, passes
 * ClassCache.isPluginClass. The fragment is found by layout id, then tag, then parent id, or else
 * created through the manager's fragment factory. It is then moved through attach and view
 * creation by its FragmentLifecycleHelper. Returning null lets the inflater fall back to its other
 * factories.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.R;
import androidx.fragment.app.FragmentManager;

public class FragmentTagFactory implements LayoutInflater.Factory2 {
    private final FragmentManager fragmentManager;

    public static final String TAG = StringDecryptor.decrypt("");

    public FragmentTagFactory(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Without a parent, containerId below becomes 0.
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (CustomFragmentView.class.getName().equals(name)) {
            return new CustomFragmentView(context, attrs, fragmentManager);
        }

        if (!StringDecryptor.decrypt("").equals(name)) {
            return null;
        }

        // The class attribute in the null namespace takes precedence over android:name.
        String fname = attrs.getAttributeValue(null, StringDecryptor.decrypt(""));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Fragment);
        if (fname == null) {
            fname = a.getString(R.styleable.Fragment_android_name);
        }

        int id = a.getResourceId(R.styleable.Fragment_android_id, View.NO_ID);
        String tag = a.getString(R.styleable.Fragment_android_tag);

        // The styled attributes are recycled only after id and tag have been read; the array must
        // not be used afterwards.
        a.recycle();
        // Classes the cache does not accept are left to default inflation.
        if (fname == null || !ClassCache.isPluginClass(context.getClassLoader(), fname)) {
            return null;
        }

        int containerId = (parent != null) ? parent.getId() : 0;
        // With a null parent, containerId is 0 rather than View.NO_ID, so this throws only when a
        // parent without an id meets a tag that has neither an id nor a tag.
        if (containerId == View.NO_ID && id == View.NO_ID && tag == null) {
            throw new IllegalArgumentException(attrs.getPositionDescription()
                    + StringDecryptor.decrypt("") + fname);
        }

        BaseFragment fragment = null;

        // Lookup order is layout id, then tag, then parent id, and the first match wins.
        if (id != View.NO_ID) {
            fragment = fragmentManager.findFragmentById(id);
        }
        if (fragment == null && tag != null) {
            fragment = fragmentManager.findFragmentByTag(tag);
        }
        if (fragment == null && containerId != View.NO_ID) {
            fragment = fragmentManager.findFragmentById(containerId);
        }

        FragmentLifecycleHelper helper;
        if (fragment == null) {
            fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), fname);
            fragment.inLayout = true;
            // An id of 0x7f0a0012 is stored as it is. Only an id of exactly 0 falls back to the
            // parent's id, so a missing id (View.NO_ID) is also stored as it is.
            fragment.containerId = id != 0 ? id : containerId;
            fragment.viewId = containerId;
            fragment.tag = tag;
            fragment.inflated = true;
            fragment.fragmentManager = fragmentManager;
            fragment.host = fragmentManager.ᶙ;
            Context hostContext = fragment.host.context;
            fragment.onInflate(attrs, fragment.arguments);
            helper = fragmentManager.addFragment(fragment);

            if (FragmentManager.isLoggable(Log.VERBOSE)) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(fragment)
                        .append(StringDecryptor.decrypt("")).append(Integer.toHexString(id)).toString();
            }

        } else {
            // An existing fragment already marked as inflated is a second use of the same identity
            // in the layout, so inflation fails.
            if (fragment.inflated) {
                throw new IllegalArgumentException(attrs.getPositionDescription()
                        + StringDecryptor.decrypt("") + Integer.toHexString(id) + StringDecryptor.decrypt("") + tag
                        + StringDecryptor.decrypt("") + Integer.toHexString(containerId) + StringDecryptor.decrypt("") + fname);
            }

            fragment.inflated = true;
            fragment.fragmentManager = fragmentManager;
            fragment.host = fragmentManager.ᶙ;
            Context hostContext = fragment.host.context;
            fragment.onInflate(attrs, fragment.arguments);
            helper = fragmentManager.㬲(fragment);

            if (FragmentManager.isLoggable(Log.VERBOSE)) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(fragment)
                        .append(StringDecryptor.decrypt("")).append(Integer.toHexString(id)).toString();
            }
        }

        // The container must be set before createView so the fragment's view is created against
        // this parent.
        fragment.container = (ViewGroup) parent;
        helper.attachFragment();
        helper.createView();
        // A fragment that produced no view cannot stand in for the tag.
        if (fragment.view == null) {
            throw new IllegalStateException(TextConcat.build("", new StringBuilder(), fname, ""));
        }

        if (id != 0) {
            fragment.view.setId(id);
        }
        // A tag that the fragment set on its own view is kept; the layout tag only fills an empty
        // one.
        if (fragment.view.getTag() == null) {
            fragment.view.setTag(tag);
        }

        // This is the final copy that the attach listener reads later.
        final FragmentLifecycleHelper captured = helper;
        fragment.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // Each time the view is attached, the helper's attach step runs again and the
                // FragmentViewHelper for the view's current parent is updated.
                BaseFragment f = captured.fragment;
                captured.attachFragment();
                ViewGroup parent = (ViewGroup) f.view.getParent();
                FragmentViewHelper.of(parent, fragmentManager).update();
            }
        });

        return fragment.view;
    }
}
