package com.lorvono.landroids.acts.support;

import android.app.Activity;

import com.oh.app.mmodxules.donepage.DonePageUtils;

/**
 * Fills a done-page parameter the way the callers build it: applyTitle sets the title and hands back the
 * description text of resource descRes; applyDesc sets the description.
 */
public final class DoneParamHelper {
    private DoneParamHelper() {
    }

    public static String applyTitle(String expression, String title, DonePageUtils.DoneParam param, String value,
                                    Activity activity, int descRes) {
        Preconditions.checkNotNullExpressionValue(title, StringDecryptor.decrypt(expression));
        param.setTitle(value);
        return activity.getString(descRes);
    }

    public static void applyDesc(String expression, String description, DonePageUtils.DoneParam param, String value) {
        Preconditions.checkNotNullExpressionValue(description, StringDecryptor.decrypt(expression));
        param.setDescription(value);
    }
}
