/*
 * Shows a screen listing the special permissions the app asks for. Each row has an icon, title,
 * description and either a checkmark or its own request button, and a counter shows how many
 * required permissions are still denied. onCreate builds the fixed list of PermissionItem entries
 * and, on matching ROMs, drops the overlay entry from both that list and the shared
 * RequiredPermissions.TYPES. onResume refreshes PermissionHelper, re-reads each status, rebuilds
 * every row, and closes the screen with a toast once nothing required is denied. Row buttons and
 * the bottom button go through PermissionHelper.request, and a single-row request relaunches this
 * activity so the resume pass redraws with current statuses.
 */
package com.oh.app.permission;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lorvono.landroids.acts.support.Analytics;
import com.lorvono.landroids.acts.support.Base64Codec;
import com.lorvono.landroids.acts.support.ChainedRequestCallback;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.PermissionChecker2;
import com.lorvono.landroids.acts.support.PermissionHelper;
import com.lorvono.landroids.acts.support.PermissionItem;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.RequiredPermissions;
import com.lorvono.landroids.acts.support.RomInfo;
import com.lorvono.landroids.acts.support.StringUtils;
import com.lorvono.landroids.acts.support.Strings;
import com.oh.app.common.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows are drawn from permissionItems, while the denied count and the request-all chain read
 * RequiredPermissions.TYPES, so the two stay in step only while both are edited together.
 */
public final class PermissionRequestActivity extends HostActivity {
    /**
     * Assigned in onCreate from ll_permissions; onResume clears and refills it on every resume.
     */
    public ViewGroup permissionContainer;

    /**
     * Order matters: onCreate removes index 1 as the SYSTEM_ALERT_WINDOW entry, and every status
     * set here is overwritten in onResume.
     */
    public ArrayList<PermissionItem> permissionItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().setStatusBarColor(PermissionChecker2.getColor(this, R.color.secondary_orange));

        View llPermissions = findViewById(R.id.ll_permissions);
        Preconditions.checkNotNullExpressionValue(llPermissions, Strings.decrypt(""));
        permissionContainer = (ViewGroup) llPermissions;

        BottomButtonLayout requestButton = findViewById(R.id.btn_request_permission);
        requestButton.getFlashButton().setText(Strings.decrypt(""));
        requestButton.setPositive(true);
        requestButton.getFlashButton().startFlash();
        // Tapping the bottom button requests every required permission that is still DENIED, one
        // after another.
        requestButton.getFlashButton().setOnClickListener(view -> requestAllPermissions(this, view));

        // Each entry pairs a permission type with its icon, strings and an analytics event name,
        // and the DENIED status holds only until onResume queries the real one.
        permissionItems = Base64Codec.LineSplitter.arrayListOf(
                new PermissionItem(PermissionHelper.PermissionType.BACKGROUND_START_ACTIVITY, R.drawable.svg_permission_request_background_start_activity,
                        getResources().getString(R.string.permission_request_background_start_activity_title),
                        getResources().getString(R.string.permission_request_background_start_activity_desc),
                        PermissionHelper.PermissionStatus.DENIED,
                        Strings.decrypt("")
                ),
                new PermissionItem(PermissionHelper.PermissionType.SYSTEM_ALERT_WINDOW, R.drawable.svg_permission_request_system_alert_window,
                        getResources().getString(R.string.permission_request_system_alert_window_title),
                        getResources().getString(R.string.permission_request_system_alert_window_desc),
                        PermissionHelper.PermissionStatus.DENIED,
                        Strings.decrypt("")
                ),
                new PermissionItem(PermissionHelper.PermissionType.USAGE_ACCESS, R.drawable.svg_permission_request_usage_access,
                        getResources().getString(R.string.permission_request_usage_access_title),
                        getResources().getString(R.string.permission_request_usage_access_desc),
                        PermissionHelper.PermissionStatus.DENIED,
                        Strings.decrypt("")
                ),
                new PermissionItem(PermissionHelper.PermissionType.ACCESS_NOTIFICATIONS, R.drawable.svg_permission_request_access_notifications,
                        getResources().getString(R.string.permission_request_access_notifications_title),
                        getResources().getString(R.string.permission_request_access_notifications_desc),
                        PermissionHelper.PermissionStatus.DENIED,
                        Strings.decrypt("")
                ),
                new PermissionItem(PermissionHelper.PermissionType.POST_NOTIFICATION, R.drawable.svg_permission_request_post_notification,
                        getResources().getString(R.string.permission_request_post_notification_title),
                        getResources().getString(R.string.permission_request_post_notification_desc),
                        PermissionHelper.PermissionStatus.DENIED,
                        Strings.decrypt("")
                )
        );

