package app.weather.forecast;

import app.weather.forecast.data.remote.model.RawIndex;
import app.weather.forecast.data.remote.model.RawWind;

/**
 * The real-time weather response (also called CurrentResponse and RealTimeWeatherResponse).
 * Humidity is a fraction, pressure is in Pa, temperatures in °C.
 */
public final class CurrentRaw {
    public float temperature;
    public int apparentTemperature;
    public String skycon;
    public String weather;
    public float humidity;
    public float pressure;
    public RawWind wind;
    public RawIndex airQuality;
    public LifeIndex lifeIndex;

    /** A real-time answer that names its sky condition. */
    public boolean validate() {
        return skycon != null && weather != null;
    }

    public float o0OooO0() {
        return temperature;
    }

    public int O0O0O00() {
        return apparentTemperature;
    }

    public String ooOoO0() {
        return skycon;
    }

    public String OO0O000() {
        return weather;
    }

    public float ooO0o00() {
        return humidity;
    }

    public float oOoo000O() {
        return pressure;
    }

    public RawWind oOOo000O() {
        return wind;
    }

    public RawIndex o00Ooo00() {
        return airQuality;
    }

    public LifeIndex o0o0O0() {
        return lifeIndex;
    }

    /** Today's life indexes. */
    public static final class LifeIndex {
        public Index ultraviolet;
        public Index comfort;
        public Index carWashing;
        public Index dressing;
        public Index coldRisk;

        public Index OO0O000() {
            return ultraviolet;
        }

        public Index o0o0O0() {
            return comfort;
        }

        public Index ooO0o00() {
            return carWashing;
        }

        public Index oOoo000O() {
            return dressing;
        }

        public Index o00Ooo00() {
            return coldRisk;
        }
    }

    /** One life index: {index, desc}. */
    public static final class Index {
        public float index;
        public String desc;

        public String o00Ooo00() {
            return desc;
        }

        public float ooO0o00() {
            return index;
        }
    }
}
