/*
 * Home-screen widget provider that, on each update, inflates the widget layout, makes its button
 * open FirstPage and pushes those views to the provider's component.
 */
package com.solbelor.ninjarush.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.ninjarush.hd2.FirstPage;
import com.solbelor.ninjarush.hd2.R;

public class NinjaRushHDWidget extends AppWidgetProvider
{
    static final ComponentName componentName;
    
    static {
        // The package and class are fixed strings and must name this provider as it is registered
        // for the update below to reach it.
        componentName = new ComponentName("com.solbelor.ninjarush.hd2", "com.solbelor.ninjarush.widget.NinjaRushHDWidget");
    }
    
    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager, final int[] appWidgetIds) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context;
        // current platforms require the PendingIntent to be immutable or mutable.
        remoteViews.setOnClickPendingIntent(R.id.btn, PendingIntent.getActivity(context, 0, new Intent(context, FirstPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE));
        // Updating by component name rather than by appWidgetIds gives every instance of this
        // provider the same views.
        AppWidgetManager.getInstance(context).updateAppWidget(NinjaRushHDWidget.componentName, remoteViews);
    }
}
