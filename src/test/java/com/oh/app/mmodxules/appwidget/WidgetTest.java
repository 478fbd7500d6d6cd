/*
 * Tests the app's two home-screen widgets through ShadowAppWidgetManager. For each provider, the
 * test first clears that widget's flag in the WidgetStatus store. It then creates a widget from
 * the layout named in the provider's appwidget-provider XML and checks both the shown title and
 * that the provider's update set the flag. Last, it sends the provider a disabled broadcast and
 * checks that the flag is cleared. initialLayout reads the layout id from the provider's manifest
 * meta-data.
 */
package com.oh.app.mmodxules.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvono.landroids.acts.support.KeyValueStore;
import com.lorvono.landroids.acts.support.WidgetStatus;
import com.oh.app.R;
import com.oh.app.mmodxules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.mmodxules.appwidget.provider.ViewWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.xmlpull.v1.XmlPullParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    // The widget's first layout, as its appwidget-provider XML (named in the manifest) gives it to the host
    private static int initialLayout(Context app, Class<?> provider) throws Exception {
        // The receiver's meta-data holds the resource id of the provider XML under the standard
        // appwidget key.
        int xml = app.getPackageManager().getReceiverInfo(new ComponentName(app, provider),
                PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        XmlResourceParser parser = app.getResources().getXml(xml);
        // Skips the document start and any text until the first element is reached.
        while (parser.next() != XmlPullParser.START_TAG) {
            // up to the appwidget-provider element
        }
        assertEquals("appwidget-provider", parser.getName());
        // Returns the initialLayout attribute's resource id in the android namespace, or 0 if the
        // attribute is absent.
        return parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    @Test
    public void eachWidgetShowsItsLayoutAndTellsTheAppWhetherItIsPlaced() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
        KeyValueStore store = KeyValueStore.factory.create(WidgetStatus.STORE_NAME);
        // Each row pairs a provider class with its flag key in the store.
        Object[][] widgets = {{BannerWidgetProvider.class, WidgetStatus.KEY_BANNER_WIDGET},
                {ViewWidgetProvider.class, WidgetStatus.KEY_VIEW_WIDGET}};
        for (Object[] widget : widgets) {
            @SuppressWarnings("unchecked")
            Class<? extends AppWidgetProvider> provider = (Class<? extends AppWidgetProvider>) widget[0];
            String key = (String) widget[1];
            // The flag is reset before each widget, so reading true afterwards can only come from
            // this widget's update.
            store.putBoolean(key, false);
            // The host places the widget: it shows the layout, and the provider's update marks it placed
            int id = manager.createWidget(provider, initialLayout(app, provider));
            // The title is taken as the first child of the widget's root view.
            TextView title = (TextView) ((ViewGroup) manager.getViewFor(id)).getChildAt(0);
            assertEquals(app.getString(R.string.app_name), title.getText().toString());
            assertTrue(store.getBoolean(key, false));

            // The last of its widgets is removed
            manager.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
            assertFalse(store.getBoolean(key, true));
        }
    }
}
