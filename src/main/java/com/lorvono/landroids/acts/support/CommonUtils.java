/*
 * Shows the prevent-back dialog for a BaseActivity. showDialog inflates its layout, fills the
 * texts from a DialogConfig and wires the close, OK and cancel buttons. The DialogHost flag
 * records that the dialog has been shown. Each of the three buttons dismisses the managed dialog.
 * Only cancel also finishes the activity, and only OK runs the config's onPositive action when one
 * is set.
 */
package com.lorvono.landroids.acts.support;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

/** The "stop now?" dialog that the boost screens show on back (the same steps WifiSecurityScanActivity shows inline). */
public final class CommonUtils {
    private CommonUtils() {}

    public static final class Helper {
        private Helper() {}

        // No remote switch turns the dialog off in this build
        public static boolean isPreventBackDisabled(BaseActivity activity) {
            return false;
        }

        // Shows the dialog once; a second back (or a disabled dialog) leaves the screen
        public static void showDialog(BaseActivity activity, DialogHost host, DialogConfig config) {
            // The host flag is set just below, and neither the handlers nor dismissDialog clear
            // it. Once the dialog has been shown, the next call therefore finishes the activity
            // instead of showing it again.
            if (isPreventBackDisabled(activity) || host.isDialogShowing()) {
                activity.finish();
                return;
            }
            host.setDialogShowing(true);
            // Inflating with a null parent leaves the layout's root size unapplied, so the window
            // size is set explicitly after showing.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prevent_back, null);
            Button okButton = view.findViewById(R.id.okButton);
            Button cancelButton = view.findViewById(R.id.cancelButton);
            okButton.setText(config.positiveLabel);
            cancelButton.setText(config.negativeLabel);
            ((TextView) view.findViewById(R.id.titleLabel)).setText(config.titleText);
            ((TextView) view.findViewById(R.id.contentLabel)).setText(config.messageText);
            ((AppCompatImageView) view.findViewById(R.id.closeImageView))
                    .setOnClickListener(clicked -> onCloseClicked(activity, config, clicked));
            okButton.setOnClickListener(clicked -> onOkClicked(activity, config, clicked));
            cancelButton.setOnClickListener(clicked -> onCancelClicked(activity, config, clicked));
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            activity.showManagedDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                // The width is the screen width less 24 dp, and the height is -2, which is
                // ViewGroup.LayoutParams.WRAP_CONTENT. For example, a 1080 px screen at density 3
                // gives 1080 - 72 = 1008 px.
                window.setLayout(DrawableUtils.getScreenWidth() - (int) DrawableUtils.dpToPx(24), -2);
            }
            Analytics.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), config.eventLabel);
        }

        public static void dismissDialog(BaseActivity activity, DialogHost host) {
            // host is not used here, so the dialog-showing flag stays set after dismissal.
            activity.dismissManagedDialog();
        }

        // Close: stay on the screen
        public static void onCloseClicked(BaseActivity activity, DialogConfig config, View view) {
            activity.dismissManagedDialog();
        }

        // OK: stay and do what the screen offers
        public static void onOkClicked(BaseActivity activity, DialogConfig config, View view) {
            activity.dismissManagedDialog();
            if (config.onPositive != null) {
                config.onPositive.invoke();
            }
        }

        // Cancel: leave the screen
        public static void onCancelClicked(BaseActivity activity, DialogConfig config, View view) {
            activity.dismissManagedDialog();
            activity.finish();
        }
    }
}