        // On matching ROMs the second permission entry is dropped
        if (RomInfo.INSTANCE.isKnown()) {
            if (RomInfo.romName != null) {
                String romName = RomInfo.romName;
                Preconditions.checkNotNull(romName);
                if (StringUtils.contains(romName, Strings.decrypt(""), false, 2)) {
                    // Removing the type from the shared RequiredPermissions.TYPES also drops it
                    // from the denied count in onResume and from the request-all chain, not only
                    // from the visible rows.
                    RequiredPermissions.TYPES.remove(PermissionHelper.PermissionType.SYSTEM_ALERT_WINDOW);
                    // Index 1 is the SYSTEM_ALERT_WINDOW entry in the order built above, so
                    // reordering that list would remove a different row while TYPES still loses
                    // the overlay type.
                    permissionItems.remove(1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.logEvent(Strings.decrypt(""), null);

        // Refreshing before any status check lets grants made in system settings while this screen
        // was hidden show up.
        PermissionHelper.INSTANCE.refresh();

        // Statuses are re-read on each resume rather than kept, because the user comes back here
        // after each settings screen.
        for (PermissionItem permissionViewBean : permissionItems) {
            PermissionHelper.PermissionStatus status = PermissionHelper.checkStatus(PermissionHelper.INSTANCE, this, permissionViewBean.type, null, 4);
            Preconditions.checkParameterIsNotNull(status, Strings.decrypt(""));
            permissionViewBean.status = status;
        }

        if (permissionContainer == null) {
            Preconditions.throwUninitializedProperty(Strings.decrypt(""));
            throw null;
        }
        // Clearing first keeps rows from piling up, since onResume runs many times for one
        // activity.
        permissionContainer.removeAllViews();

        for (PermissionItem permissionViewBean1 : permissionItems) {
            Preconditions.checkNotNullExpressionValue(permissionViewBean1, Strings.decrypt(""));

            final View contentView = getLayoutInflater().inflate(R.layout.item_permission_request, null);
            ((ImageView) contentView.findViewById(R.id.ivIcon)).setImageResource(permissionViewBean1.iconRes);
            ((TextView) contentView.findViewById(R.id.tvPermissionTitle)).setText(permissionViewBean1.title);
            ((TextView) contentView.findViewById(R.id.tvPermissionDesc)).setText(permissionViewBean1.desc);
            View btnRequestPermission = contentView.findViewById(R.id.btnRequestPermission);
            // The listener captures this row's item, so its click requests just that type and logs
            // that item's event.
            btnRequestPermission.setOnClickListener(view -> onPermissionRequestClick(permissionViewBean1, this, view));

            // GRANTED and NOT_APPLICABLE both count as done: a GRANTED row shows the checkmark and
            // hides its button, while a DENIED row hides the checkmark and shows the button.
            boolean isChecked = Base64Codec.LineSplitter.contains(new PermissionHelper.PermissionStatus[]{PermissionHelper.PermissionStatus.GRANTED, PermissionHelper.PermissionStatus.NOT_APPLICABLE}, permissionViewBean1.status);
            contentView.findViewById(R.id.ivPermissionChecked).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            btnRequestPermission.setVisibility(isChecked ? View.GONE : View.VISIBLE);

            if (permissionContainer == null) {
                Preconditions.throwUninitializedProperty(Strings.decrypt(""));
                throw null;
            }
            permissionContainer.addView(contentView);
        }

        // The count comes from RequiredPermissions.TYPES rather than the drawn rows, and only a
        // DENIED status adds to it; GRANTED or NOT_APPLICABLE types add nothing.
        final Iterable permissionTypes = RequiredPermissions.TYPES;
        int deniedCount = 0;
        for (Object element : permissionTypes) {
            PermissionHelper.PermissionType holder = (PermissionHelper.PermissionType) element;
            boolean noPermissionThenAdd = PermissionHelper.checkStatus(PermissionHelper.INSTANCE, this, holder, null, 4) == PermissionHelper.PermissionStatus.DENIED;
            if (noPermissionThenAdd) {
                deniedCount++;
            }
        }

        int unrequestedCount = deniedCount;
        ((TextView) findViewById(R.id.tv_permission_count)).setText(String.valueOf(unrequestedCount));
        // For example, three required types with two DENIED show 2; once the count reaches 0 a
        // toast is shown and the screen finishes, ending the flow.
        if (unrequestedCount == 0) {
            Toast.makeText(this, Strings.decrypt(""), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes the screen, and the super call still runs
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the row's event name with a suffix appended, asks PermissionHelper for that one type,
     * and in the callback relaunches this activity so onResume redraws the rows with current
     * statuses.
     */
    public static final void onPermissionRequestClick(final PermissionItem permissionViewBean, final PermissionRequestActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(permissionViewBean, Strings.decrypt(""));
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));

        Analytics.logEvent(Preconditions.stringPlus(permissionViewBean.eventName, Strings.decrypt("")), null);
        PermissionHelper.INSTANCE.request(activity, permissionViewBean.type, new PermissionHelper.Callback() {
            @Override
            public void onResult(PermissionHelper.PermissionType holder) {
                Preconditions.checkParameterIsNotNull(holder, Strings.decrypt(""));
                startPermissionRequest(activity);
            }
        });
    }

    public static final void requestAllPermissions(final PermissionRequestActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, Strings.decrypt(""));

        Analytics.logEvent(Strings.decrypt(""), null);

        // Gathers every required type whose status is DENIED, in TYPES order, so already granted
        // or not applicable ones are skipped.
        final List<PermissionHelper.PermissionType> list = new ArrayList<>();
        Iterable permissionTypes = RequiredPermissions.TYPES;

        final Iterable iterable = permissionTypes;
        for (Object element : iterable) {
            PermissionHelper.PermissionType it = (PermissionHelper.PermissionType) element;
            Preconditions.checkNotNullExpressionValue(it, Strings.decrypt(""));
            boolean needRequestedThenAdd = PermissionHelper.checkStatus(PermissionHelper.INSTANCE, activity, it, null, 4) == PermissionHelper.PermissionStatus.DENIED;
            if (needRequestedThenAdd) {
                list.add(it);
            }
        }

        // Request the denied permissions one after another
        Iterator iterator = list.iterator();
        Preconditions.checkNotNullExpressionValue(iterator, Strings.decrypt(""));
        // Only the first denied type is requested here; the ChainedRequestCallback gets the same
        // iterator and activity for the rest. With nothing denied the list is empty and no request
        // is made.
        if (iterator.hasNext()) {
            PermissionHelper.INSTANCE.request(activity, (PermissionHelper.PermissionType) iterator.next(), new ChainedRequestCallback(iterator, activity));
        }
    }

    /**
     * Requests the next type from the iterator with a fresh ChainedRequestCallback over that same
     * iterator, so each call moves the chain on by one; the caller must make sure hasNext() is
     * true, since next() on an exhausted iterator throws NoSuchElementException.
     */
    public static final void requestPermissionChain(final PermissionRequestActivity activity, Iterator iterator) {
        PermissionHelper.INSTANCE.request(activity, (PermissionHelper.PermissionType) iterator.next(), new ChainedRequestCallback(iterator, activity));
    }

    public static final void startPermissionRequest(PermissionRequestActivity activity) {
        Intent intent = new Intent(activity, PermissionRequestActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings the running instance forward instead of stacking a
        // second copy, so the user sees one screen whose onResume shows the updated statuses.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

}
