package cn.galvalix.ziweidoushu.bazi;

import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.texts;
import static cn.galvalix.ziweidoushu.bazi.BaziTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.bazi.DaYunPanActivity;
import cn.galvalix.ziweidoushu.activity.bazi.LiuNianPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.pay.DredgePay;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

/**
 * The decade table (DaYunPanActivity) and the year table (LiuNianPanActivity), started from the bazi tab, on the
 * baZiPan page. Expected values computed independently with lunar-javascript 1.7.7 in node for
 * Lunar.fromYmdHms(1990, 3, 5, 12, 0, 0), male: getEightChar().getYun(1).getDaYun() and the years' getYearInGanZhi().
 */
@RunWith(RobolectricTestRunner.class)
public class BaZiPanTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        BaziTestSupport.freshEventBus();
    }


    /** Clicks a button of the bazi tab and returns the activity it starts, built from that intent. */
    private static <T extends Activity> T startFromTab(int button, Class<T> expected) {
        BaziTestSupport.saveContact();
        return startFromTab(Robolectric.buildActivity(MainActivity.class).setup().get(), button, expected);
    }

    private static <T extends Activity> T startFromTab(MainActivity main, int button, Class<T> expected) {
        main.findViewById(R.id.mHomeBaziRb).performClick();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        assertEquals("1990-三月-初五-午", intent.getStringExtra("lunarBirthdays"));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, for the years' line breaks
    public void decadeTableShowsTheLuckPillars() {
        DaYunPanActivity activity = startFromTab(R.id.tv_dayun_pan, DaYunPanActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_dayun);
        waitUntil("the decade table", () -> rv.getChildCount() > 0 && ((ViewGroup) rv.getChildAt(0)).getChildCount() > 5);
        ViewGroup table = (ViewGroup) rv.getChildAt(0);
        // getStartYear() 1 年 7 个月 20 天; rows: age, year, ten god, stem, branch
        assertEquals("出生后1年7个月20天起运", texts(table.getChildAt(0)));
        assertEquals("年份 1991 2001 2011 2021 2031 2041 2051 2061 2071 2081", texts(table.getChildAt(2)));
        // at 360dp each year stands on one line
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup years = (ViewGroup) table.getChildAt(2);
        for (int i = 0; i < years.getChildCount(); i++) assertEquals(1, ((TextView) years.getChildAt(i)).getLineCount());
        assertEquals("天干 庚 辛 壬 癸 甲 乙 丙 丁 戊 己", texts(table.getChildAt(4)));
        assertEquals("地支 辰 巳 午 未 申 酉 戌 亥 子 丑", texts(table.getChildAt(5)));
    }

    /**
     * A woman born solar 1988-07-08 午时 (lunar 五月廿五) starts her luck 0 年 5 个月 after birth, so no year stands before
     * the first decade: lunar-javascript getYun(0).getDaYun() 1/1988 戊午 … 91/2078 己酉, and each decade's getXiaoYun()
     * (1988 … 1997 under the first) a row of ten years under the table.
     */
    @Test
    public void decadeTableOfALuckStartingInTheFirstYearShowsTheSmallLuckRows() {
        BaziTestSupport.saveContact("F", "1988-五月-廿五-午", "1988-7-8-12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mHomeBaziRb).performClick();
        main.findViewById(R.id.tv_dayun_pan).performClick();
        DaYunPanActivity activity = Robolectric.buildActivity(DaYunPanActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_dayun);
        waitUntil("the decade table", () -> rv.getAdapter().getItemCount() == 11 && rv.getChildCount() > 0);
        ViewGroup table = (ViewGroup) rv.getChildAt(0);
        assertEquals("出生后0年5个月0天起运", texts(table.getChildAt(0)));
        assertEquals("年龄 1 11 21 31 41 51 61 71 81 91", texts(table.getChildAt(1)));
        assertEquals("年份 1988 1998 2008 2018 2028 2038 2048 2058 2068 2078", texts(table.getChildAt(2)));
        assertEquals("天干 戊 丁 丙 乙 甲 癸 壬 辛 庚 己", texts(table.getChildAt(4)));
        // the rows under the table, laid out tall enough to hold them all
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        String first = texts(rv.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(first, first.matches(".*1988.*1989.*1997.*") && first.matches(".*戊辰.*己巳.*丁丑.*"));
    }

    @Test
    public void paidDecadeTextsStayLockedAndOfferThePurchase() throws Exception {
        BaziTestSupport.signInWithContact();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the server's doushu/appFuncHide switch shows the paid texts
        waitUntil("appFuncHide", () -> (Boolean) SharedPreferencesUtils.getParam(main, "appFuncHide", false));
        DaYunPanActivity activity = startFromTab(main, R.id.tv_dayun_pan, DaYunPanActivity.class);
        RecyclerView texts = activity.findViewById(R.id.recyclerView);
        waitUntil("the paid texts", () -> texts.getChildCount() > 0);

        // doushu/baZiPanInfo answers allAuthority "N": the title shows, the text is covered
        View item = texts.getChildAt(0);
        assertEquals("大运走势", BaziTestSupport.texts(item.findViewById(R.id.name)));
        assertEquals(View.GONE, item.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.hideRl).getVisibility());
        item.findViewById(R.id.hideRl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_all_need).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), pay.getComponent().getClassName());
        assertEquals("AllPurchase", pay.getStringExtra("payType"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void yearTableShowsEveryYearFromBirth() {
        LiuNianPanActivity activity = startFromTab(R.id.tv_liunian_pan, LiuNianPanActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv_xiaoyun);
        waitUntil("the year table", () -> rv.getChildCount() > 0 && texts(rv.getChildAt(0)).contains("1990"));
        String first = texts(rv.getChildAt(0));
        // 1990 庚午, 1991 辛未 ... 1999 己卯 (the small luck 1990 癸未 stands before the first decade)
        assertTrue(first, first.matches(".*1990.*1991.*1999.*"));
        assertTrue(first, first.matches(".*庚午.*辛未.*壬申.*癸酉.*甲戌.*乙亥.*丙子.*丁丑.*戊寅.*己卯.*"));
        // at 360dp every row spans the list (its ten columns share the width)
        for (int i = 0; i < rv.getChildCount(); i++) assertEquals(rv.getWidth(), rv.getChildAt(i).getWidth());
    }
}
