package cn.galvalix.ziweidoushu.almanac;

import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.ZeRiActivity;

/**
 * The almanac of a chosen day (ZeRiActivity, opened by the date pages with "Y年M月D日"). 2020-05-23 was 闰四月初一, the
 * first day of that year's leap month; its pillars 庚子 辛巳 丙寅 (next day 丁卯) and its yi list starting 嫁娶 were
 * computed independently with lunar-javascript 1.7.7 in node.
 */
@RunWith(RobolectricTestRunner.class)
public class ZeRiTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    private static ZeRiActivity open(String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeRiActivity.class).putExtra("data", day);
        return Robolectric.buildActivity(ZeRiActivity.class, intent).setup().get();
    }

    private static String text(ZeRiActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String firstYi(ZeRiActivity a) {
        ViewGroup flow = a.findViewById(R.id.yi).findViewById(R.id.flow);
        return flow.getChildCount() == 0 ? "" : ((TextView) flow.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void chosenDayShowsItsLunarDatePillarsAndYiThenTheNextDay() {
        ZeRiActivity a = open("2020年5月23日");
        waitUntil("the lunar date and the yi list", () -> text(a, R.id.lunchData).length() > 0 && !firstYi(a).isEmpty());
        assertEquals("闰四月初一", text(a, R.id.lunchData));
        assertEquals("庚子年 辛巳月 丙寅日 ", text(a, R.id.year) + text(a, R.id.month) + text(a, R.id.day));
        assertEquals("嫁娶", firstYi(a));

        a.findViewById(R.id.lunchRight).performClick();
        waitUntil("the next day", () -> "闰四月初二".equals(text(a, R.id.lunchData)) && !"嫁娶".equals(firstYi(a)));
        assertEquals("2020年5月24日", text(a, R.id.solarData));
        assertEquals("辛巳月 丁卯日 ", text(a, R.id.month) + text(a, R.id.day));
    }

    @Test
    public void serverErrorShowsItsMessage() {
        ZeRiActivity a = open("2020年13月1日");
        // the server answers code != 0 with its message: the screen shows it and hides the lunar year lines
        waitUntil("the error message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("日期格式不正确：2020-13-1", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.lunarYearDaysNum).getVisibility());
    }
}
