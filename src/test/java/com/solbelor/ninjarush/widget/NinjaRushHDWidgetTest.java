/*
 * Tests the home-screen widget with Robolectric's widget manager shadow, extended so an update
 * addressed to a provider reaches every widget id of that provider. Creating a widget runs the
 * provider's update, and its views must then hold a button. Clicking that button must start
 * FirstPage in the app's own package.
 */
package com.solbelor.ninjarush.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.ninjarush.hd2.FirstPage;
import com.solbelor.ninjarush.hd2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget's update puts a button on it whose click opens the first page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NinjaRushHDWidgetTest.ProviderUpdate.class)
public class NinjaRushHDWidgetTest {
    /** As the platform's widget service: an update by provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to its widget ids and updates each one, so views set in the
            // provider form are the ones getViewFor returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void updatePutsAButtonThatOpensTheFirstPage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget delivers its first update, which sets the views read below.
        int id = widgets.createWidget(NinjaRushHDWidget.class, R.layout.widget);
        widgets.getViewFor(id).findViewById(R.id.btn).performClick();
        // Under Robolectric the click's intent is recorded on the application rather than run, so
        // it is read back here.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstPage.class.getName(), open.getComponent().getClassName());
        assertEquals(app.getPackageName(), open.getComponent().getPackageName());
    }
}
