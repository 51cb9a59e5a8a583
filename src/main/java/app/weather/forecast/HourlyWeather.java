package app.weather.forecast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The weather of one moment, hour or day as shown. ForecastMapper fills it through its short
 * setters; views, widgets and the chart read it through the named getters, several names reaching
 * the same field (tempMax = tempHigh = maxTemp, weatherName = weatherText, skycon = iconCode).
 */
public final class HourlyWeather implements Cloneable {
    public int temp;
    public String temperature;
    public String skycon = "";
    public String weatherName;
    public String humidity;
    public String pressure;
    public String windDirection;
    public int windLevel;
    public String windSpeed;
    public String apparentTemperature;
    public int aqi;
    public String airQuality;
    public String ultraviolet;
    public String comfort;
    public String carWashing;
    public String dressing;
    public String coldRisk;
    public int high;
    public int low;
    public String tempMax;
    public String tempMin;
    public Date date;
    public String dateText;
    public Calendar calendar;
    public String hour;
    public String sunrise;
    public String sunset;
    public String dayName;
    /** The lowest and highest temperature of the hour list this hour is charted in. */
    public int minTemperature;
    public int maxTemperature;
    public List<HourlyWeather> hourly;

    public void o0OoOoOO(int temp) {
        this.temp = temp;
    }

    public int ooOoooO0() {
        return temp;
    }

    public void oOO00oo(String temperature) {
        this.temperature = temperature;
    }

    public void ooOoOO00(String skycon) {
        this.skycon = skycon;
    }

    public void ooooOo0O(String weatherName) {
        this.weatherName = weatherName;
    }

    public void o0O0o0o(String humidity) {
        this.humidity = humidity;
    }

    public void o0Ooooo(String pressure) {
        this.pressure = pressure;
    }

    public void o0OO0OoO(String windDirection) {
        this.windDirection = windDirection;
    }

    public void o000oooO(int windLevel) {
        this.windLevel = windLevel;
    }

    public void oOooOOO0(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void O0000O0O(String apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void o00oOo00(int aqi) {
        this.aqi = aqi;
    }

    public int o0o0O0() {
        return aqi;
    }

    public void oOo000Oo(String airQuality) {
        this.airQuality = airQuality;
    }

    public void OOO0O00(String ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public void O000O00(String comfort) {
        this.comfort = comfort;
    }

    public void oO0000oO(String carWashing) {
        this.carWashing = carWashing;
    }

    public void ooooOO(String dressing) {
        this.dressing = dressing;
    }

    public void ooO00Ooo(String coldRisk) {
        this.coldRisk = coldRisk;
    }

    public void oOOo0000(int high) {
        this.high = high;
    }

    public int o00OO00O() {
        return high;
    }

    public void o0Ooo0Oo(int low) {
        this.low = low;
    }

    public int oo0Ooo() {
        return low;
    }

    public void oOoOOOoo(String tempMax) {
        this.tempMax = tempMax;
    }

    public void o0OoooO0(String tempMin) {
        this.tempMin = tempMin;
    }

    public void Ooo0Oo0(Date date) {
        this.date = date;
    }

    public Date o0OooO0() {
        return date;
    }

    public void oo0o0OO0(String dateText) {
        this.dateText = dateText;
    }

    public String o0OOO0oo() {
        return dateText;
    }

    public void oooO0o00(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar oOoo000O() {
        return calendar;
    }

    public void oo0o0Oo(String hour) {
        this.hour = hour;
    }

    public void o0Ooo00O(String sunrise) {
        this.sunrise = sunrise;
    }

    public void o0oOo0Oo(String sunset) {
        this.sunset = sunset;
    }

    public void oOoOoooO(String dayName) {
        this.dayName = dayName;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getIconCode() {
        return skycon;
    }

    public String getWeatherName() {
        return weatherName;
    }

    public String getWeatherText() {
        return weatherName;
    }

    public void setWeatherText(String weatherText) {
        this.weatherName = weatherText;
    }

    public String getDescription() {
        return weatherName;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public int getWindLevel() {
        return windLevel;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public int getAirLevel() {
        return aqi;
    }

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getTempHigh() {
        return tempMax;
    }

    public String getMaxTemp() {
        return tempMax;
    }

    public void setMaxTemp(String maxTemp) {
        this.tempMax = maxTemp;
    }

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
    }

    public String getTempLow() {
        return tempMin;
    }

    public String getMinTemp() {
        return tempMin;
    }

    public void setMinTemp(String minTemp) {
        this.tempMin = minTemp;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setHourly(List<HourlyWeather> hourly) {
        this.hourly = hourly;
    }

    /** A new object with the same field values, so that LiveData observers see a change. */
    public HourlyWeather copy() {
        try {
            return (HourlyWeather) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
