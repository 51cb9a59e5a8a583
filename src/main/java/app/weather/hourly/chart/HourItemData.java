/*
 * Holds one hour of the chart: the hourly forecast, its position in the list, and three index
 * spans over which its wind level, air quality and sky condition stay the same. HourItemBuilder
 * creates these with spans that include the item's own index. Besides value-style equals, hashCode
 * and toString, it derives a background color from the wind level and decodes the sky icon as a
 * Bitmap.
 */
package app.weather.hourly.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.weather.forecast.HourlyWeather;
import app.weather.forecast.WeatherIconResolver;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HourItemData {
    public Pair<Integer, Integer> airRange;
    public int index;
    public Pair<Integer, Integer> iconRange;
    public HourlyWeather weatherDisplay;
    public Pair<Integer, Integer> windRange;

    /**
     * All four object arguments must be non-null; index is not range-checked here.
     */
    public HourItemData(HourlyWeather weatherDisplayWrap, int index, Pair<Integer, Integer> windRange, Pair<Integer, Integer> airRange, Pair<Integer, Integer> iconRange) {
        Intrinsics.checkNotNullParameter(weatherDisplayWrap, "weatherDisplayWrap");
        Intrinsics.checkNotNullParameter(windRange, "windRange");
        Intrinsics.checkNotNullParameter(airRange, "airRange");
        Intrinsics.checkNotNullParameter(iconRange, "iconRange");
        this.weatherDisplay = weatherDisplayWrap;
        this.index = index;
        this.windRange = windRange;
        this.airRange = airRange;
        this.iconRange = iconRange;
    }

    public final int getBackgroundColor() {
        // Wind level below 2 gets #E6E9EB, and level 2 and above gets #D4DAE1; the color string is
        // parsed again on every call.
        if (this.weatherDisplay.getWindLevel() < 2) {
            return Color.parseColor("#E6E9EB");
        }
        return Color.parseColor("#D4DAE1");
    }

    public final Pair<Integer, Integer> getAirRange() {
        return this.airRange;
    }

    public final HourlyWeather getWeatherDisplay() {
        return this.weatherDisplay;
    }

    public final Bitmap loadIcon(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The text form of the sky condition selects a drawable resource through
        // WeatherIconResolver.
        int skyConIcon = WeatherIconResolver.getSkyconIconRes(this.weatherDisplay.getSkycon().toString());
        Resources resources = context.getResources();
        // A new Bitmap is decoded on every call, and nothing is cached here. If the resource
        // cannot be decoded, decodeResource returns null and the check below throws instead of
        // returning it.
        Bitmap decodeResource = BitmapFactory.decodeResource(resources, skyConIcon);
        Intrinsics.checkNotNullExpressionValue(decodeResource, "BitmapFactory.decodeReso\u2026ext.resources,skyConIcon)");
        return decodeResource;
    }

    public final Pair<Integer, Integer> getIconRange() {
        return this.iconRange;
    }

    public final Pair<Integer, Integer> getWindRange() {
        return this.windRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof HourItemData) && Intrinsics.areEqual(this.weatherDisplay, ((HourItemData) obj).weatherDisplay) && this.index == ((HourItemData) obj).index && Intrinsics.areEqual(this.windRange, ((HourItemData) obj).windRange) && Intrinsics.areEqual(this.airRange, ((HourItemData) obj).airRange) && Intrinsics.areEqual(this.iconRange, ((HourItemData) obj).iconRange)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the five fields with the multiplier 31 in constructor order. The null guards
        // matter only because the public fields can be reassigned after construction.
        return ((((((((this.weatherDisplay != null ? this.weatherDisplay.hashCode() : 0) * 31) + this.index) * 31) + (this.windRange != null ? this.windRange.hashCode() : 0)) * 31) + (this.airRange != null ? this.airRange.hashCode() : 0)) * 31) + (this.iconRange != null ? this.iconRange.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "HourItemData(weatherDisplayWrap=" + this.weatherDisplay + ", index=" + this.index + ", windRange=" + this.windRange + ", airRange=" + this.airRange + ", iconRange=" + this.iconRange + ")";
    }
}
