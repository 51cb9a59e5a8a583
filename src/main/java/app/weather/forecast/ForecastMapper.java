/*
 * Converts raw forecast payload objects into HourlyWeather items and wraps them in WeatherResult
 * or DailyList containers. mapWeather and dailyList take the length of the raw skycon list and,
 * for each index, call hourlyItem and forecastItem (or dailyItem). Those methods read the same
 * position from several parallel lists, so each list must have at least as many elements as
 * skycon. The three format fields are shared by all calls, and date parsing and formatting lock on
 * the format in use. Checked exceptions such as ParseException leave these methods unchecked
 * through rethrow.
 */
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
     * Keeps at most one fraction digit and drops a trailing zero, so a raw pressure of 101325
     * divided by 1000 prints as "101.3" and 100000 prints as "100".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Parses text with a literal T, hours and minutes, and then an RFC 822 zone offset such as
     * +0800. Text that does not match throws ParseException, which the mapping methods rethrow
     * unchecked; callers lock on this shared instance because SimpleDateFormat keeps mutable
     * state.
     */
    public final SimpleDateFormat isoDateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");

    /**
     * Renders month and day in the JVM default time zone; hourlyItem uses the result as dateText
     * and as the day name from index 3 on.
     */
    public final SimpleDateFormat shortDayFormat = new SimpleDateFormat("MM/dd");

    /**
     * Builds the item for current conditions. The wind, air-quality and life-index objects must be
     * present; only the AQI value and the four description strings are null-tolerant. roundToInt
     * rounds ties toward positive infinity, so 23.5 gives 24 and -2.5 gives -2.
     */
    public final HourlyWeather currentItem(CurrentRaw raw) {
        HourlyWeather item = new HourlyWeather();
        item.setTemp(MathKt.roundToInt(raw.getTemperature()));
        item.setTemperature(toText(item.getTemp()));
        item.setSkycon(raw.getSkycon());
        item.setWeatherName(raw.getWeather());
        // Humidity arrives as a fraction, so 0.56 times 100 rounds to 56 and becomes "56%".
        item.setHumidity(MathKt.roundToInt(raw.getHumidity() * 100) + "%");
        item.setPressure(decimalFormat.format(raw.getPressure() / 1000f) + "kPa");

        WindConverter converter = WindConverter.INSTANCE;
        item.setWindDirection(converter.directionName(raw.getWind().getDirection()));
        item.setWindLevel(converter.beaufortLevel(raw.getWind().getSpeed()));
        item.setWindSpeed(converter.speedText(raw.getWind().getSpeed()));
        // Passed through String.valueOf without rounding, unlike the main temperature.
        item.setApparentTemperature(String.valueOf(raw.getApparentTemperature()));

        RawIndex.RawExtraValue extraValue = raw.getAirQuality().getAqi();
        // A missing AQI entry becomes 0, and that 0 is still passed to airQualityName on the next
        // line.
        item.setAqi(extraValue == null ? 0 : MathKt.roundToInt(extraValue.getChn()));
        item.setAirQuality(converter.airQualityName(item.getAqi()));

        item.setUltraviolet(converter.ultravioletName(raw.getLifeIndex().getUltraviolet().getIndex()));
        String comfortValue = raw.getLifeIndex().getComfort().getDesc();
        item.setComfort(comfortValue == null ? "" : comfortValue);
        String carWashingValue = raw.getLifeIndex().getCarWashing().getDesc();
        item.setCarWashing(carWashingValue == null ? "" : carWashingValue);
        String dressingValue = raw.getLifeIndex().getDressing().getDesc();
        item.setDressing(dressingValue == null ? "" : dressingValue);
        String coldRiskValue = raw.getLifeIndex().getColdRisk().getDesc();
        item.setColdRisk(coldRiskValue != null ? coldRiskValue : "");
        return item;
    }

    /**
     * Maps the hourly-list entry at one index. The temperature, wind, skycon and astro lists are
     * read without null checks; the air-quality, life-index and humidity sections leave their
     * fields unset or empty when missing. An index past the end of any list that is read throws
     * IndexOutOfBoundsException.
     */
    public final HourlyWeather hourlyItem(AppModule raw, int index) {
        try {
            HourlyWeather item = new HourlyWeather();

            List<RawPrecipitation> temperatures = raw.getTemperature();
            RawValue temperature = temperatures.get(index);
            // Max and min are cast to Number before rounding, so a max of 30.6 becomes 31 and a
            // min of 18.5 becomes 19.
            item.setHigh(MathKt.roundToInt(((Number) temperature.getMax()).floatValue()));
            item.setLow(MathKt.roundToInt(((Number) temperature.getMin()).floatValue()));
            item.setTempMax(toText(item.getHigh()));
            item.setTempMin(toText(item.getLow()));

            List<RawHumidity> windItems = raw.getWind();
            RawValue wind = windItems.get(index);
            float windSpeed = ((RawWind) wind.getAvg()).getSpeed();
            WindConverter converter = WindConverter.INSTANCE;
            item.setWindSpeed(converter.speedText(windSpeed));
            item.setWindLevel(converter.beaufortLevel(windSpeed));
            // Direction and speed both come from the avg object, so it must actually be a RawWind
            // or the cast throws ClassCastException.
            item.setWindDirection(converter.directionName(((RawWind) wind.getAvg()).getDirection()));

            RawSun airQuality = raw.getAirQuality();
            if (airQuality != null) {
                List<RawDateTime> aqiItems = airQuality.getAqi();
                if (aqiItems != null) {
                    // Reads the element's avg CHN value; a null element or avg here is not
                    // guarded, unlike the outer air-quality object and list.
                    item.setAqi(MathKt.roundToInt(aqiItems.get(index).getAvg().getChn()));
                    item.setAirQuality(converter.airQualityName(item.getAqi()));
                }
            }

            List<TimedValue<String>> timedItems = raw.getSkycon();
            TimedValue<String> timed = timedItems.get(index);
            // Parse and format are split into separate synchronized blocks because the two formats
            // are distinct shared objects, each guarded by its own lock.
            synchronized (isoDateTimeFormat) {
                item.setDate(isoDateTimeFormat.parse(timed.getDate()));
            }
            synchronized (shortDayFormat) {
                item.setDateText(shortDayFormat.format(item.getDate()));
            }
            // The Calendar uses the default zone and locale, so its fields may differ from the
            // offset written in the source text.
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.getDate().getTime());
            item.setCalendar(now);
            item.setSkycon(timed.getValue());
            item.setWeatherName(WindLabels.Lookup.nameOf(timed.getValue()));

            List<RawHourly> astro = raw.getAstro();
            RawHourlyItem astroDay = astro.get(index);
            // When the astro element is null, sunrise and sunset keep whatever defaults
            // HourlyWeather has.
            if (astroDay != null) {
                item.setSunrise(astroDay.getSunrise().getTime());
                item.setSunset(astroDay.getSunset().getTime());
            }

            // Each of the five life-index blocks falls back to "" at every missing level: life
            // index, list, element or description. A present list that is shorter than the index
            // still throws.
            RawExtra extra = raw.getLifeIndex();
            String ultravioletText = "";
            if (extra != null) {
                List<RawForecastDay> ultraviolets = extra.getUltraviolet();
                RawForecastDay ultraviolet = ultraviolets == null ? null : ultraviolets.get(index);
                if (ultraviolet != null) {
                    ultravioletText = ultraviolet.getDesc();
                }
            }
            item.setUltraviolet(ultravioletText == null ? "" : ultravioletText);

            extra = raw.getLifeIndex();
            String comfortText = "";
            if (extra != null) {
                List<RawText> comforts = extra.getComfort();
                RawText comfort = comforts == null ? null : comforts.get(index);
                if (comfort != null) {
                    comfortText = comfort.getDesc();
                }
            }
            item.setComfort(comfortText == null ? "" : comfortText);

            extra = raw.getLifeIndex();
            String carWashingText = "";
            if (extra != null) {
                List<RawSky> carWashings = extra.getCarWashing();
                RawSky carWashing = carWashings == null ? null : carWashings.get(index);
                if (carWashing != null) {
                    carWashingText = carWashing.getDesc();
                }
            }
            item.setCarWashing(carWashingText == null ? "" : carWashingText);

            extra = raw.getLifeIndex();
            String dressingText = "";
            if (extra != null) {
                List<RawIcon> dressings = extra.getDressing();
                RawIcon dressing = dressings == null ? null : dressings.get(index);
                if (dressing != null) {
                    dressingText = dressing.getDesc();
                }
            }
            item.setDressing(dressingText == null ? "" : dressingText);

            extra = raw.getLifeIndex();
            String coldRiskText = "";
            if (extra != null) {
                List<RawSymbol> coldRisks = extra.getColdRisk();
                RawSymbol coldRisk = coldRisks == null ? null : coldRisks.get(index);
                if (coldRisk != null) {
                    coldRiskText = coldRisk.getDesc();
                }
            }
            item.setColdRisk(coldRiskText == null ? "" : coldRiskText);

            // Only indices 0 to 2 get fixed Chinese labels. Later indices reuse the item's date
            // text.
            switch (index) {
                case 0:
                    item.setDayName("今天");
                    break;
                case 1:
                    item.setDayName("明天");
                    break;
                case 2:
                    item.setDayName("后天");
                    break;
                default:
                    item.setDayName(item.getDateText());
            }

            // A missing humidity list, element or avg leaves humidity unset rather than "0%".
            List<RawPressure> humidities = raw.getHumidity();
            if (humidities != null) {
                RawPressure value = humidities.get(index);
                if (value != null) {
                    // Scaled like the current humidity, so 0.3 becomes "30%".
                    Float number = value.getAvg();
                    if (number != null) {
                        item.setHumidity(MathKt.roundToInt(number.floatValue() * 100) + "%");
                    }
                }
            }

            return item;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Maps the day or night skycon entry at one index: isMorning true reads the day list, false
     * the night list. Only date, calendar, skycon and weather name are filled; temperatures and
     * wind stay at their defaults.
     */
    public final HourlyWeather forecastItem(AppModule raw,
                                            boolean isMorning,
                                            int index) {
        try {
            List<TimedValue<String>> list;
            if (isMorning) {
                list = raw.getDaySkycon();
            } else {
                list = raw.getNightSkycon();
            }
            HourlyWeather item = new HourlyWeather();
            TimedValue<String> timed = list.get(index);
            // Unlike hourlyItem, dateText here keeps the raw ISO text rather than the MM/dd form.
            item.setDateText(timed.getDate());
            synchronized (isoDateTimeFormat) {
                item.setDate(isoDateTimeFormat.parse(timed.getDate()));
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.getDate().getTime());
            item.setCalendar(now);
            item.setSkycon(timed.getValue());
            item.setWeatherName(WindLabels.Lookup.nameOf(timed.getValue()));
            return item;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A null skycon list gives size 0, so the result holds an empty list and dailyItem is never
     * called.
     */
    public final DailyList dailyList(DailyRaw raw) {
        DailyList result = new DailyList();
        List<ValueEntry<String>> dailyItems = raw.getSkycon();
        int size = dailyItems == null ? 0 : dailyItems.size();
        ArrayList<HourlyWeather> items = new ArrayList<>(size);
        // The list is attached before it is filled, so the returned result sees every added item;
        // if a dailyItem call throws, the exception propagates and no result is returned.
        result.setHourlyList(items);
        result.setDescription(raw.getDescription());
        for (int index = 0; index < size; index++) {
            items.add(dailyItem(raw, index));
        }
        result.setRaw(raw);
        return result;
    }

    /**
     * Builds three lists of equal length in which position i of each refers to the same skycon
     * entry. The hourlyItem results go to setDailyList, the day entries to the forecast list and
     * the night entries to the normal list. A null skycon list yields three empty lists.
     */
    public final WeatherResult mapWeather(AppModule raw) {
        WeatherResult result = new WeatherResult();
        List<TimedValue<String>> timedItems = raw.getSkycon();
        int size = timedItems == null ? 0 : timedItems.size();
        ArrayList<HourlyWeather> hourly = new ArrayList<>(size);
        ArrayList<HourlyWeather> forecast = new ArrayList<>(size);
        ArrayList<HourlyWeather> normal = new ArrayList<>(size);
        result.setDailyList(hourly);
        result.setForecastList(forecast);
        result.setNormalList(normal);
        for (int index = 0; index < size; index++) {
            hourly.add(hourlyItem(raw, index));
            forecast.add(forecastItem(raw, true, index));
            normal.add(forecastItem(raw, false, index));
        }
        result.setRaw(raw);
        return result;
    }

    /**
     * Maps one entry of a DailyRaw series; skycon, wind and temperature are read at the same
     * index, and none of these lists is null-checked.
     */
    public final HourlyWeather dailyItem(DailyRaw raw, int index) {
        try {
            HourlyWeather item = new HourlyWeather();
            List<ValueEntry<String>> dailyItems = raw.getSkycon();
            ValueEntry<String> daily = dailyItems.get(index);
            synchronized (isoDateTimeFormat) {
                item.setDate(isoDateTimeFormat.parse(daily.getDatetime()));
            }
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(item.getDate().getTime());
            item.setCalendar(now);

            Calendar dateTime = item.getCalendar();
            // Hour of day is not zero-padded and minutes are dropped, so 09:45 gives "9:00" and
            // 14:30 gives "14:00".
            item.setHour(dateTime.get(Calendar.HOUR_OF_DAY) + ":00");
            item.setSkycon(daily.getValue());
            item.setWeatherName(WindLabels.Lookup.nameOf(daily.getValue()));

            // Wind entries here are RawWind objects read directly, with no avg wrapper as in
            // hourlyItem.
            RawWind wind = raw.getWind().get(index);
            WindConverter converter = WindConverter.INSTANCE;
            item.setWindDirection(converter.directionName(wind.getDirection()));
            item.setWindLevel(converter.beaufortLevel(wind.getSpeed()));
            item.setWindSpeed(converter.speedText(wind.getSpeed()));

            // The numeric value is rounded with roundToInt, so 21.5 gives 22.
            item.setTemp(MathKt.roundToInt(raw.getTemperature().get(index).getValue().floatValue()));
            item.setTemperature(toText(item.getTemp()));
            return item;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the plain decimal digits with no unit, keeping the minus sign for negative values.
     */
    public final String toText(int value) {
        return String.valueOf(value);
    }

    // Lets checked exceptions (such as ParseException) pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at runtime, so the original throwable
        // propagates unchanged. The method never returns normally; its RuntimeException return
        // type lets callers write throw rethrow(...) so the compiler treats each catch block as
        // ending.
        throw (T) thrown;
    }
}
