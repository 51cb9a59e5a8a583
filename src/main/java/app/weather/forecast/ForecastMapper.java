package app.weather.forecast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.weather.forecast.data.remote.model.RawValue;
import app.weather.forecast.data.remote.model.RawPressure;
import app.weather.forecast.data.remote.model.RawIcon;
import app.weather.forecast.data.remote.model.WindLabels;
import app.weather.forecast.data.remote.model.RawHourlyItem;
import app.weather.forecast.data.remote.model.RawForecastDay;
import app.weather.forecast.data.remote.model.RawPrecipitation;
import app.weather.forecast.data.remote.model.RawHourly;
import app.weather.forecast.data.remote.model.RawSun;
import app.weather.forecast.data.remote.model.AppModule;
import app.weather.forecast.data.remote.model.RawHumidity;
import app.weather.forecast.CurrentRaw;
import app.weather.forecast.data.remote.model.RawDateTime;
import app.weather.forecast.data.remote.model.RawWind;
import app.weather.forecast.data.remote.model.RawText;
import app.weather.forecast.data.remote.model.RawSymbol;
import app.weather.forecast.DailyRaw;
import app.weather.forecast.data.remote.model.RawExtra;
import app.weather.forecast.data.remote.model.RawIndex;
import app.weather.forecast.data.remote.model.RawSky;
import app.weather.forecast.ui.model.ValueEntry;
import app.weather.forecast.ui.model.TimedValue;

import kotlin.math.MathKt;

/**
 * Forecast 数据映射：将后端原始数据映射成 UI 层使用的模型。
 */
public final class ForecastMapper {

    /**
     * The "#.#" pattern keeps at most one fractional digit and drops a trailing zero. For example,
     * 101325 / 1000 = 101.325 becomes "101.3".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * The trailing Z expects an RFC 822 offset such as +0800. A string ending in a colon offset or
     * a literal "Z" makes parse throw ParseException.
     */
    public final SimpleDateFormat isoDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");

    public final SimpleDateFormat shortDayFormat = new SimpleDateFormat("MM/dd");

    /**
     * This maps the current-conditions block. Missing text fields become "" and a missing extra
     * value becomes 0, so none of those setters receives null.
     */
    public final HourlyWeather currentItem(CurrentRaw raw) {
        HourlyWeather item = new HourlyWeather();
        item.o0OoOoOO(MathKt.roundToInt(raw.o0OooO0()));
        item.oOO00oo(toText(item.ooOoooO0()));
        item.ooOoOO00(raw.ooOoO0());
        item.ooooOo0O(raw.OO0O000());
        // The raw value is a fraction that is scaled to a whole percent. For example, 0.456
        // becomes 46 and then "46%". A NaN input makes roundToInt throw.
        item.o0O0o0o(MathKt.roundToInt(raw.ooO0o00() * 100) + "%");
        // The raw pressure is divided by 1000 before formatting. For example, 100850 becomes
        // "100.8kPa".
        item.o0Ooooo(decimalFormat.format(Float.valueOf(raw.oOoo000O() / 1000f)) + "kPa");

        WindConverter converter = WindConverter.INSTANCE;
        item.o0OO0OoO(converter.o0o0O0(raw.oOOo000O().o00Ooo00()));
        item.o000oooO(converter.o00ooooO(raw.oOOo000O().ooO0o00()));
        item.oOooOOO0(converter.oo0O0oOO(raw.oOOo000O().ooO0o00()));
        item.O0000O0O(String.valueOf(raw.O0O0O00()));

        RawIndex.RawExtraValue extraValue = raw.o00Ooo00().o00Ooo00();
        item.o00oOo00(extraValue == null ? 0 : MathKt.roundToInt(extraValue.o00Ooo00()));
        item.oOo000Oo(converter.o00Ooo00(item.o0o0O0()));

        item.OOO0O00(converter.oooOOo0(raw.o0o0O0().OO0O000().ooO0o00()));
        String textValue = raw.o0o0O0().o0o0O0().o00Ooo00();
        item.O000O00(textValue == null ? "" : textValue);
        String skyValue = raw.o0o0O0().ooO0o00().o00Ooo00();
        item.oO0000oO(skyValue == null ? "" : skyValue);
        String iconValue = raw.o0o0O0().oOoo000O().o00Ooo00();
        item.ooooOO(iconValue == null ? "" : iconValue);
        String symbolValue = raw.o0o0O0().o00Ooo00().o00Ooo00();
        item.ooO00Ooo(symbolValue != null ? symbolValue : "");
        return item;
    }

