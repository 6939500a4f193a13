package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.paipan.GongWei.DaYunListActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.LiuYueYunShiReportListActivity;
import cn.galvalix.ziweidoushu.report.QuestionAnswerDetailActivity;
import cn.galvalix.ziweidoushu.report.dayun.LiuYueAnswerActivity;
import cn.galvalix.ziweidoushu.report.dayun.gongwei.ReportGongWeiJieXiActivity;

/** The question and answer screens, each from the intent its starter sends. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {
    @Rule
    public final TestRule settled = Waits.settled();

    @Before
    public void signIn() throws Exception {
        Reports.signedInWithContact();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void decadePalaceReadingAndTheYearsMonthlyReportsShowTheirContent() {
        // what the decade grid (ReportDaYunLiuNianGridView) sends for a palace and for the year's monthly reports
        ReportGongWeiJieXiActivity reading = ReportScreensTest.start(ReportGongWeiJieXiActivity.class, new Intent()
                .putExtra(ReportGongWeiJieXiActivity.DaYun, "3").putExtra(ReportGongWeiJieXiActivity.GongWei, "财帛").putExtra("IsMine", true)
                .putExtra(ReportGongWeiJieXiActivity.TimeType, ReportGongWeiJieXiActivity.TimeType_DaYun));
        ListView list = reading.findViewById(R.id.list);
        Reports.waitFor(() -> list.getAdapter() != null);
        assertEquals("大运运势", text(reading, R.id.tv_toolbar));
        // header + heading + the one palace + chart + footer
        assertEquals(5, list.getAdapter().getCount());

        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        LiuYueYunShiReportListActivity monthly = ReportScreensTest.start(LiuYueYunShiReportListActivity.class,
                new Intent().putExtra(LiuYueYunShiReportListActivity.LiuNianLiuYueBaoGao, year));
        assertEquals(year + "年流月报告", text(monthly, R.id.title));
        ListView banners = monthly.findViewById(R.id.list);
        Reports.waitFor(() -> banners.getAdapter().getCount() == 14); // header + twelve months + footer
        // a banner is only its picture: the replacement serves one with the month on it
        Reports.showsPicture(banners.getAdapter().getView(1, null, banners).findViewById(R.id.image));
    }

    @Test
    public void decadeReportListShowsEachDecadesPicture() {
        DaYunListActivity decades = ReportScreensTest.start(DaYunListActivity.class, new Intent());
        ListView banners = decades.findViewById(R.id.list);
        Reports.waitFor(() -> banners.getAdapter().getCount() == 12);
        Reports.showsPicture(banners.getAdapter().getView(0, null, banners).findViewById(R.id.image));
    }

    @Test
    public void myQuestionShowsItsAnswer() {
        // what MineReportActivity sends for a bought must-know question
        QuestionAnswerDetailActivity answer = ReportScreensTest.start(QuestionAnswerDetailActivity.class, new Intent()
                .putExtra("QuestionType", 16).putExtra("YinYuanCode", "3").putExtra("YEAR", 2026).putExtra("TITLE", "我的夫妻宫说明了什么？"));
        Reports.waitFor(() -> text(answer, R.id.answer_items).contains("吉星"));
        assertEquals("我的夫妻宫说明了什么？", text(answer, R.id.title));
        assertTrue(text(answer, R.id.yinyuan_introduce).startsWith("夫妻"));
    }

    @Test
    public void anAnswerKeepsItsStarWordsApart() {
        // the must-know answer of 命宫 (丙戌: 武曲, with 文曲 and the birth year's 武曲化权)
        QuestionAnswerDetailActivity answer = ReportScreensTest.start(QuestionAnswerDetailActivity.class, new Intent()
                .putExtra("QuestionType", 16).putExtra("YinYuanCode", "1").putExtra("YEAR", 2026).putExtra("TITLE", "我的命宫说明了什么？"));
        Reports.waitFor(() -> text(answer, R.id.answer_items).contains("吉星"));
        assertTrue(text(answer, R.id.answer_items), text(answer, R.id.answer_items).contains("文曲 武曲化权"));
    }

    @Test
    public void myMonthQuestionShowsEachPalacesFortuneInTheMonthAsked() {
        // what MineReportActivity sends for a month question ("YJX"); the month's 命宫: from the year's branch back to the
        // birth month (三), on to the birth hour (午) is 正月, then forward: 2026 三月 on 子, 2027 八月 on 午 (natal: 丙戌)
        String[][] asked = {{"2026", "三月", "戊子宫"}, {"2027", "八月", "壬午宫"}};
        for (String[] m : asked) {
            LiuYueAnswerActivity month = ReportScreensTest.start(LiuYueAnswerActivity.class, new Intent().putExtra("YEAR", Integer.parseInt(m[0]))
                    .putExtra("YinYuanCode", "5").putExtra("QuestionType", 7).putExtra("", 1).putExtra("LiuYue_Month", m[1]));
            Reports.waitFor(() -> text(month, R.id.xiantian_introduce).contains("交友"));
            assertTrue(text(month, R.id.xiantian_introduce), text(month, R.id.xiantian_introduce).matches("(?s).*命宫  能量\\d+\n\n" + m[2] + ".*"));
        }
    }
}
