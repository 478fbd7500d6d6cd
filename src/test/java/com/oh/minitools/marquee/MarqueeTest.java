/*
 * Drives the marquee setup screen and checks that its preview follows the settings. The text field
 * and size bar change the preview directly. Each colour swatch opens a chooser dialog, where the
 * test sets the sliders and presses OK or Cancel. Only OK changes a colour, and the two colours
 * are kept apart. choose works on the latest AlertDialog, so it has to come right after the click
 * that opens the chooser. The test ends by checking the class of the activity that play starts.
 */
package com.oh.minitools.marquee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oh.app.AppStart;
import com.oh.app.hymain.MainActivity;
import com.oh.minitools.R;

import net.mm2d.color.chooser.element.ColorSliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The play screen reads its four extras under hidden keys (MarqueePlayActivity.java:19-22), so they
// overwrite each other: the test stops at the intent that opens it
@RunWith(RobolectricTestRunner.class)
public class MarqueeTest {
    /**
     * Walks the view tree depth first and collects each ColorSliderView in layout order. It does
     * not look inside a slider, and it adds to and returns the list passed in.
     */
    private static List<ColorSliderView> sliders(View view, List<ColorSliderView> found) {
        if (view instanceof ColorSliderView) {
            found.add((ColorSliderView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sliders(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    // Sets the chooser's sliders (alpha, red, green, blue) and closes it with the given button
    private static void choose(int alpha, int red, int green, int blue, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The walk starts from the dialog's decor view so it covers the chooser's whole content.
        // choose takes the first four sliders found as alpha, red, green and blue.
        List<ColorSliderView> channels = sliders(dialog.getWindow().getDecorView(), new ArrayList<>());
        int[] values = {alpha, red, green, blue};
        for (int i = 0; i < 4; i++) {
            // If fewer than four sliders are found, get throws here.
            channels.get(i).setProgress(values[i]);
        }
        dialog.getButton(button).performClick();
        // Runs the main looper for 100 ms so that work posted by the button is done before the
        // checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void settingsShowInThePreviewAndPlayOpensTheMarquee() {
        MainActivity main = AppStart.toTab(2);
        main.findViewById(R.id.item_marquee).performClick();
        MarqueeActivity marquee = AppStart.next(main, MarqueeActivity.class);
        TextView preview = marquee.findViewById(R.id.tv_preview);
        // Keeps the starting background colour to show that the later steps leave it alone.
        int background = ((ColorDrawable) marquee.findViewById(R.id.background_color).getBackground()).getColor();

        ((EditText) marquee.findViewById(R.id.et_content)).setText("Happy birthday");
        // The preview takes the text straight from the field, with no button.
        assertEquals("Happy birthday", preview.getText().toString());
        ((SeekBar) marquee.findViewById(R.id.sb_size)).setProgress(80);
        // Progress 80 gives a text size of 80 times the display density in pixels.
        assertEquals(80 * marquee.getResources().getDisplayMetrics().density, preview.getTextSize(), 0.01f);

        marquee.findViewById(R.id.foreground_color).performClick();
        // Opaque red, confirmed with OK, colours both the preview text and the foreground swatch.
        choose(255, 255, 0, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) marquee.findViewById(R.id.foreground_color).getBackground()).getColor());
        // Choosing the text colour leaves the preview background as it was.
        assertEquals(background, ((ColorDrawable) preview.getBackground()).getColor());

        marquee.findViewById(R.id.background_color).performClick();
        // Blue chosen and then cancelled leaves the background swatch as it was.
        choose(255, 0, 0, 255, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(background, ((ColorDrawable) marquee.findViewById(R.id.background_color).getBackground()).getColor());
        marquee.findViewById(R.id.background_color).performClick();
        choose(255, 0, 0, 255, DialogInterface.BUTTON_POSITIVE);
        // Once confirmed, blue reaches the preview background, and the text stays red.
        assertEquals(Color.BLUE, ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(Color.RED, preview.getCurrentTextColor());

        marquee.findViewById(R.id.btn_play).performClick();
        // Reads the started intent's target class; the play activity itself is not run.
        assertEquals(MarqueePlayActivity.class.getName(),
                shadowOf(marquee).getNextStartedActivity().getComponent().getClassName());
    }
}
