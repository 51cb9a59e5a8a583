/*
 * Builds the two home-screen widget layouts as RemoteViews from the weather held in weatherStore
 * and the city held by CityRepository, and schedules background widget refreshes through
 * WorkManager. Each builder reads the current data when it is called and substitutes placeholders
 * when weather or city is absent. Each builder then wires the content area to open the app's main
 * page, and the larger layout also wires its refresh button to WeatherUpdateService.
 * Companion.enqueueUpdate keeps a single pending refresh job under one unique name.
 */
package weather.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.base.common.core.arch.resource.Resource;
import app.base.common.core.log.vlog.VLog;
import app.city.repository.CityRepository;
import app.weather.client.common.core.lunar.LunarConverter;
import app.weather.client.common.core.lunar.LunarDate;
import app.city.feature.data.source.model.CityInfo;
import app.weather.client.common.core.model.DateParts;
import app.weather.client.forecast.R;
import app.weather.forecast.HourlyWeather;
import app.weather.client.forecast.data.WeatherIcons;

import com.mc.cpyr.mrhtq.work.WidgetUpdaterWork;
import com.weather.module.update.service.WeatherUpdateService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class WeatherWidget {
    public static final Companion Companion = new Companion();

    /**
     * Read on every build; a null result falls back to placeholder weather rather than leaving
     * stale views.
     */
    public final WeatherStore weatherStore = new WeatherStore();

    /**
     * Builds the compact layout with icon, condition, temperature range, city and a tap target,
     * all set from scratch on each call.
     */
    public final RemoteViews buildWeatherViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather_3_1);
        Calendar now = Calendar.getInstance();
        HourlyWeather weather = this.weatherStore.getCurrentWeather();
        // Fallback weather: the range renders as "--~--" and the condition text is empty.
        if (weather == null) {
            weather = new HourlyWeather();
            weather.setTempMax("--");
            weather.setTempMin("--");
            weather.setWeatherName("");
        }
        // weather icon
        remoteViews.setImageViewResource(R.id.weatherIcon, WeatherIcons.INSTANCE.iconFor(weather.getSkycon().toString()));
        // weather forecast
        remoteViews.setTextViewText(R.id.weather, weather.getWeatherName());
        CharSequence tempMax = weather.getTempMax();
        CharSequence tempMin = weather.getTempMin();
        // The minimum comes first, so tempMin "12" and tempMax "20" render as "12~20".
        remoteViews.setTextViewText(R.id.weather_temp_range, new StringBuilder().append(tempMin).append('~').append(tempMax).toString());
        // city
        Resource<CityInfo> cityResource = CityRepository.INSTANCE.getCurrentCityData().getValue();
        CityInfo cityInfo = null;
        // A missing resource, an unsuccessful one, or a successful one with null data all leave
        // cityInfo null.
        if (cityResource != null) {
            cityInfo = cityResource.isSuccess() ? cityResource.getData() : null;
        }
        // Shows a placeholder name until a city is available.
        if (cityInfo == null) {
            cityInfo = new CityInfo();
            cityInfo.setName("定位中...");
        }
        remoteViews.setTextViewText(R.id.location, cityInfo.getName());

        // The action is derived from the package name, and setPackage limits resolution to this
        // app, so another app declaring the same action cannot receive the tap.
        Intent mainIntent = new Intent(context.getPackageName() + ".page.MAIN");
        mainIntent.setPackage(context.getPackageName());
        // NEW_TASK is required to start an activity from a PendingIntent outside an activity;
        // CLEAR_TOP reuses an existing main page instead of stacking another.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both builders use request code 3044 and the same action, so they share one
        // PendingIntent. FLAG_UPDATE_CURRENT updates that PendingIntent instead of creating
        // another; it is immutable, so the widget host cannot fill in or redirect it.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 3044, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.content_area, mainPendingIntent);

        return remoteViews;
    }

    /**
     * Builds the larger layout: clock, date, weekday and lunar day, plus the same weather and city
     * content and a refresh button.
     */
    public final RemoteViews buildDetailedViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather_4_2);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Zero-padded, so 9:05 renders as "09:05"; the time is fixed when the views are built and
        // changes only on the next rebuild.
        String hourText = String.format("%02d", hour);
        String minuteText = String.format("%02d", minute);
        // time
        remoteViews.setTextViewText(R.id.time, hourText + ":" + minuteText);
        // date
        int day = now.get(Calendar.DAY_OF_MONTH);
        String dayText = String.format("%02d", day);

        int month = now.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based: March gives 2, shown as "03", and with day 7 the text is
        // "03/07".
        String monthText = String.format("%02d", month + 1);
        remoteViews.setTextViewText(R.id.date_1, monthText + "/" + dayText);
        // weekly
        remoteViews.setTextViewText(R.id.weekly, WeatherIcons.INSTANCE.formatDate(now, false));
        // lunar day
        DateParts dateParts = new DateParts();
        dateParts.year = now.get(Calendar.YEAR);
        dateParts.day = now.get(Calendar.DAY_OF_MONTH);
        // The one-based month is passed here too, matching the solar date shown in the date text.
        dateParts.month = now.get(Calendar.MONTH) + 1;
        LunarDate lunarDate = LunarConverter.fromSolar(dateParts);
        LunarConverter.yearName(lunarDate.lunarYear);
        remoteViews.setTextViewText(R.id.date_2, String.valueOf(LunarDate.getLunarDay(lunarDate)));

        HourlyWeather weather = this.weatherStore.getCurrentWeather();
        if (weather == null) {
            weather = new HourlyWeather();
            weather.setTempMax("--");
            weather.setTempMin("--");
            weather.setWeatherName("");
        }
        // weather icon
        remoteViews.setImageViewResource(R.id.weatherIcon, WeatherIcons.INSTANCE.iconFor(weather.getSkycon().toString()));
        // weather forecast
        remoteViews.setTextViewText(R.id.weather, weather.getWeatherName());
        CharSequence tempMax = weather.getTempMax();
        CharSequence tempMin = weather.getTempMin();
        remoteViews.setTextViewText(R.id.weather_temp_range, new StringBuilder().append(tempMin).append('~').append(tempMax).toString());
        // city
        Resource<CityInfo> cityResource = CityRepository.INSTANCE.getCurrentCityData().getValue();
        CityInfo cityInfo = null;
        // Same fallback as the compact builder; the assignment inside the condition leaves
        // cityInfo null whenever the resource is unsuccessful or its data is null.
        if (cityResource == null || (cityInfo = cityResource.isSuccess() ? cityResource.getData() : null) == null) {
            cityInfo = new CityInfo();
            cityInfo.setName("定位中...");
        }
        remoteViews.setTextViewText(R.id.location, cityInfo.getName());

        // 刷新天气service
        Intent weatherIntent = new Intent(context, WeatherUpdateService.class);
        weatherIntent.setAction("com.mc.mrhtq.tq.UPDATE_WEATHER");
        // Request code 3043 differs from the main page's 3044, so the refresh PendingIntent never
        // replaces the launch one; getService starts the service directly on tap.
        PendingIntent weatherPendingIntent = PendingIntent.getService(context, 3043, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.refreshing, weatherPendingIntent);

        Intent mainIntent = new Intent(context.getPackageName() + ".page.MAIN");
        mainIntent.setPackage(context.getPackageName());
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Same request code and action as the compact builder, so both layouts share this
        // PendingIntent.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 3044, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.content_area, mainPendingIntent);

        return remoteViews;
    }

    /**
     * Holds the scheduling call that both widget providers reach through the static Companion
     * field.
     */
    public static final class Companion {
        public Companion() {
        }

        // Schedules a one-off widget refresh, replacing any pending one
        public final void enqueueUpdate(Context context, long delaySeconds) {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WidgetUpdaterWork.class);
            // Zero or a negative delay runs the work as soon as WorkManager allows; a positive
            // value waits that many seconds.
            if (delaySeconds > 0L) {
                builder.setInitialDelay(delaySeconds, TimeUnit.SECONDS);
            }
            // Retries back off linearly from 10 seconds: 10 s, 20 s, 30 s and so on.
            builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS);
            builder.addTag("upt:widget");
            OneTimeWorkRequest request = builder.build();
            // REPLACE cancels any existing job with this name, so calling with 60 and then 30
            // leaves only the 30-second job.
            WorkManager.getInstance(context).enqueueUniqueWork("upt:widget", ExistingWorkPolicy.REPLACE, request);
            VLog.forTag("upt:widget").log("enqueued widget update [" + delaySeconds + "s]");
        }
    }
}
