/*
 * Wraps input content info (a content URI, its clip description and a link URI) behind one
 * interface with two implementations. BaseImpl just holds the three values; its requestPermission
 * does nothing and its getInfo returns null. PlatformImpl delegates every call to a framework
 * InputContentInfo, which it either builds from the three values or casts from an existing object,
 * and exposes that object through getInfo. The wrapper itself only stores the chosen
 * implementation.
 */
package com.lorvono.landroids.acts.support;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper {

    public final InputContentInfoImpl mImpl;

    public InputContentInfoWrapper(InputContentInfoImpl impl) {
        mImpl = impl;
    }

    public static final class BaseImpl implements InputContentInfoImpl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        public BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            mContentUri = contentUri;
            mDescription = description;
            mLinkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return mContentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return mDescription;
        }

        @Override
        public Uri getLinkUri() {
            return mLinkUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Object getInfo() {
            return null;
        }
    }

    public static final class PlatformImpl implements InputContentInfoImpl {
        public final InputContentInfo mObject;

        public PlatformImpl(Uri contentUri, ClipDescription description,
                            Uri linkUri) {
            mObject = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * The argument must be an InputContentInfo, or the cast throws ClassCastException.
         */
        public PlatformImpl(Object inputContentInfo) {
            mObject = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            mObject.requestPermission();
        }

        @Override
        public Object getInfo() {
            return mObject;
        }
    }

    public interface InputContentInfoImpl {
        Uri getContentUri();
        ClipDescription getDescription();
        Uri getLinkUri();
        void requestPermission();

        /**
         * Returns the underlying framework object, or null when there is none.
         */
        Object getInfo();
    }
}
