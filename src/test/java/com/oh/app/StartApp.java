/*
 * A command-line entry point that runs the nested Robolectric test through JUnitCore, prints each
 * failure's stack trace and exits with 0 or 1. The test launches EnterActivity with a launcher
 * intent, shows the consent dialog (or the activity's window if there is none), clicks agree, then
 * builds whatever activity EnterActivity started and shows that too. Showing a screen prints its
 * visible texts depth first and writes a PNG under target.
 */
package com.oh.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.ddfirst.EnterActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The start command: runs the app under Robolectric from EnterActivity as the launcher does, agrees to the
 *  consent dialog, lets it run, saves a screenshot of each screen under target/ and prints the texts that show. */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the process even if other threads are still running; the exit code lets
        // a script tell a pass from a fail.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix a 360 by 640 dp
     * screen at xhdpi, about 720 by 1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            // Frames come with the clock (16 ms each), so endless animations don't keep the looper busy
            ShadowChoreographer.setPaused(true);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), EnterActivity.class.getName());
            Activity enter = Robolectric.buildActivity(EnterActivity.class, launcher).setup().get();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Dialog consent = ShadowDialog.getLatestDialog();
            // With no dialog after a second of looper time, the activity's own window is captured
            // instead.
            show("enter", consent != null ? consent.getWindow().getDecorView() : enter.getWindow().getDecorView());
            if (consent != null) {
                consent.findViewById(R.id.agree_button).performClick();
            }
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(enter).getNextStartedActivity();
            if (next == null) {
                System.out.println("EnterActivity started nothing");
                return;
            }
            // The class comes from the started intent rather than a fixed type, so whatever
            // EnterActivity started gets built; asSubclass throws ClassCastException if that class
            // is not an Activity.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            show("main", main.getWindow().getDecorView());
        }

        private static void show(String name, View root) throws Exception {
            System.out.println("== " + name);
            printTexts(root);
            // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or
            // height, as a view that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist or FileOutputStream throws FileNotFoundException.
            File file = new File("target", "start-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        }

        private static void printTexts(View view) {
            // An INVISIBLE or GONE view is skipped along with all its children, even visible ones,
            // so only texts that can actually show are printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty texts are skipped; buttons and other TextView subclasses are printed too.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
