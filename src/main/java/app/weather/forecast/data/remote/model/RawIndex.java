package app.weather.forecast.data.remote.model;

/** Air quality: {aqi: {chn}}. */
public final class RawIndex {
    public RawExtraValue aqi;

    /** An answer that holds the index. */
    public boolean validate() {
        return aqi != null;
    }

    public RawExtraValue getAqi() {
        return aqi;
    }

    /** An air quality index value on the Chinese scale. */
    public static final class RawExtraValue {
        public float chn;

        public float getChn() {
            return chn;
        }
    }
}
