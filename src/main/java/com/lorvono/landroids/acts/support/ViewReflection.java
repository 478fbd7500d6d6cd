/*
 * Calls hidden View methods through reflection. A method taking two Rects is looked up once, when
 * the class loads, and cached. A no-argument method is looked up on every call. Every failure is
 * swallowed, so callers see a no-op.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewReflection {

    public static final String TAG;
    /** Hidden View method taking two rects, looked up by reflection. */
    public static Method rectMethod;

    static {
        TAG = StringDecryptor.decrypt("");
        try {
            // getDeclaredMethod searches View itself only. If the method is absent, rectMethod
            // stays null and invokeRectMethod does nothing.
            rectMethod =
                        View.class.getDeclaredMethod(
                                StringDecryptor.decrypt(""), Rect.class, Rect.class);
            if (!rectMethod.isAccessible()) {
                rectMethod.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    public static boolean isRtl(View view) {
        // Any layout direction other than RTL counts as not RTL.
        return ViewCompatHelper.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    public static void invokeRectMethod(View view, Rect insetFrameRect, Rect insetFrameRect2) {
        Method method = rectMethod;
        if (method != null) {
            try {
                method.invoke(view, insetFrameRect, insetFrameRect2);
            } catch (Exception e) {
                StringDecryptor.decrypt("");
            }
        }
    }

    public static void invokeHiddenMethod(View view) {
        String s = "";
        try {
            // getMethod finds only public methods, inherited ones included, on the view's runtime
            // class.
            Method method = view.getClass().getMethod(StringDecryptor.decrypt(""));
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            method.invoke(view);
            return;
        } catch (NoSuchMethodException e) {
            s = "";
        } catch (InvocationTargetException | IllegalAccessException e) {
        }
        StringDecryptor.decrypt(s);
    }
}
