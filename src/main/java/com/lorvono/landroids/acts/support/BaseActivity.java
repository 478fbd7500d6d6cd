/*
 * Base for activities: setupToolbar makes the toolbar the action bar with an up arrow, and
 * selecting that arrow finishes the activity. The activity tracks at most one dialog: showDialog
 * dismisses the one tracked before it, and onDestroy dismisses the current one so none outlives
 * the activity's window. The other dialog methods forward to showDialog or dismissDialog.
 */
package com.lorvono.landroids.acts.support;

import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The app's activity base: toolbar with an up button that finishes, and one tracked dialog at a time. */
public class BaseActivity extends AppCompatActivity {
    private Dialog dialog;

    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // The action bar may be null; then no up arrow is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the dialog, dismissing the one shown before. */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    public void dismissDialog() {
        Dialog shown = this.dialog;
        // The field is cleared before dismiss, so a dismiss listener that calls dismissDialog
        // again finds nothing to dismiss.
        this.dialog = null;
        if (shown != null) {
            shown.dismiss();
        }
    }

    public void showAlertDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public void showManagedDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public void displayDialog(Dialog dialog) {
        showDialog(dialog);
    }

    public void applyDialogStyle(Dialog dialog) {
        showDialog(dialog);
    }

    public void dismissAlertDialog() {
        dismissDialog();
    }

    public void dismissManagedDialog() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