    /**
     * Every list that is read here with get(index) must be at least index + 1 long. Otherwise
     * IndexOutOfBoundsException propagates. Sun, extra and pressure blocks may be null or hold
     * null elements, and those leave defaults.
     */
    public final HourlyWeather hourlyItem(AppModule raw, int index) {
        try {
            HourlyWeather item = new HourlyWeather();

            List<RawPrecipitation> values = raw.O0O0O00();
            RawValue precipitation = values.get(index);
            // Values are cast to Number because the boxed type may vary. Anything that is not a
            // Number throws ClassCastException.
            item.oOOo0000(MathKt.roundToInt(((Number) precipitation.oOoo000O()).floatValue()));
            item.o0Ooo0Oo(MathKt.roundToInt(((Number) precipitation.o0o0O0()).floatValue()));
            item.oOoOOOoo(toText(item.o00OO00O()));
            item.o0OoooO0(toText(item.oo0Ooo()));

            List<RawHumidity> humidityItems = raw.oOOo000O();
            RawValue humidity = humidityItems.get(index);
            float windSpeed = ((RawWind) humidity.ooO0o00()).ooO0o00();
            WindConverter converter = WindConverter.INSTANCE;
            item.oOooOOO0(converter.oo0O0oOO(windSpeed));
            item.o000oooO(converter.o00ooooO(windSpeed));
            item.o0OO0OoO(converter.o0o0O0(((RawWind) humidity.ooO0o00()).o00Ooo00()));

            RawSun sun = raw.o00Ooo00();
            if (sun != null) {
                List<RawDateTime> sunItems = sun.o00Ooo00();
                if (sunItems != null) {
                    item.o00oOo00(MathKt.roundToInt(
                            ((RawIndex.RawExtraValue) sunItems.get(index).ooO0o00()).o00Ooo00()));
                    item.oOo000Oo(converter.o00Ooo00(item.o0o0O0()));
                }
            }

            List<TimedValue<String>> timedItems = raw.oooOoooo();
            TimedValue<String> timed = timedItems.get(index);
            // SimpleDateFormat keeps mutable state and is shared through this field, so every use
            // locks on the formatter itself.
            synchronized (isoDateTimeFormat) {
                item.Ooo0Oo0(isoDateTimeFormat.parse(timed.o00Ooo00()));
            }
            synchronized (shortDayFormat) {
                // The date is formatted as two-digit month/day in the default time zone.
                item.oo0o0OO0(shortDayFormat.format(item.o0OooO0()));
            }
            // The Calendar carries the same instant as the parsed Date, seen in the default time
            // zone.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.o0OooO0().getTime());
            item.oooO0o00(now);
            item.ooOoOO00(timed.ooO0o00());
            item.ooooOo0O(WindLabels.Lookup.o00Ooo00(timed.ooO0o00()));

            List<RawHourly> rawHourly = raw.ooO0o00();
            RawHourlyItem hourly = rawHourly.get(index);
            if (hourly != null) {
                item.o0Ooo00O(hourly.o00Ooo00().o00Ooo00());
                item.o0oOo0Oo(hourly.ooO0o00().o00Ooo00());
            }

            RawExtra extra = raw.oOoo000O();
            String dayText = "";
            if (extra != null) {
                List<RawForecastDay> days = extra.OO0O000();
                RawForecastDay day = days == null ? null : days.get(index);
                if (day != null) {
                    dayText = day.o00Ooo00();
                }
            }
            item.OOO0O00(dayText == null ? "" : dayText);

            extra = raw.oOoo000O();
            String textText = "";
            if (extra != null) {
                List<RawText> texts = extra.o0o0O0();
                RawText text = texts == null ? null : texts.get(index);
                if (text != null) {
                    textText = text.o00Ooo00();
                }
            }
            item.O000O00(textText == null ? "" : textText);

            extra = raw.oOoo000O();
            String skyText = "";
            if (extra != null) {
                List<RawSky> sky = extra.ooO0o00();
                RawSky sky0 = sky == null ? null : sky.get(index);
                if (sky0 != null) {
                    skyText = sky0.o00Ooo00();
                }
            }
            item.oO0000oO(skyText == null ? "" : skyText);

            extra = raw.oOoo000O();
            String iconText = "";
            if (extra != null) {
                List<RawIcon> icons = extra.oOoo000O();
                RawIcon icon = icons == null ? null : icons.get(index);
                if (icon != null) {
                    iconText = icon.o00Ooo00();
                }
            }
            item.ooooOO(iconText == null ? "" : iconText);

            extra = raw.oOoo000O();
            String symText = "";
            if (extra != null) {
                List<RawSymbol> symbols = extra.o00Ooo00();
                RawSymbol symbol = symbols == null ? null : symbols.get(index);
                if (symbol != null) {
                    symText = symbol.o00Ooo00();
                }
            }
            item.ooO00Ooo(symText == null ? "" : symText);

            // Only indices 0 to 2 get fixed Chinese labels. Later indices reuse o0OOO0oo() of the
            // item.
            switch (index) {
                case 0:
                    item.oOoOoooO("今天");
                    break;
                case 1:
                    item.oOoOoooO("明天");
                    break;
                case 2:
                    item.oOoOoooO("后天");
                    break;
                default:
                    item.oOoOoooO(item.o0OOO0oo());
            }

            List<RawPressure> pressures = raw.o0o0O0();
            if (pressures != null) {
                RawPressure value = pressures.get(index);
                if (value != null) {
                    // The element must hold a Float. Any other boxed type throws
                    // ClassCastException. It is scaled like humidity, so 0.3 becomes "30%".
                    Float number = (Float) value.ooO0o00();
                    if (number != null) {
                        item.o0O0o0o(MathKt.roundToInt(number.floatValue() * 100) + "%");
                    }
                }
            }

            return item;
        } catch (Throwable thrown) {
            // A ParseException or any other failure leaves here unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    /**
     * isMorning picks which timed list is read. The item keeps the raw timestamp string instead of
     * a formatted day.
     */
    public final HourlyWeather forecastItem(AppModule raw,
                                            boolean isMorning,
                                            int index) {
        try {
            List<TimedValue<String>> list;
            if (isMorning) {
                list = raw.OO0O000();
            } else {
                list = raw.ooOoO0();
            }
            HourlyWeather item = new HourlyWeather();
            TimedValue<String> timed = list.get(index);
            item.oo0o0OO0(timed.o00Ooo00());
            synchronized (isoDateTimeFormat) {
                item.Ooo0Oo0(isoDateTimeFormat.parse(timed.o00Ooo00()));
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.o0OooO0().getTime());
            item.oooO0o00(now);
            item.ooOoOO00(timed.ooO0o00());
            item.ooooOo0O(WindLabels.Lookup.o00Ooo00(timed.ooO0o00()));
            return item;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null daily list yields an empty item list. The wind and temperature lists must be at least
     * as long as the daily list.
     */
    public final DailyList dailyList(DailyRaw raw) {
        DailyList result = new DailyList();
        List<ValueEntry<String>> dailyItems = raw.o0o0O0();
        int size = dailyItems == null ? 0 : dailyItems.size();
        ArrayList<HourlyWeather> items = new ArrayList<>(size);
        result.ooOoO0(items);
        result.OO0O000(raw.ooO0o00());
        for (int index = 0; index < size; index++) {
            items.add(dailyItem(raw, index));
        }
        result.oOoo000O(raw);
        return result;
    }

    /**
     * The size comes only from the timed list. Each index adds exactly one entry to each of the
     * three result lists, so the three lists stay the same length.
     */
    public final WeatherResult mapWeather(AppModule raw) {
        WeatherResult result = new WeatherResult();
        List<TimedValue<String>> timedItems = raw.oooOoooo();
        int size = timedItems == null ? 0 : timedItems.size();
        ArrayList<HourlyWeather> hourly = new ArrayList<>(size);
        ArrayList<HourlyWeather> forecast = new ArrayList<>(size);
        ArrayList<HourlyWeather> normal = new ArrayList<>(size);
        result.ooOoO0(hourly);
        result.oooOoooo(forecast);
        result.o0OooO0(normal);
        for (int index = 0; index < size; index++) {
            hourly.add(hourlyItem(raw, index));
            forecast.add(forecastItem(raw, true, index));
            normal.add(forecastItem(raw, false, index));
        }
        result.oOoo000O(raw);
        return result;
    }

    public final HourlyWeather dailyItem(DailyRaw raw, int index) {
        try {
            HourlyWeather item = new HourlyWeather();
            List<ValueEntry<String>> dailyItems = raw.o0o0O0();
            ValueEntry<String> daily = dailyItems.get(index);
            synchronized (isoDateTimeFormat) {
                item.Ooo0Oo0(isoDateTimeFormat.parse(daily.o00Ooo00()));
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.o0OooO0().getTime());
            item.oooO0o00(now);

            Calendar dateTime = item.oOoo000O();
            // The hour is not zero-padded, so 9 becomes "9:00" and 14 becomes "14:00".
            item.oo0o0Oo(dateTime.get(Calendar.HOUR_OF_DAY) + ":00");
            item.ooOoOO00(daily.ooO0o00());
            item.ooooOo0O(WindLabels.Lookup.o00Ooo00(daily.ooO0o00()));

            RawWind wind = raw.ooOoO0().get(index);
            WindConverter converter = WindConverter.INSTANCE;
            item.o0OO0OoO(converter.o0o0O0(wind.o00Ooo00()));
            item.o000oooO(converter.o00ooooO(wind.ooO0o00()));
            item.oOooOOO0(converter.oo0O0oOO(wind.ooO0o00()));

            item.o0OoOoOO(MathKt.roundToInt(raw.OO0O000().get(index).ooO0o00().floatValue()));
            item.oOO00oo(toText(item.ooOoooO0()));
            return item;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Plain decimal conversion with no unit or padding, so -3 becomes "-3".
     */
    public final String toText(int value) {
        return String.valueOf(value);
    }

    // Lets checked exceptions (such as ParseException) pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The method
        // never returns normally, and callers write "throw rethrow(...)" so the compiler sees the
        // branch end.
        throw (T) thrown;
    }
}
