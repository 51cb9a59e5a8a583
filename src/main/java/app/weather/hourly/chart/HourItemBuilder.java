/*
 * Turns a list of hourly forecasts into chart items, one per hour, in list order. buildHourItems
 * first finds the lowest and highest temperature with getValueRange and writes them into every
 * entry. For each hour it then finds the run of neighbouring hours that share its wind level, air
 * quality and sky condition. findConstantRange walks the list and uses hasChanged to compare the
 * one field picked by a type code: 0 for wind, 1 for air, 2 for sky. A run found for one hour is
 * reused for the following hours that fall inside it.
 */
package app.weather.hourly.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.weather.forecast.HourlyWeather;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HourItemBuilder {
    public final Pair<Integer, Integer> getValueRange(List<HourlyWeather> list) {
        // Temperatures are read by parsing their text form, so a non-integer value throws
        // NumberFormatException, and an empty list throws at get(0). For temperatures 3, 7, 5 the
        // result is (3, 7) as (min, max).
        int first = Integer.parseInt(list.get(0).getTemperature().toString());
        Iterator<HourlyWeather> it = list.iterator();
        // max and min start from the first entry so the first comparison has a real temperature.
        int max = first;
        int min = first;
        while (it.hasNext()) {
            int value = Integer.parseInt(it.next().getTemperature().toString());
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }
        return TuplesKt.to(Integer.valueOf(min), Integer.valueOf(max));
    }

    public final boolean hasChanged(int type, HourlyWeather weather, HourlyWeather other) {
        if (type != 0) {
            if (type == 1) {
                return weather.getAqi() != other.getAqi();
            }
            // Any type code other than 0, 1 or 2 counts as changed, so findConstantRange then
            // finds no span and returns (0, 0).
            if (type != 2) {
                return true;
            }
            return !Intrinsics.areEqual(weather.getSkycon(), other.getSkycon());
        } else if (weather.getWindLevel() != other.getWindLevel()) {
            return true;
        } else {
            return false;
        }
    }

    // Finds the span around the given index over which the value of the given type stays the same.
    public final Pair<Integer, Integer> findConstantRange(int type, int index, HourlyWeather weather, List<HourlyWeather> list) {
        int end = 0;
        int start = 0;
        // Walks left while entries still match, so start ends at the first index of the run. With
        // wind levels 2,2,3,3,3,1 and index 3, the walk stops at index 1 and gives start 2, and
        // the forward loop gives end 4. If even the entry at index differs, both values stay 0.
        for (int i = index; i >= 0 && !hasChanged(type, list.get(i), weather); i--) {
            start = i;
        }
        for (int i = index; i <= list.size() - 1 && !hasChanged(type, list.get(i), weather); i++) {
            end = i;
        }
        return new Pair<>(Integer.valueOf(start), Integer.valueOf(end));
    }

    public final List<HourItemData> buildHourItems(List<HourlyWeather> weatherList, HourlyWeather currentWeather) {
        Intrinsics.checkNotNullParameter(weatherList, "weatherList");
        List<HourItemData> items = new ArrayList<>();
        Pair<Integer, Integer> valueRange = getValueRange(weatherList);
        HourItemData hourItemData = null;
        int i = 0;
        for (HourlyWeather weather : weatherList) {
            int nextIndex = i + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (valueRange != null) {
                // Each entry is changed in place, so every hour carries the range of the whole
                // list.
                weather.setMinTemperature(valueRange.getFirst().intValue());
                weather.setMaxTemperature(valueRange.getSecond().intValue());
            }
            if (hourItemData != null) {
                // A range from the previous item is kept while i still lies inside it, because a
                // run is contiguous and every index in it shares the value. A new search happens
                // only when i leaves the range, so each run is scanned once rather than once per
                // hour.
                Pair<Integer, Integer> windRange = (hourItemData.getWindRange().getFirst().intValue() > i || hourItemData.getWindRange().getSecond().intValue() < i) ? findConstantRange(0, i, weather, weatherList) : hourItemData.getWindRange();
                Pair<Integer, Integer> airRange = (hourItemData.getAirRange().getFirst().intValue() > i || hourItemData.getAirRange().getSecond().intValue() < i) ? findConstantRange(1, i, weather, weatherList) : hourItemData.getAirRange();
                hourItemData = new HourItemData(weather, i, windRange, airRange, (hourItemData.getIconRange().getFirst().intValue() > i || hourItemData.getIconRange().getSecond().intValue() < i) ? findConstantRange(2, i, weather, weatherList) : hourItemData.getIconRange());
            } else {
                hourItemData = new HourItemData(weather, i, findConstantRange(0, i, weather, weatherList), findConstantRange(1, i, weather, weatherList), findConstantRange(2, i, weather, weatherList));
            }
            items.add(hourItemData);
            i = nextIndex;
        }
        return items;
    }
}
