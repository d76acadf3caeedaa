package com.xhinliang.lunarcalendar;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Stand-in for the LunarCalendar library (not served by a package registry). It hands the
 * conversion on to cn.6tail:lunar.
 */
public class LunarCalendar {

    private final Lunar lunar;

    private LunarCalendar(Lunar lunar) {
        this.lunar = lunar;
    }

    /** month is 1-based. */
    public static LunarCalendar obtainCalendar(int year, int month, int day) {
        return new LunarCalendar(Solar.fromYmd(year, month, day).getLunar());
    }

    /** For example 甲辰年正月初一. */
    public String getFullLunarStr() {
        return lunar.getYearInGanZhi() + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
