package cn.galvalix.ziweidoushu.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;
import cn.galvalix.ziweidoushu.paipan.util.Solar;

/**
 * The lunar calendar every chart screen and date picker relies on (paipan.util.LunarCalendar and Solar).
 * Expected dates are published calendar facts: 2000-02-05 was 庚辰 New Year, 2020 had a leap fourth month from
 * 2020-05-23, 1900 began on 1900-01-31 and had a leap eighth month.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarConversionTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Test
    public void knownDatesConvertBothWays() {
        LunarCalendar lunar = new Solar("2000", "1", "1").toLunar();
        assertEquals("1999年-冬月-廿五", lunar.getToString());
        assertFalse(lunar.isLeap());
        assertEquals("2000-02-05", new Solar(new LunarCalendar("2000年", "正月", "初一")).toFormatHttp());
        assertEquals("庚辰", LunarCalendar.cyclical(2000));
    }

    @Test
    public void leapMonthIsAMonthOfItsOwn() {
        assertEquals(4, LunarCalendar.leapMonth(2020));
        assertEquals(13, LunarCalendar.getMonthNumber(2020));
        LunarCalendar lunar = new Solar("2020", "5", "23").toLunar();
        assertTrue(lunar.isLeap());
        assertEquals("闰四月初一", lunar.getMonthName() + lunar.getDayName());
        assertEquals(5, lunar.getMonthIndex());
        assertEquals("闰四月", lunar.getAllMonthInThisYear().get(4));
        // the day before is the last day of the ordinary fourth month, the leap month ends 2020-06-20
        assertEquals("2020-05-22", new Solar(new LunarCalendar("2020", "四月", "三十")).toFormatHttp());
        assertEquals("2020-06-20", new Solar(new LunarCalendar("2020", "闰四月", "廿九")).toFormatHttp());
        assertEquals("闰四月初一", new LunarCalendar(2020, 4, 30, false).getNextDay().getMonthName()
                + new LunarCalendar(2020, 4, 30, false).getNextDay().getDayName());
        assertEquals(12, LunarCalendar.getMonthNumber(2021));
    }

    @Test
    public void rangeEnds1900And2100() {
        assertEquals("1900年-正月-初一", new Solar("1900", "1", "31").toLunar().getToString());
        assertEquals(8, LunarCalendar.leapMonth(1900));
        assertEquals("2100年-腊月-初一", new Solar("2100", "12", "31").toLunar().getToString());
        assertEquals("2101-01-28", new Solar(new LunarCalendar("2100", "腊月", "廿九")).toFormatHttp());
    }
}
