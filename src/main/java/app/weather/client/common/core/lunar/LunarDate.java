package app.weather.client.common.core.lunar;

/** A date of the Chinese lunar calendar. */
public final class LunarDate {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean leap;

    /** The lunar day as written: 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
    public static String getLunarDay(LunarDate date) {
        int day = date.lunarDay;
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
