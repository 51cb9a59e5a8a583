/*
 * Holds one real-time weather answer as public fields with plain getters; nothing here converts
 * units or fills in defaults. validate is its only check. The nested LifeIndex groups five Index
 * entries, each a number with a description.
 */
package app.weather.forecast;

import app.weather.forecast.data.remote.model.RawIndex;
import app.weather.forecast.data.remote.model.RawWind;

/**
 * The real-time weather response. Humidity is a fraction, pressure is in Pa, temperatures in °C.
 */
public final class CurrentRaw {
    public float temperature;
    public int apparentTemperature;
    public String skycon;
    public String weather;
    public float humidity;
    /**
     * In Pa, so a typical 101325 Pa is 1013.25 hPa.
     */
    public float pressure;
    public RawWind wind;
    public RawIndex airQuality;
    public LifeIndex lifeIndex;

    /** A real-time answer that names its sky condition. */
    public boolean validate() {
        // Only skycon and weather are tested. Temperature, humidity and pressure are primitives
        // that read 0 when unset. Wind, airQuality and lifeIndex may still be null after this
        // returns true, so readers must check them separately.
        return skycon != null && weather != null;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getApparentTemperature() {
        return apparentTemperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getWeather() {
        return weather;
    }

    public float getHumidity() {
        return humidity;
    }

    public float getPressure() {
        return pressure;
    }

    public RawWind getWind() {
        return wind;
    }

    public RawIndex getAirQuality() {
        return airQuality;
    }

    public LifeIndex getLifeIndex() {
        return lifeIndex;
    }

    /** Today's life indexes. */
    public static final class LifeIndex {
        public Index ultraviolet;
        public Index comfort;
        public Index carWashing;
        public Index dressing;
        public Index coldRisk;

        public Index getUltraviolet() {
            return ultraviolet;
        }

        public Index getComfort() {
            return comfort;
        }

        public Index getCarWashing() {
            return carWashing;
        }

        public Index getDressing() {
            return dressing;
        }

        public Index getColdRisk() {
            return coldRisk;
        }
    }

    /** One life index: {index, desc}. */
    public static final class Index {
        /**
         * A float index with its text; desc may be null whatever index holds, and index reads 0
         * when unset.
         */
        public float index;
        public String desc;

        public String getDesc() {
            return desc;
        }

        public float getIndex() {
            return index;
        }
    }
}
