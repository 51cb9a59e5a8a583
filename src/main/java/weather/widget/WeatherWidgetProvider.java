/*
 * Drives the compact widget. Each update renders buildWeatherViews for every requested widget id,
 * and placing the first instance schedules a refresh 60 seconds later.
 */
package weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public final class WeatherWidgetProvider extends AppWidgetProvider {
    public final WeatherWidget widget = new WeatherWidget();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A new RemoteViews is built per id; an empty id array updates nothing.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, this.widget.buildWeatherViews(context));
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        if (context != null) {
            // onEnabled fires only for the first instance of this provider, so later placements do
            // not reschedule.
            WeatherWidget.Companion.enqueueUpdate(context, 60L);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }
}
