/*
 * Shows a post-call report, possibly over the lock screen. onCreate prepares the window and copies
 * the caller name, number, call time and incoming/blocked flags from the launching intent into
 * fields. The first window-focus change builds a non-cancelable dialog from those fields. The
 * dialog's buttons go to static handlers that take the activity and read the same fields to add a
 * contact, add or remove the number in the block list, or open a settings popup. An express ad
 * view is made for the dialog and destroyed in onDestroy, and dismissing the dialog finishes the
 * activity without a transition.
 */
package com.oh.app.mmodxules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.BlockListManager;
import com.lorvono.landroids.acts.support.ExpressAdAnalyticsListener;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.KeyguardDismissCallback;
import com.lorvono.landroids.acts.support.LockStateChecker;
import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.oh.ad.core.expressad.OhExpressAdView;
import com.oh.app.R;
import com.oh.app.ads.AdAnalytics;
import com.oh.app.mmodxules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.view.WindowManager;

public final class CallReportActivity extends HostActivity {

    /**
     * Intent extra keys read in onCreate; a launcher must put its values under these same keys, or
     * the report falls back to empty or false defaults.
     */
    public static final String extraName = StringDecryptor.decrypt("");
    public static final String extraNumber = StringDecryptor.decrypt("");

    public static final String extraTime = StringDecryptor.decrypt("");

    public static final String extraIncoming = StringDecryptor.decrypt("");
    public static final String extraBlocked = StringDecryptor.decrypt("");

    /**
     * After onCreate, name and number are never null, because a missing extra is replaced with an
     * empty string.
     */
    public String name;
    public String number;
    /**
     * Passed to new Date, so it is read as milliseconds since the epoch; it is 0 when the extra is
     * absent.
     */
    public long callTime;

    public boolean incoming;
    /**
     * Set only from the intent; it picks the block label and whether the block button adds or
     * removes the number.
     */
    public boolean blocked;

    /**
     * Created lazily on the first settings click and reused on later clicks.
     */
    public PopupWindow menuWindow;

    public OhExpressAdView adView;

    /**
     * onWindowFocusChanged runs on every focus change, including when the dialog itself takes
     * focus, so this flag makes sure the dialog is built only once.
     */
    public boolean dialogShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays false unless KeyguardManager reports a secure keyguard; a missing manager or any
        // thrown error is treated as not secure.
        boolean keyguardSecure = false;

