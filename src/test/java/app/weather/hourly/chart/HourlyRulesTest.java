/*
 * Exercises two things. The first is HourItemBuilder, which turns an hour list into chart items
 * with a temperature range and with spans that group runs of equal wind, air and icon values. The
 * second is HomeItemRealView.buildWeatherText, which composes a spoken summary from day, current
 * and hourly data. Robolectric supplies the application context the view needs. textAt fakes the
 * local hour by replacing the default time zone, and tearDown restores the original.
 */
package app.weather.hourly.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import app.base.common.core.arch.resource.Resource;
import app.city.feature.data.source.model.CityInfo;
import app.city.repository.CityRepository;
import app.weather.forecast.DailyList;
import app.weather.forecast.HourlyWeather;
import app.weather.forecast.WeatherResult;
import com.mc.cpyr.mrhtq.ui.home.view.HomeItemRealView;
import kotlin.Pair;

/** The rules under the hours card (HourItemBuilder) and the spoken weather text. */
@RunWith(RobolectricTestRunner.class)
public class HourlyRulesTest {
    /**
     * Captured before any test replaces the default zone, so tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Fills only temperature, wind level, AQI, skycon and weather name. The name is derived from
     * skycon (CLEAR_DAY gives 晴, anything else 多云), so each hour's name and icon always agree.
     */
    private static HourlyWeather hour(String temperature, int wind, int aqi, String skycon) {
        HourlyWeather w = new HourlyWeather();
        w.temperature = temperature;
        w.windLevel = wind;
        w.aqi = aqi;
        w.skycon = skycon;
        w.weatherName = "CLEAR_DAY".equals(skycon) ? "晴" : "多云";
        return w;
    }

    @Test
    public void rangesSpanTheListAndRunsOfEqualValuesShareOneSpan() {
        List<HourlyWeather> hours = Arrays.asList(hour("3", 1, 10, "CLEAR_DAY"), hour("-2", 1, 10, "CLEAR_DAY"),
                hour("7", 3, 10, "CLOUDY"), hour("5", 3, 60, "CLOUDY"));
        HourItemBuilder builder = new HourItemBuilder();
        // The range is the minimum and maximum of the temperature strings read as numbers: 3, -2,
        // 7 and 5 give (-2, 7).
        assertEquals(new Pair<>(-2, 7), builder.getValueRange(hours));
        // a day entirely below zero keeps its own range
        assertEquals(new Pair<>(-18, -8), builder.getValueRange(Arrays.asList(hour("-12", 1, 10, "CLEAR_DAY"),
                hour("-18", 1, 10, "CLEAR_DAY"), hour("-8", 1, 10, "CLEAR_DAY"))));

        // Wind levels 1,1,3,3 are expected as spans (0,1) and (2,3). AQI 10,10,10 then 60 gives
        // air spans (0,2) and (3,3). Skycons CLEAR,CLEAR,CLOUDY,CLOUDY put items 2 and 3 in one
        // icon span.
        List<HourItemData> items = builder.buildHourItems(hours, hours.get(0));
        assertEquals(new Pair<>(0, 1), items.get(1).getWindRange());
        // Items in one run share the same Pair instance, not equal copies.
        assertSame(items.get(0).getWindRange(), items.get(1).getWindRange());
        assertEquals(new Pair<>(2, 3), items.get(3).getWindRange());
        assertEquals(new Pair<>(0, 2), items.get(2).getAirRange());
        assertEquals(new Pair<>(3, 3), items.get(3).getAirRange());
        assertEquals(new Pair<>(2, 3), items.get(2).getIconRange());
        // buildHourItems is also expected to write the list's overall range onto the hour objects
        // passed in.
        assertEquals(-2, hours.get(3).minTemperature);
        assertEquals(7, hours.get(0).maxTemperature);
    }

    private static String textAt(int localHour, HourlyWeather... hourly) {
        long now = System.currentTimeMillis();
        // Epoch milliseconds count from midnight UTC, so this is the number of minutes past
        // midnight UTC right now.
        int utcMinutes = (int) ((now / 60000) % (24 * 60));
        // a zone whose local time is localHour:30 now
        TimeZone.setDefault(new SimpleTimeZone((localHour * 60 + 30 - utcMinutes) * 60000, "T"));
        CityInfo city = new CityInfo();
        city.setName("北京市");
        // The expected text contains this city name, supplied through the shared static
        // currentCity LiveData.
        CityRepository.currentCity.setValue(new Resource.Success<>(city));
        HomeItemRealView view = new HomeItemRealView(RuntimeEnvironment.getApplication(), null);
        HourlyWeather today = hour("0", 2, 120, "CLEAR_DAY");
        today.tempMin = "-5";
        today.tempMax = "4";
        WeatherResult days = new WeatherResult();
        // Both day entries are the same object, so today's and tomorrow's ranges are both -5 to 4.
        days.dailyList = Arrays.asList(today, today);
        view.setDaysData(days);
        // The current conditions supply the wind direction, wind level 2 and air quality that
        // appear in the spoken text.
        HourlyWeather real = hour("1", 2, 120, "CLEAR_DAY");
        real.windDirection = "西风";
        real.airQuality = "轻度污染";
        view.setRealData(real);
        DailyList list = new DailyList();
        list.hourlyList = new ArrayList<>(Arrays.asList(hourly));
        view.setHoursData(list);
        return view.buildWeatherText();
    }

    @Test
    public void weatherTextSaysDayOrNightAndJoinsChangingWeatherWithZhuan() {
        // At 10:30 the period is today from day to night, and hours going from 晴 to 多云 are joined
        // with 转.
        assertEquals("下面为您播报天气内容,今天白天至夜晚北京市最低温度-5度,最高温度4度,天气晴转多云,西风2级,空气质量轻度污染",
                textAt(10, hour("1", 2, 0, "CLEAR_DAY"), hour("2", 2, 0, "CLOUDY")));
        // At 18:30 the first and last hours are both 晴, and only one name is expected even though
        // the middle hour differs.
        assertEquals("下面为您播报天气内容,今天白天至夜晚北京市最低温度-5度,最高温度4度,天气晴,西风2级,空气质量轻度污染",
                textAt(18, hour("1", 2, 0, "CLEAR_DAY"), hour("2", 2, 0, "CLOUDY"), hour("3", 2, 0, "CLEAR_DAY")));
        // At 19:30 the period switches to tonight through tomorrow's daytime, so the boundary lies
        // between hours 18 and 19.
        assertEquals("下面为您播报天气内容,今晚白天至明日白天北京市最低温度-5度,最高温度4度,天气多云,西风2级,空气质量轻度污染",
                textAt(19, hour("1", 2, 0, "CLOUDY")));
    }
}
