/*
 * Drives the yi date page inside ShopWebActivity, which is loaded for today while the stub server
 * runs for the class. After the page's day list loads, the test wraps obtainStartDate and
 * obtainEndDate so every string the app passes in is also recorded in handed. It then opens the
 * native picker and confirms it, and checks the recorded value against LunarCalendar's names for
 * today. It also checks the range label for today through thirty days on, and that opening the
 * first listed day starts ZeRiActivity with that day.
 */
package cn.galvalix.ziweidoushu.almanac;

import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.eval;
import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.home.ShopWebActivity;
import cn.galvalix.ziweidoushu.activity.home.ZeRiActivity;
import cn.galvalix.ziweidoushu.paipan.util.LunarCalendar;

/**
 * The yi/ji date page in ShopWebActivity (opened by the almanac's yi chips): its QFGJsInterface bridge shows the
 * native lunar picker, hands the picked day to the page as "lunar month and day,Y年M月D日", and opens a listed day.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePageTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * The server is up for the whole class, before any activity loads the page URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void pickerGivesThePageTheLunarDayAndADayOpensItsAlmanac() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; neither month nor day is zero-padded, so
        // March gives "3月".
        String day = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        // selectDate carries the same day in padded yyyy-MM-dd form, so the page's range starts
        // today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWebActivity.class).putExtra("types", "mingci")
                .putExtra("url", "http://web.example/web-ziWeiZeRi/analysisNDS.html?userId=7&version=1.17.0&contactId=&client=A"
                        + "&language=0&client=A&timeZoneOffSet=0&selectDate=" + new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()) + "&intoType=yi");
        ShopWebActivity a = Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
        WebView page = a.findViewById(R.id.webView);
        // eval returns JSON-encoded results, so a number reads "366" and a string keeps its
        // quotes, as the later assertions expect.
        waitUntil("the date page", () -> "366".equals(eval(page, "days.length")));
        // remember what the app hands to the page
        eval(page, "var handed = []; var o1 = obtainStartDate, o2 = obtainEndDate;"
                + " obtainStartDate = function (t) { handed.push(t); return o1(t); }; obtainEndDate = function (t) { handed.push(t); return o2(t); }; 1");

        eval(page, "pickStart()");
        // The picker appears asynchronously, so poll until the latest dialog carries the finish
        // button.
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning a wheel keeps today as the picked day.
        picker.findViewById(R.id.tv_finish).performClick();
        // "0" is the encoded length before any hand-over.
        waitUntil("the start date", () -> !"0".equals(eval(page, "handed.length")));
        LunarCalendar lunar = new LunarCalendar(today.getTime());
        // The expected value is the lunar month and day names, a comma, then the solar day, quoted
        // because eval encodes strings.
        assertEquals("\"" + lunar.getMonthName() + lunar.getDayName() + "," + day + "\"", eval(page, "handed[0]"));
        // the page shows the chosen range (its end is still the default, 30 days on)
        Calendar end = (Calendar) today.clone();
        // The end is thirty days on, and the label counts both ends, hence 31天.
        end.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals("\"" + day + " 至 " + end.get(Calendar.YEAR) + "年" + (end.get(Calendar.MONTH) + 1) + "月" + end.get(Calendar.DAY_OF_MONTH) + "日，31天\"",
                eval(page, "range.textContent"));

        eval(page, "openDay(0)");
        // The started intent is read without waiting, so openDay must start the activity before
        // eval returns.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ZeRiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(day, started.getStringExtra("data"));
    }
}
