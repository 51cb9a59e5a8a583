package app.weather.forecast;

/** Turns raw wind, air quality and ultraviolet values into the texts and levels shown. */
public final class WindConverter {
    public static final WindConverter INSTANCE = new WindConverter();

    private static final String[] DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** Lowest speed in km/h of Beaufort levels 1 to 12. */
    private static final float[] BEAUFORT = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};
    private static final int[] AQI_BOUNDS = {50, 100, 150, 200, 300};
    private static final String[] AQI_NAMES = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    private static final int[] UV_BOUNDS = {2, 4, 6, 9};
    private static final String[] UV_NAMES = {"最弱", "弱", "中等", "强", "很强"};

    /** Direction the wind comes from, in degrees clockwise from north, as one of eight names. */
    public final String directionName(float degrees) {
        return DIRECTIONS[Math.floorMod(Math.round(degrees / 45f), 8)];
    }

    /** Beaufort level of a speed in km/h. */
    public final int beaufortLevel(float speed) {
        int level = 0;
        while (level < BEAUFORT.length && speed >= BEAUFORT[level]) {
            level++;
        }
        return level;
    }

    /** Speed in km/h as text, such as "13km/h". */
    public final String speedText(float speed) {
        return Math.round(speed) + "km/h";
    }

    /** Air quality name of an AQI value, "优" up to 50 … "严重污染" above 300. */
    public final String airQualityName(int aqi) {
        return AQI_NAMES[rank(aqi, AQI_BOUNDS)];
    }

    /** Ultraviolet name of a UV index, "最弱" up to 2 … "很强" above 9. */
    public final String ultravioletName(float uvIndex) {
        return UV_NAMES[rank(Math.round(uvIndex), UV_BOUNDS)];
    }

    private static int rank(int value, int[] bounds) {
        int rank = 0;
        while (rank < bounds.length && value > bounds[rank]) {
            rank++;
        }
        return rank;
    }
}
