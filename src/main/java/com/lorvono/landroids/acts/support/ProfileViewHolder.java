/*
 * Binds the profile screen. It looks up the views under a root view, shows a stored total size and
 * a count of days since install, and wires each row to a static handler. Each handler takes the
 * holder, starts an activity, a chooser or a download dialog from the holder's activity, and then
 * logs an analytics event with no parameters. The share and setting rows get listeners but are
 * hidden at construction. All the work happens in the constructor, so the values shown stay fixed
 * until a new holder is built.
 */
package com.lorvono.landroids.acts.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.mmodxules.aboutwe.AboutWeActivity;
import com.oh.app.mmodxules.feedback.FeedbackActivity;
import com.oh.app.mmodxules.recyclebin.RecycleBinActivity;
import com.oh.app.mmodxules.setting.SettingActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewHolder {
    public final BaseActivity activity;
    /**
     * Holds the view found by icon_image_view, not the root passed to the constructor. Its click
     * goes to onIconClick.
     */
    public final View rootView;
    public TextView totalSizeText;
    public TextView dayCountText;
    public ViewGroup shareGroup;
    public ViewGroup feedbackGroup;
    public ViewGroup checkUpdateGroup;
    public ViewGroup recycleBinGroup;
    public ViewGroup settingGroup;
    public ViewGroup aboutGroup;

    public ProfileViewHolder(BaseActivity act, View root) {
        Intrinsics.checkNotNullParameter(act, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(root, StringDecryptor.decrypt(""));
        activity = act;
        // Each lookup is null-checked and then cast. A layout that lacks one of these ids, or uses
        // another view type for it, fails construction.
        View findViewById = root.findViewById(R.id.icon_image_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, StringDecryptor.decrypt(""));
        rootView = findViewById;
        View findViewById2 = root.findViewById(R.id.profile_total_clean_size_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, StringDecryptor.decrypt(""));
        totalSizeText = (TextView) findViewById2;
        View findViewById3 = root.findViewById(R.id.profile_total_count_of_day_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, StringDecryptor.decrypt(""));
        dayCountText = (TextView) findViewById3;
        View findViewById4 = root.findViewById(R.id.profile_share_group);
        Intrinsics.checkNotNullExpressionValue(findViewById4, StringDecryptor.decrypt(""));
        shareGroup = (ViewGroup) findViewById4;
        View findViewById5 = root.findViewById(R.id.profile_feedback_group);
        Intrinsics.checkNotNullExpressionValue(findViewById5, StringDecryptor.decrypt(""));
        feedbackGroup = (ViewGroup) findViewById5;
        View findViewById6 = root.findViewById(R.id.profile_check_update_group);
        Intrinsics.checkNotNullExpressionValue(findViewById6, StringDecryptor.decrypt(""));
        checkUpdateGroup = (ViewGroup) findViewById6;
        View findViewById7 = root.findViewById(R.id.profile_recycle_bin_group);
        Intrinsics.checkNotNullExpressionValue(findViewById7, StringDecryptor.decrypt(""));
        recycleBinGroup = (ViewGroup) findViewById7;
        View findViewById8 = root.findViewById(R.id.profile_setting_group);
        Intrinsics.checkNotNullExpressionValue(findViewById8, StringDecryptor.decrypt(""));
        settingGroup = (ViewGroup) findViewById8;
        View findViewById9 = root.findViewById(R.id.profile_about_group);
        Intrinsics.checkNotNullExpressionValue(findViewById9, StringDecryptor.decrypt(""));
        aboutGroup = (ViewGroup) findViewById9;
        TextView textView = totalSizeText;
        FileSizeFormatter sizeFormatter = FileSizeFormatter.INSTANCE;
        if (ScanConfig.INSTANCE == null) {
            throw null;
        }
        // Reads the long stored under ScanConfig.sizeKey in the ScanConfig.prefsName store,
        // defaults to 0 when nothing was written, and formats it as a file size.
        textView.setText(sizeFormatter.formatFileSize(KeyValueStore.factory.create(ScanConfig.prefsName).getLong(ScanConfig.sizeKey, 0L), true));
        // Days since install, counting the first day.
        long currentTimeMillis = System.currentTimeMillis();
        // initOnce is called before installTime is read, and the value is null-checked afterwards.
        LaunchState.initOnce();
        Number installTime = LaunchState.installTime;
        Intrinsics.checkNotNullExpressionValue(installTime, StringDecryptor.decrypt(""));
        // Integer division by one day in milliseconds. An install 36 hours ago gives 129600000 /
        // 86400000 = 1, which is shown as 2 days.
        long longValue = (currentTimeMillis - installTime.longValue()) / ((long) 86400000);
        TextView textView2 = dayCountText;
        String string = ArrayUtils.SpanUtils.getString(R.string.day);
        Object[] objArr = {Long.valueOf(longValue + 1L)};
        // The day string's format specifier must accept a Long, since the count is boxed before
        // formatting.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, StringDecryptor.decrypt(""));
        textView2.setText(format);
        // Each listener forwards to a static handler with this holder, so the handlers read the
        // activity from the holder rather than from the view.
        shareGroup.setOnClickListener(v -> ProfileViewHolder.onShareClick(this, v));
        // The share row keeps its listener but is hidden, so it cannot be clicked until it is made
        // visible again.
        shareGroup.setVisibility(View.GONE);
        feedbackGroup.setOnClickListener(v -> ProfileViewHolder.onFeedbackClick(this, v));
        checkUpdateGroup.setOnClickListener(v -> ProfileViewHolder.onCheckUpdateClick(this, v));
        recycleBinGroup.setOnClickListener(v -> ProfileViewHolder.onRecycleBinClick(this, v));
        settingGroup.setOnClickListener(v -> ProfileViewHolder.onSettingClick(this, v));
        // The setting row is hidden the same way.
        settingGroup.setVisibility(View.GONE);
        aboutGroup.setOnClickListener(v -> ProfileViewHolder.onAboutClick(this, v));
        this.rootView.setOnClickListener(v -> ProfileViewHolder.onIconClick(this, v));
    }

    public static final void onShareClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        Activity activity = holder.activity;
        // The message is the share_text resource filled with the app name and a ShareTextBuilder
        // result. It is checked for null before use.
        String string = activity.getString(R.string.share_text, new Object[]{activity.getString(R.string.app_name), ShareTextBuilder.build("", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))});
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        intent.setType(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), "");
        intent.putExtra(StringDecryptor.decrypt(""), string);
        // Wrapping the intent in a chooser lets the user pick the target app. The event is logged
        // after startActivity returns.
        holder.activity.startActivity(Intent.createChooser(intent, ""));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onFeedbackClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        // Opens FeedbackActivity from the holder's activity and then logs an event. The recycle
        // bin, setting and about handlers follow the same pattern.
        holder.activity.startActivity(new Intent(holder.activity, FeedbackActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onCheckUpdateClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        // Shows the update download dialog instead of starting an activity.
        UpdateInstaller.INSTANCE.showDownloadDialog(holder.activity);
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onRecycleBinClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        holder.activity.startActivity(new Intent(holder.activity, RecycleBinActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onSettingClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        holder.activity.startActivity(new Intent(holder.activity, SettingActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onAboutClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        holder.activity.startActivity(new Intent(holder.activity, AboutWeActivity.class));
        Analytics.logEvent(StringDecryptor.decrypt(""), null);
    }

    public static final void onIconClick(ProfileViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(holder.activity, StringDecryptor.decrypt(""));
    }
}
