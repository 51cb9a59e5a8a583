package app.weather.client.common.core.lunar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

import app.weather.client.common.core.model.DateParts;

/** Converts solar dates to the Chinese lunar calendar (over Android's ICU ChineseCalendar). */
public final class LunarConverter {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    private LunarConverter() {
    }

    public static LunarDate fromSolar(DateParts solar) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(new GregorianCalendar(solar.year, solar.month - 1, solar.day, 12, 0).getTimeInMillis());
        LunarDate date = new LunarDate();
        // ICU counts years from 2637 BC.
        date.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        date.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        date.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        date.leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return date;
    }

    /** The year's stem-branch name, such as 甲辰 for 2024. */
    public static String yearName(int lunarYear) {
        int index = lunarYear - 4;
        return "" + STEMS.charAt(Math.floorMod(index, 10)) + BRANCHES.charAt(Math.floorMod(index, 12));
    }
}
