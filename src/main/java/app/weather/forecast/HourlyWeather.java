/*
 * Holds one forecast slot as a plain mutable bean: every field is public, and each setter or
 * getter only stores or returns its field. Numeric fields (temp, high, low, aqi, windLevel,
 * minTemperature, maxTemperature) sit beside String fields that are stored as finished text.
 * Nothing here converts between the two, so setting one leaves the other unchanged. A slot can
 * carry its own hourly list of further HourlyWeather objects. copy makes a shallow clone for
 * publishing an updated object.
 */
package app.weather.forecast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The weather of one moment, hour or day as shown. ForecastMapper fills it through its setters;
 * views, widgets and the chart read it through its getters.
 */
public final class HourlyWeather implements Cloneable {
    /**
     * temp is an int and temperature a String, each with its own setter, so a caller that sets one
     * must also set the other to keep them in step.
     */
    public int temp;
    public String temperature;
    /**
     * skycon starts as an empty string, not null, so WeatherIconResolver.getSkyconIconRes can take
     * it before setSkycon is called; it matches no rule there and gives the clear icon.
     */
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
    /**
     * date, dateText and calendar are set independently and none is derived from another. calendar
     * is stored as given, so changing that Calendar later changes what this object returns.
     */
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
    /**
     * Holds the very list passed to setHourly, not a copy.
     */
    public List<HourlyWeather> hourly;

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public void setWeatherName(String weatherName) {
        this.weatherName = weatherName;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindLevel(int windLevel) {
        this.windLevel = windLevel;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setApparentTemperature(String apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public int getAqi() {
        return aqi;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public void setUltraviolet(String ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public void setComfort(String comfort) {
        this.comfort = comfort;
    }

    public void setCarWashing(String carWashing) {
        this.carWashing = carWashing;
    }

    public void setDressing(String dressing) {
        this.dressing = dressing;
    }

    public void setColdRisk(String coldRisk) {
        this.coldRisk = coldRisk;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getHigh() {
        return high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public int getLow() {
        return low;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getWeatherName() {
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

    public String getTempMax() {
        return tempMax;
    }

    public void setTempMax(String tempMax) {
        this.tempMax = tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public void setTempMin(String tempMin) {
        this.tempMin = tempMin;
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
        // Object.clone copies each field by value. Strings and ints cannot be changed through
        // either copy, but date, calendar and hourly stay the same objects in both. Mutating one
        // copy's Calendar or list therefore shows in the other.
        try {
            return (HourlyWeather) clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, since clone throws
            // CloneNotSupportedException only otherwise.
            throw new AssertionError(e);
        }
    }
}
