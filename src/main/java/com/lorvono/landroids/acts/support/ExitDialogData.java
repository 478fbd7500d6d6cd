package com.lorvono.landroids.acts.support;

import android.view.View;

/**
 * Texts of the dialog that the junk list shows on back while it is still scanning, and its buttons: ok leaves
 * the screen, cancel and close stay (the scan goes on).
 */
public final class ExitDialogData {
    public final String title;
    public final String eventName;
    public final CharSequence content;
    public final String okText;
    public final String cancelText;

    public ExitDialogData(String title, String eventName, CharSequence content, String okText, String cancelText) {
        this.title = title;
        this.eventName = eventName;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static void onOk(BaseActivity activity, ExitDialogData data, View view) {
        activity.dismissDialog();
        activity.finish();
    }

    public static void onCancel(BaseActivity activity, ExitDialogData data, View view) {
        activity.dismissDialog();
    }

    public static void onClose(BaseActivity activity, ExitDialogData data, View view) {
        activity.dismissDialog();
    }
}