        // Let the report appear over the lock screen
        if (!LockStateChecker.INSTANCE.isKeyguardShown() && !LockStateChecker.INSTANCE.isSecureLock()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(StringDecryptor.decrypt(""));
            if (keyguardManager != null) {
                try {
                    keyguardSecure = keyguardManager.isKeyguardSecure();
                } catch (Throwable e) {
                    keyguardSecure = false;
                }
            } else {
                keyguardSecure = false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }

            // Only an insecure keyguard is dismissed: on O and later through
            // requestDismissKeyguard, and on older versions through the window flag.
            if (!keyguardSecure) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (keyguardManager != null) {
                        keyguardManager.requestDismissKeyguard(this, new KeyguardDismissCallback());
                    }
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                }
            }

            // Lays the content out behind the status bar and makes the bar transparent, so the
            // dialog shows over a full-screen window.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Turning null into an empty string lets later TextUtils.isEmpty and length checks cover
        // both the absent and the empty case.
        String tempName = getIntent().getStringExtra(extraName);
        if (tempName == null) {
            tempName = "";
        }
        name = tempName;

        String tempNumber = getIntent().getStringExtra(extraNumber);
        if (tempNumber == null) {
            tempNumber = "";
        }
        number = tempNumber;

        callTime = getIntent().getLongExtra(extraTime, 0);

        incoming = getIntent().getBooleanExtra(extraIncoming, false);
        blocked = getIntent().getBooleanExtra(extraBlocked, false);

        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The check runs whatever hasFocus is, so the first focus event of either kind shows the
        // dialog.
        if (dialogShown) {
            return;
        }
        dialogShown = true;

        View dialogCloseView;
        View settingView;
        View iconText;
        View iconImage;
        TextView subtitleLabel;
        ImageView addImage;
        View blockTitleLabel;
        ViewGroup adContainer;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View v = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);

        dialogCloseView = v.findViewById(R.id.close_view);
        dialogCloseView.setOnClickListener(view -> {
            CallReportActivity.onDialogCloseClick(this, view);
        });
        settingView = v.findViewById(R.id.setting_view);
        settingView.setOnClickListener(view -> {
            CallReportActivity.onSettingClick(this, view);
        });

        // The title falls back to the number when the name is empty. For example, no name and
        // number 5551234 shows 5551234.
        View titleLabel = v.findViewById(R.id.title_label);
        ((TextView) titleLabel).setText(!TextUtils.isEmpty(name) ? name : number);

        iconText = v.findViewById(R.id.icon_text_view);
        TextView iconTextView = (TextView) iconText;

        iconImage = v.findViewById(R.id.icon_image_view);
        ImageView iconImageView = (ImageView) iconImage;

        // A letter avatar is used only when the name is non-empty and BlockListManager.isChinese
        // accepts its first character; in every other case the image icon is shown and the text
        // view is hidden.
        if (name != null && name.length() > 0 ? true : false) {
            if (BlockListManager.INSTANCE.isChinese(name.charAt(0))) {
                iconTextView.setVisibility(View.VISIBLE);
                iconImageView.setVisibility(View.INVISIBLE);
                iconTextView.setText(String.valueOf(name.charAt(0)));
            } else {
                iconTextView.setVisibility(View.INVISIBLE);
                iconImageView.setVisibility(View.VISIBLE);
            }
        } else {
            iconTextView.setVisibility(View.INVISIBLE);
            iconImageView.setVisibility(View.VISIBLE);
        }


        subtitleLabel = v.findViewById(R.id.subtitle_label);
        // The subtitle uses the same formatted time and picks the incoming or outgoing string
        // resource from the incoming flag.
        String timeString = new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date(callTime));
        subtitleLabel.setText(incoming ?
                getString(R.string.call_assistant_report_incoming_time, timeString) :
                getString(R.string.call_assistant_report_call_time, timeString));

        addImage = v.findViewById(R.id.add_image_view);
        ImageView addImageView = (ImageView) addImage;
        // The add-contact listener is attached only when there is no name; with a name, only the
        // icon changes and this code attaches no click handler.
        if (TextUtils.isEmpty(name)) {
            addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
            v.findViewById(R.id.add_container).setOnClickListener(view -> {
                CallReportActivity.onAddContactClick(this, view);
            });
        } else {
            addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
        }

        blockTitleLabel = v.findViewById(R.id.block_title);
        ((TextView) blockTitleLabel).setText(blocked ? getString(R.string.cancel_block_incoming_call) : getString(R.string.block_incoming_call));
        v.findViewById(R.id.call_container).setOnClickListener(view -> {
            CallReportActivity.onCallClick(this, view);
        });
        v.findViewById(R.id.block_container).setOnClickListener(view -> {
            CallReportActivity.onBlockClick(this, view);
        });

        adContainer = v.findViewById(R.id.ad_container);
        // The load is reported before the ad view is created, and the listener passes later ad
        // events to the same analytics object.
        AdAnalytics analytics = new AdAnalytics(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        analytics.reportLoad();
        adView = new OhExpressAdView(this, StringDecryptor.decrypt(""), false, 4, null);
        adView.setExpressAdViewListener(new ExpressAdAnalyticsListener(analytics));
        // Clearing the container first ensures the dialog layout holds only this ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        Analytics.logEvent(StringDecryptor.decrypt(""), null);

        // Custom content view, not cancelable
        builder.setView(v);
        // Since back presses and outside taps cannot close the dialog, the close view is the way
        // out; the dismiss listener then finishes the activity.
        builder.setCancelable(false);
        DialogInterface.OnDismissListener listener = dialog -> {
            CallReportActivity.onDialogDismiss(this, dialog);
        };
        builder.setOnDismissListener(listener);

        showDialog(builder.create());
    }

    /**
     * Builds an insert intent for the contact app. The first extra gets the name, or the number
     * when the name is empty, and the later extra always gets the number, which is an empty string
     * if it was null.
     */
    public static final void onAddContactClick(CallReportActivity activity, View view) {
        String contactName = activity.name;
        String phoneNumber = activity.number;
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        Intent intent = new Intent(StringDecryptor.decrypt(""),
                Uri.withAppendedPath(Uri.parse(StringDecryptor.decrypt("")),
                        StringDecryptor.decrypt("")));
        intent.setType(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(contactName)) {
            intent.putExtra(StringDecryptor.decrypt(""), phoneNumber);
        } else {
            intent.putExtra(StringDecryptor.decrypt(""), contactName);
        }
        intent.putExtra(StringDecryptor.decrypt(""), phoneNumber);
        activity.startActivity(intent);
    }

    public static final void onMenuCloseClick(CallReportActivity activity, View view) {
        // Saves the report-disabled setting first, then closes the popup and the activity, so the
        // choice is stored even though the screen goes away at once.
        KeyValueStore.factory.create(BlockListManager.PREFS_NAME).putBoolean(BlockListManager.KEY_REPORT_ENABLED, false);
        PopupWindow window = activity.menuWindow;
        if (window != null) {
            window.dismiss();
        }
        activity.finish();
    }

    public static final void onSettingClick(CallReportActivity activity, View view) {
        // Setting a background together with focusable and outside-touchable lets a touch outside
        // the popup close it.
        if (activity.menuWindow == null) {
            View menuView = LayoutInflater.from(activity).inflate(R.layout.call_assistant_call_report_menu, null);
            menuView.findViewById(R.id.close_view).setOnClickListener(closeView -> onMenuCloseClick(activity, closeView));
            PopupWindow window = new PopupWindow(menuView);
            activity.menuWindow = window;
            window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(new BitmapDrawable());
            window.update();
        }
        PopupWindow window = activity.menuWindow;
        // Skipping an already visible popup keeps repeated taps from showing it twice.
        if (!window.isShowing()) {
            // The popup is moved 25 dp to the left of the anchor. For example, density 2.0 gives
            // an x offset of -50 px.
            window.showAsDropDown(view, (int) (-activity.getResources().getDisplayMetrics().density * 25.0F), 0);
        }
    }

    public static final void onBlockClick(CallReportActivity activity, View view) {
        String phoneNumber = activity.number;
        if (phoneNumber != null) {
            String contactName = activity.name;
            if (contactName == null) {
                contactName = "";
            }
            // Removal matches on the number alone, while adding stores the number together with
            // the name, or an empty name when none was given.
            if (activity.blocked) {
                BlockListManager.INSTANCE.removeFromBlacklist(Arrays.asList(new String[]{phoneNumber}));
            } else {
                BlockListManager.INSTANCE.addToBlacklist(Arrays.asList(new BlackListData.Item[]{new BlackListData.Item(phoneNumber, contactName)}));
            }
        }
    }

    public static final void onCallClick(CallReportActivity activity, View view) {
        // The call button triggers no action
    }

    public static final void onDialogCloseClick(CallReportActivity activity, View view) {
        // Closing goes through the host's dismissDialog; when the dialog is dismissed, the
        // listener set in onWindowFocusChanged finishes the activity.
        activity.dismissDialog();
    }

    public static final void onDialogDismiss(CallReportActivity activity, DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the activity close with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null when the activity is destroyed before its first focus change, so
        // the null check is needed.
        OhExpressAdView ohExpressAdView = adView;
        if (ohExpressAdView != null) {
            ohExpressAdView.destroy();
        }
    }


}
