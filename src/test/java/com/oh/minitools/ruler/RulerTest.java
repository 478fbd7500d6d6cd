/*
 * Opens the ruler screen, draws its RulerView onto a Canvas that records the calls, and checks the
 * whole-unit ticks and their numbers. The ticks must fall every ydpi pixels for inches and every
 * ydpi / 2.54 pixels for centimetres, counted down from the top padding. They are checked in
 * inches first, then after the unit key in centimetres, then after the label key in inches again.
 */
package com.oh.minitools.ruler;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.oh.app.AppStart;
import com.oh.app.hymain.MainActivity;
import com.oh.minitools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The measured-length readout is drawn with a hidden format (RulerView.java:175) and the unit label
// text is hidden (RulerActivity.java:40,43): only the scale is checked
@RunWith(RobolectricTestRunner.class)
public class RulerTest {
    /** Keeps the ticks the ruler draws: the longest ones (whole units) and the numbers beside them. */
    private static final class Scale extends Canvas {
        /**
         * X where each line starts; index i matches ys and the call order.
         */
        final List<Float> starts = new ArrayList<>();
        /**
         * Y where each line starts.
         */
        final List<Float> ys = new ArrayList<>();
        /**
         * Each string drawn, in call order.
         */
        final List<String> texts = new ArrayList<>();

        /**
         * Keeps only where the line starts; its end and paint are dropped, and nothing is really
         * drawn.
         */
        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            starts.add(startX);
            ys.add(startY);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        /**
         * Takes the lines with the smallest start x as the longest ticks and returns their start
         * y, cut to int, in draw order. With no lines, longest stays at Float.MAX_VALUE and the
         * list comes back empty.
         */
        List<Integer> wholeUnits() {
            float longest = Float.MAX_VALUE;
            for (float start : starts) {
                longest = Math.min(longest, start);
            }
            List<Integer> result = new ArrayList<>();
            for (int i = 0; i < starts.size(); i++) {
                // Exact float equality, so only ticks that start at exactly the same x are
                // counted.
                if (starts.get(i) == longest) {
                    result.add((int) (float) ys.get(i));
                }
            }
            return result;
        }
    }

    private static Scale draw(RulerView ruler) {
        Scale scale = new Scale();
        // Runs the view's whole draw onto the recording canvas.
        ruler.draw(scale);
        return scale;
    }

    private static void assertUnits(Scale scale, RulerView ruler, float pixelsPerUnit) {
        List<Integer> units = scale.wholeUnits();
        // At least three whole units must be on the scale.
        assertTrue(units.size() >= 3);
        for (int k = 0; k < units.size(); k++) {
            // Tick k must sit at (int)(k·pixelsPerUnit) plus the top padding; with 160 px per
            // unit, tick 2 sits at 320 plus the padding. Its number is the k-th text after the
            // first "0".
            assertEquals((int) (k * pixelsPerUnit) + ruler.getPaddingTop(), (int) units.get(k));
            assertEquals(String.valueOf(k), scale.texts.get(scale.texts.indexOf("0") + k));
        }
        // The ticks must run past the visible part: their count times the unit length is more than
        // the height below the top padding.
        assertTrue((int) (units.size() * pixelsPerUnit) > ruler.getHeight() - ruler.getPaddingTop());
    }

    @Test
    public void rulerMarksInchesAndTheUnitKeySwitchesToCentimetres() {
        MainActivity main = AppStart.toTab(2);
        main.findViewById(R.id.item_ruler).performClick();
        RulerActivity activity = AppStart.next(main, RulerActivity.class);
        RulerView ruler = activity.findViewById(R.id.ruler_view);
        // Vertical pixels per inch, which is the length of one inch on the scale.
        float ydpi = activity.getResources().getDisplayMetrics().ydpi;

        assertUnits(draw(ruler), ruler, ydpi);
        activity.findViewById(R.id.tv_change).performClick();
        // Tap the unit key and the scale turns to centimetres, 2.54 to the inch.
        assertUnits(draw(ruler), ruler, ydpi / 2.54f);
        activity.findViewById(R.id.tv_change_label).performClick();
        // The label key switches the scale back to inches.
        assertUnits(draw(ruler), ruler, ydpi);
    }
}
