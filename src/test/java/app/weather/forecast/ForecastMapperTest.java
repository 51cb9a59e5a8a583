/*
 * Checks ForecastMapper's three conversions (current conditions, one hourly list and a multi-day
 * result) by parsing small JSON fixtures with Gson into the raw model classes and asserting the
 * display strings and levels that come out. Every test pins the default time zone to UTC+8, which
 * matches the +0800 offsets in the fixtures, so hour labels and day names come out the same on any
 * machine. The previous default is captured before the change and put back after each test.
 */
package app.weather.forecast;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.weather.forecast.data.remote.model.AppModule;

/** ForecastMapper's conversions of the service's answers into what the screens show. */
public class ForecastMapperTest {
    private static final Gson GSON = new Gson();
    private final TimeZone zone = TimeZone.getDefault();
    private ForecastMapper mapper;

    @Before
    public void chinaTime() {
        // Set before the mapper is built. With this zone a timestamp of 09:00+0800 formats as the
        // local hour 9, and the day fixtures fall on the local days they name.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        mapper = new ForecastMapper();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void currentConditionsBecomeTexts() {
        // Gson's fromJson(String) reads leniently, so the unquoted keys and single-quoted strings
        // in these fixtures parse.
        HourlyWeather now = mapper.currentItem(GSON.fromJson("{temperature: -2.6, apparentTemperature: -5, skycon: 'LIGHT_SNOW',"
                + " weather: '小雪', humidity: 0.456, pressure: 100850, wind: {direction: 315, speed: 13},"
                + " airQuality: {aqi: {chn: 151}}, lifeIndex: {ultraviolet: {index: 7}, comfort: {desc: '冷'},"
                + " carWashing: {}, dressing: {desc: '寒冷'}, coldRisk: {desc: '易发'}}}", CurrentRaw.class));
        // Worked values expected from the mapper: -2.6 becomes -3, humidity 0.456 becomes 46%
        // (45.6 rounded), pressure 100850 Pa shows with one decimal as 100.8kPa, and 315 degrees
        // is a northwest wind.
        assertEquals("-3", now.getTemperature());
        assertEquals("46%", now.getHumidity());
        assertEquals("100.8kPa", now.pressure);
        assertEquals("西北风", now.getWindDirection());
        // 13 km/h falls in wind level 3, and an AQI of 151 is in the moderately polluted band.
        assertEquals(3, now.getWindLevel());
        assertEquals("13km/h", now.windSpeed);
        assertEquals("中度污染", now.getAirQuality());
        assertEquals("强", now.ultraviolet);
        // The carWashing entry has no desc, and it is expected as an empty string rather than
        // null.
        assertEquals("", now.carWashing);
        assertEquals("-5", now.apparentTemperature);
    }

    @Test
    public void hoursTakeTheirClockHourAndRoundedTemperature() {
        // A single hour: temperature 4.5 is expected to round up to 5, and wind at 90 degrees and
        // 0.5 km/h to become an east wind at level 0.
        DailyList hours = mapper.dailyList(GSON.fromJson("{description: '阴', skycon: [{datetime: '2026-12-16T09:00+0800',"
                + " value: 'CLOUDY'}], temperature: [{value: 4.5}], wind: [{direction: 90, speed: 0.5}]}", DailyRaw.class));
        HourlyWeather hour = hours.getHourlyList().get(0);
        // The hour label has no leading zero: 09:00 becomes 9:00.
        assertEquals("9:00", hour.hour);
        assertEquals("阴", hour.getWeatherName());
        assertEquals("5", hour.getTemperature());
        assertEquals("东风", hour.getWindDirection());
        assertEquals(0, hour.getWindLevel());
    }

    @Test
    public void daysGetLabelsRangesAndPercentages() {
        // One template, filled with four consecutive day numbers, gives the four day skycons.
        // nightSkycon reuses it with RAIN in place of CLEAR_DAY, so day and night entries can be
        // told apart.
        String day = "{date: '2026-12-%dT00:00+0800', value: 'CLEAR_DAY'}";
        AppModule raw = GSON.fromJson("{skycon: [" + String.format(day + "," + day + "," + day + "," + day, 16, 17, 18, 19)
                + "], temperature: [{max: 8.4, min: -3.5}, {max: 1, min: 0}, {max: 1, min: 0}, {max: 1, min: 0}],"
                + " wind: [{avg: {speed: 30}}, {avg: {}}, {avg: {}}, {avg: {}}], humidity: [{avg: 0.3}, {}, {}, {}],"
                + " airQuality: {aqi: [{avg: {chn: 40}}, {avg: {}}, {avg: {}}, {avg: {}}]},"
                + " astro: [{sunrise: {time: '07:29'}, sunset: {time: '16:52'}}, null, null, null],"
                + " nightSkycon: [" + String.format(String.join(",", Collections.nCopies(4, day.replace("CLEAR_DAY", "RAIN"))), 16, 17, 18, 19) + "]}", AppModule.class);
        // The fixture has no daySkycon key, so the parsed skycon list is assigned to it before
        // mapping.
        raw.daySkycon = raw.skycon;
        WeatherResult result = mapper.mapWeather(raw);
        // forecastList is expected to follow the day skycon and normalList the night one.
        assertEquals("CLEAR_DAY", result.forecastList.get(0).getSkycon());
        assertEquals("RAIN", result.normalList.get(0).getSkycon());
        List<HourlyWeather> days = result.getDailyList();
        // The first day is labelled today and the third the day after tomorrow. The fourth gets a
        // month/day label instead of a word.
        assertEquals("今天", days.get(0).dayName);
        assertEquals("后天", days.get(2).dayName);
        assertEquals("12/19", days.get(3).dayName);
        // 8.4 becomes 8 and -3.5 becomes -3. Halves round toward positive infinity, which is
        // consistent with Math.round.
        assertEquals("8", days.get(0).getTempMax());
        assertEquals("-3", days.get(0).getTempMin());
        // An average wind of 30 km/h is level 5, an AQI of 40 is the best band, humidity 0.3
        // becomes 30%, and the sunrise time passes through unchanged.
        assertEquals(5, days.get(0).getWindLevel());
        assertEquals("优", days.get(0).getAirQuality());
        assertEquals("30%", days.get(0).getHumidity());
        assertEquals("晴", days.get(0).getWeatherName());
        assertEquals("07:29", days.get(0).sunrise);
    }
}
