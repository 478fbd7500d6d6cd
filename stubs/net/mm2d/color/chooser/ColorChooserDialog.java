/*
 * show builds the dialog each time from plain views, one SeekBar row per channel over a preview
 * strip. initialTab is never read, so every tab opens as these sliders.
 */
package net.mm2d.color.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import net.mm2d.color.chooser.element.ColorSliderView;

/**
 * Stand-in for net.mm2d.color.chooser.ColorChooserDialog (mm2d color-chooser, not served here):
 * a dialog with one slider for each of red, green, blue (and alpha when asked) over a preview;
 * OK hands the colour to the activity's Callback with RESULT_OK, Cancel with RESULT_CANCELED.
 * The palette and HSV tabs of the library are not rebuilt: every tab shows the sliders.
 */
public final class ColorChooserDialog {

    public static final ColorChooserDialog INSTANCE = new ColorChooserDialog();

    public static final int TAB_PALETTE = 0;
    public static final int TAB_HSV = 1;
    public static final int TAB_RGB = 2;

    public interface Callback {
        void onColorChooserResult(int requestCode, int resultCode, int color);
    }

    public final void show(final Activity activity, final int requestCode, int initialColor, boolean withAlpha, int initialTab) {
        final int[] argb = {Color.alpha(initialColor), Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        // Without alpha, the colour is forced opaque and the loop below starts at R, so the A row
        // is never built.
        if (!withAlpha) {
            argb[0] = 255;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, 0);
        final View preview = new View(activity);
        preview.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));
        String[] names = {"A", "R", "G", "B"};
        for (int i = withAlpha ? 0 : 1; i < 4; i++) {
            final int channel = i;
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(activity);
            label.setText(names[i]);
            row.addView(label);
            ColorSliderView slider = new ColorSliderView(activity);
            slider.setProgress(argb[i]);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    argb[channel] = progress;
                    preview.setBackgroundColor(Color.argb(argb[0], argb[1], argb[2], argb[3]));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            row.addView(slider, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(row);
        }
        new AlertDialog.Builder(activity)
                .setView(root)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        deliver(activity, requestCode, Activity.RESULT_OK, Color.argb(argb[0], argb[1], argb[2], argb[3])))
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        deliver(activity, requestCode, Activity.RESULT_CANCELED, Color.argb(argb[0], argb[1], argb[2], argb[3])))
                .show();
    }

    /**
     * An activity that does not implement Callback gets no result for either button.
     */
    private static void deliver(Activity activity, int requestCode, int resultCode, int color) {
        if (activity instanceof Callback) {
            ((Callback) activity).onColorChooserResult(requestCode, resultCode, color);
        }
    }
}
