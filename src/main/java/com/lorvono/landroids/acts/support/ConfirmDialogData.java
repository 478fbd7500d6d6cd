package com.lorvono.landroids.acts.support;

import android.view.View;

/**
 * Texts of the dialog that the junk list shows on back when its scan has finished, and its buttons: ok cleans
 * (onConfirm), cancel leaves the screen, close stays.
 */
public final class ConfirmDialogData {
    public final String title;
    public final String eventName;
    public final CharSequence content;
    public final String okText;
    public final String cancelText;
    public final Function0<Unit> onConfirm;

    public ConfirmDialogData(String title, String eventName, CharSequence content, String okText, String cancelText,
                             Function0<Unit> onConfirm) {
        this.title = title;
        this.eventName = eventName;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
    }

    public static void onOk(BaseActivity activity, ConfirmDialogData data, View view) {
        activity.dismissDialog();
        data.onConfirm.invoke();
    }

    public static void onCancel(BaseActivity activity, ConfirmDialogData data, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    public static void onClose(BaseActivity activity, ConfirmDialogData data, View view) {
        activity.dismissDialog();
    }
}
