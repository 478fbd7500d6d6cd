/*
 * Shows one stored clipboard entry passed in the launching intent and lets the user delete it.
 * onCreate lays the screen out below a transparent status bar, reads the entry from the intent,
 * fills the time and content labels and wires the delete button to deleteClipboardItem. That
 * method removes the entry from the shared ClipboardStore, calls clearClipboard when the entry's
 * text equals the current clipboard text, then opens a done page and finishes this activity.
 */
package com.oh.app.mmodxules.clipboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.DoneParamBuilder;
import com.lorvono.landroids.acts.support.HostActivity;
import com.lorvono.landroids.acts.support.Preconditions;
import com.lorvono.landroids.acts.support.StatusBarHelper;
import com.lorvono.landroids.acts.support.StringDecryptor;
import com.lorvono.landroids.acts.support.ClipboardStore;
import com.oh.app.R;
import com.oh.app.mmodxules.clipboard.data.ClipboardItemInfo;
import com.oh.app.mmodxules.donepage.DonePageUtils;

public final class ClipboardContentActivity extends HostActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_content);
        final StatusBarHelper statusBarHelper = StatusBarHelper.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Top padding equal to the status bar height keeps the content below the transparent bar.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar(findViewById(R.id.toolbar));

        final ClipboardItemInfo parcelableExtra = getIntent()
            .getParcelableExtra(StringDecryptor.decrypt(""));
        ((TextView) findViewById(R.id.time_label))
            .setText(ClipboardStore.INSTANCE.formatTime(parcelableExtra.timestamp));
        ((TextView) findViewById(R.id.content_label))
            .setText(parcelableExtra.content);

        // The listener captures the entry read above, so a delete acts on the same object that is
        // shown.
        findViewById(R.id.delete_button)
            .setOnClickListener(v -> deleteClipboardItem(parcelableExtra, this, v));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's home arrow closes the screen, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public static final void deleteClipboardItem(final ClipboardItemInfo info, final ClipboardContentActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(info, StringDecryptor.decrypt(""));
        ClipboardStore.INSTANCE.removeItem(info);
        // The clipboard is cleared only when its text matches the deleted entry, so deleting an
        // older entry leaves the current clipboard as it is.
        if (Preconditions.checkEquals(info.content, ClipboardStore.INSTANCE.getClipboardText())) {
            ClipboardStore.INSTANCE.clearClipboard();
        }

        final DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        final String title = activity.getString(R.string.clipboard_manager);
        Preconditions.checkNotNull(title, StringDecryptor.decrypt(""));
        param.setTitle(title);
        final String deleted = activity.getString(R.string.deleted);
        DoneParamBuilder.prepare("", deleted, param, deleted);
        DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecryptor.decrypt(""));
        // Finishing after the done page starts takes this screen, which still shows the deleted
        // entry, off the back stack.
        activity.finish();
    }
}
