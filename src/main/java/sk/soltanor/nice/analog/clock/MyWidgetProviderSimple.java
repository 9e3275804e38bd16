package sk.soltanor.nice.analog.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import androidx.core.content.res.ResourcesCompat;

/**
 * Widget variant built from widget_simple_layout. A tap on base_layout opens LoadFirstFromSetup.
 */
public class MyWidgetProviderSimple extends AppWidgetProvider {

    Drawable dial;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        dial = ResourcesCompat.getDrawable(context.getResources(), R.drawable.clock_dial_widget , null);

        // Get the layout for the App Widget and attach an on-click listener
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_simple_layout);
        // A fixed, fully opaque background colour (alpha ff) is reapplied on every update.
        views.setInt(R.id.AnalogClock0, "setBackgroundColor",
                Color.parseColor("#ff033512"));


        Intent intent = new Intent(context, LoadFirstFromSetup.class);
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE. With request code 0 and the
        // same intent, all instances share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.base_layout, pendingIntent);

        // Tell the AppWidgetManager to perform an update on the current app
        // widget
        appWidgetManager.updateAppWidget(appWidgetIds, views);

    }

}
