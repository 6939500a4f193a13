/*
 * Drives the report screens under Robolectric, each built from the intent its caller would send,
 * after a new account with one birth profile is signed in before every test. Most tests start a
 * screen through start and poll with Reports.waitFor until loaded content shows. They then assert
 * on views, chart data or the intent the screen starts next, which the shadow activity records
 * instead of launching. Two tests skip any screen: they inflate a report content block, feed it
 * hand-built JSON, and check chart colours and axis labels.
 */
package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.BatchYearActivity;
import cn.galvalix.ziweidoushu.paipan.GongWei.DaYunListActivity;
import cn.galvalix.ziweidoushu.report.ReportContentActivity;
import cn.galvalix.ziweidoushu.report.ReportIntroduceActivity;
import cn.galvalix.ziweidoushu.report.adapter.ContentAdapter;

import cn.galvalix.ziweidoushu.report.data.ReportItemContent;
import cn.galvalix.ziweidoushu.report.kingreport.KingReportActivity;
import cn.galvalix.ziweidoushu.report.kingreport.KingReportQuestionActivity;
import cn.galvalix.ziweidoushu.report.ui.ReportContentView2;
import cn.galvalix.ziweidoushu.report.ui.ReportContentView3;

/** The report screens the chart's cards and the report routing open, each from the intent its starter sends. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * Runs before each test, so every test gets a new account, made from a random phone number on
     * the StubServer, with its own contact id stored in preferences.
     */
    @Before
    public void signIn() throws Exception {
        Reports.signedInWithContact();
    }

    /**
     * Builds an intent aimed at the screen class, copies the given intent's extras into it, and
     * runs the activity through setup (create, start, resume, visible). Only the extras of the
     * passed intent are used, so callers pass a bare new Intent(). UnstartedScreensTest starts its
     * screens through this too.
     */
    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    @Test
    public void kingReportShowsEveryPalaceAndItsMasterQuestionOpensTheAnswers() {
        // The diPanBirthday key is put with a null value, so it is present but empty.
        KingReportActivity king = start(KingReportActivity.class, new Intent().putExtra("diPanBirthday", (String) null));
        // A visible scroll view is the test's sign that the report has loaded; the counts and
        // texts below are read only after it.
        Reports.waitFor(() -> king.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // One card per palace, twelve in all.
        assertEquals(12, ((ViewGroup) king.findViewById(R.id.flowlayout_gongwei)).getChildCount());
        assertEquals("先天", ((TextView) king.findViewById(R.id.name)).getText().toString());

        ViewGroup dashi = king.findViewById(R.id.flowlayout_dashi);
        // Clicks the first question link of the first master card; the shadow records the intent
        // it starts.
        dashi.getChildAt(0).findViewById(R.id.king_report_dashi_question_1).performClick();
        Intent ask = shadowOf(king).getNextStartedActivity();
        assertEquals(KingReportQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("命宫", ask.getStringExtra("gongWei"));

        // Replays the recorded intent unchanged, so the answer screen sees exactly the extras the
        // king report put in it, gongWei included.
        KingReportQuestionActivity answers = Robolectric.buildActivity(KingReportQuestionActivity.class, ask).setup().get();
        Reports.waitFor(() -> answers.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        TextView question = answers.findViewById(R.id.king_answer_1).findViewById(R.id.king_answer_item_title);
        assertEquals("命宫为什么是这样的格局？", question.getText().toString());
        // its function link goes, for a report not bought, to the report's sales page
        answers.findViewById(R.id.king_report_dashi_question_1).performClick();
        // getNextStartedActivity takes the next recorded intent, so this reads what the answer
        // screen started.
        Intent sales = shadowOf(answers).getNextStartedActivity();
        assertEquals(ReportIntroduceActivity.class.getName(), sales.getComponent().getClassName());
        // 14 is the report type that boughtReportShowsItsSectionsAndEnergyChart opens as 财富报告.
        assertEquals(14, sales.getIntExtra("ReportType", 0));
    }

    @Test
    public void kingReportColoursEachPalacesQuestionAndTagInItsOwnEnergyColour() {
        KingReportActivity king = start(KingReportActivity.class, new Intent().putExtra("diPanBirthday", (String) null));
        Reports.waitFor(() -> king.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        ViewGroup dashi = king.findViewById(R.id.flowlayout_dashi);
        java.util.Set<Integer> energies = new java.util.HashSet<>();
        for (int i = 0; i < dashi.getChildCount(); i++) {
            View card = dashi.getChildAt(i);
            Spanned title = (Spanned) ((TextView) card.findViewById(R.id.king_report_dashi_title)).getText();
            // Uses the first ForegroundColorSpan on the card title; a title with no span gives an
            // empty array and throws here.
            int energy = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor();
            // Each card's question link must have a background in the same colour as its title's
            // span.
            assertEquals(energy, colourOf(card.findViewById(R.id.king_report_dashi_question_1)));
            energies.add(energy);
        }
        // strong and weak palaces both show, and the palace cards' tags keep both colours too
        assertEquals(2, energies.size());
        ViewGroup cards = king.findViewById(R.id.flowlayout_gongwei);
        java.util.Set<Integer> tags = new java.util.HashSet<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            tags.add(colourOf(cards.getChildAt(i).findViewById(R.id.king_gongwei_tag_1)));
        }
        // Set equality: the palace tags use exactly the energy colours found above, however many
        // cards carry each.
        assertEquals(energies, tags);
    }

    /**
     * Reads the default colour of the view's GradientDrawable background; any other background
     * type fails with ClassCastException.
     */
    static int colourOf(View slot) {
        return ((GradientDrawable) slot.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void batchYearListsTwelveMonthsLockedUntilBought() {
        // The year goes in as a String, and the toolbar is expected to show it with 年 appended.
        BatchYearActivity batch = start(BatchYearActivity.class, new Intent().putExtra("year", "2026").putExtra("isViewed", false));
        RecyclerView rows = batch.findViewById(R.id.rv_batch_year);
        // Twelve rows, one per month.
        Reports.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("2026年", ((TextView) batch.findViewById(R.id.tv_toolbar)).getText().toString());
        // Creates and binds row 0 through the adapter by hand, with view type 0, so the row's
        // views exist without waiting on RecyclerView layout.
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(first, 0);
        // A month not bought hides its VIP part, and its locked text starts with 正月, the first
        // lunar month.
        assertEquals(View.GONE, first.itemView.findViewById(R.id.ll_item_vip).getVisibility());
        assertTrue(((TextView) first.itemView.findViewById(R.id.tv_month_no_vip)).getText().toString().startsWith("正月"));
    }

    @Test
    public void boughtReportShowsItsSectionsAndEnergyChart() {
        // what ReportTools.toReport sends for a bought wealth report
        ReportContentActivity report = start(ReportContentActivity.class, new Intent().putExtra("ReportType", 14)
                .putExtra("ReportDaYun", -1).putExtra("ReportOfYear", -1).putExtra("IsMine", true));
        ListView list = report.findViewById(R.id.list);
        Reports.waitFor(() -> list.getAdapter() != null);
        // The report type 14 sets the title 财富报告.
        assertEquals("财富报告", ((TextView) report.findViewById(R.id.tv_toolbar)).getText().toString());
        // header + heading + 12 palaces + chart + footer
        assertEquals(16, list.getAdapter().getCount());
        // 命宫 丙戌: its star, good star and transformation apart (武曲, 文曲, 武曲化权)
        java.util.ArrayList<View> stars = new java.util.ArrayList<>();
        // Row 2 is the first palace row. findViewsWithText with FIND_VIEWS_WITH_TEXT matches text
        // that contains the string, ignoring case, so exactly one view holds the three names
        // separated by single spaces.
        list.getAdapter().getView(2, null, list).findViewsWithText(stars, "武曲 文曲 武曲化权", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, stars.size());
        // Position 14 is the chart row: header 0, heading 1, palaces 2 through 13, chart 14,
        // footer 15.
        View chartRow = list.getAdapter().getView(14, null, list);
        BarChart chart = chartRow.findViewById(R.id.chart_pm_one);
        // The first data set has twelve entries, one per palace.
        assertEquals(12, chart.getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void reportBlockWithTwoLineChartsDrawsTheFirstWithItsOwnYears() throws Exception {
        // a line chart block (content type 2) with a five-year and a two-year chart
        JSONArray five = new JSONArray(), two = new JSONArray();
        // Five points, each labelled with its year plus 年; energy is the year mod 12, so it stays
        // within 0 to 11.
        for (int year = 2020; year < 2025; year++) five.put(new JSONObject().put("liuNian", year + "年").put("energy", year % 12));
        // A second chart of two points, whose labels must not reach the first chart's axis.
        for (int year = 2025; year < 2027; year++) two.put(new JSONObject().put("liuNian", year + "年").put("energy", year % 12));
        ReportContentView2 block = (ReportContentView2) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_report_content_2, null);
        block.setReportContent(new ReportItemContent(new JSONObject().put("contentType", 2).put("title", "运势曲线")
                .put("graphList", new JSONArray().put(five).put(two))));
        // The flow layout holds one child per graph; child 0 is the five-point chart.
        LineChart first = ((ViewGroup) block.findViewById(R.id.flowlayout)).getChildAt(0).findViewById(R.id.line_chart);
        // Measuring, laying out and drawing at 720 by 440 pixels runs the chart's render pass,
        // which formats axis labels, before the formatter is queried.
        first.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 720, 440);
        first.draw(new Canvas(Bitmap.createBitmap(720, 440, Bitmap.Config.ARGB_8888)));
        // Value 0 must format to the first label of the five-point chart, not a label of the
        // two-point one.
        assertEquals("2020年", first.getXAxis().getValueFormatter().getFormattedValue(0, first.getXAxis()));
    }

    @Test
    public void energyBarsWithAMembersOnlyLabelDrawEachSeriesInItsColumnsColour() throws Exception {
        // a bar chart block (content type 3): three coloured columns per palace, the third label for VIP members only,
        // seen by a user who is none
        JSONArray groups = new JSONArray(), labels = new JSONArray();
        // Two palaces, each with three columns of value 5 in three distinct colours.
        for (String palace : new String[]{"命宫", "兄弟"}) {
            JSONArray cols = new JSONArray();
            for (String colour : new String[]{"#D0021B", "#F5A623", "#4A90E2"}) cols.put(new JSONObject().put("color", colour).put("value", 5));
            groups.put(new JSONObject().put("name", palace).put("foreColor", "#333333").put("cols", cols));
        }
        for (String label : new String[]{"主星", "吉星", "煞星"}) {
            // Only the third label, 煞星, is marked isVip Y; the other two are N.
            labels.put(new JSONObject().put("text", label).put("bgColor", "#999999").put("isVip", label.equals("煞星") ? "Y" : "N"));
        }
        ReportContentView3 block = (ReportContentView3) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_report_content_3, null);
        block.setReportContent(new ReportItemContent(new JSONObject().put("contentType", 3).put("title", "宫位能量")
                .put("graph", new JSONObject().put("groups", groups).put("labels", labels))));
        BarChart chart = block.findViewById(R.id.chart_pm_one);
        // Data set index 2 is the third series. Its colour must still be the third column's
        // colour, though its label is for members only and the user is not one.
        assertEquals(android.graphics.Color.parseColor("#4A90E2"), chart.getData().getDataSetByIndex(2).getColor(0));
    }

    @Test
    public void reportSectionOfATypeTheAppDoesNotKnowShowsAsText() throws Exception {
        ReportContentActivity report = start(ReportContentActivity.class, new Intent().putExtra("ReportType", 14)
                .putExtra("ReportDaYun", -1).putExtra("ReportOfYear", -1).putExtra("IsMine", true));
        ListView list = report.findViewById(R.id.list);
        Reports.waitFor(() -> list.getAdapter() != null);
        // a section whose contentType (12) is newer than the app's types, after a known one
        java.util.ArrayList<ReportItemContent> contents = new java.util.ArrayList<>();
        contents.add(new ReportItemContent(new JSONObject("{\"contentType\":0,\"title\":\"财富报告\"}")));
        contents.add(new ReportItemContent(new JSONObject("{\"contentType\":12,\"title\":\"新栏目\",\"items\":[{\"text\":\"内容\"}]}")));
        // The adapter gets report type 14, the same as the activity's extras, and replaces the
        // adapter the screen loaded.
        ContentAdapter adapter = new ContentAdapter(contents, report, 14);
        list.setAdapter(adapter);
        // Two rounds of measure, layout and notifyDataSetChanged make the ListView create and bind
        // its rows, so the sections' views are in the window before the text is searched.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            adapter.notifyDataSetChanged();
        }
        // Reports.shows searches the whole decor view for a view whose text contains the string.
        assertTrue(Reports.shows(report, "新栏目"));
    }

    @Test
    public void decadeListsThirdRowShowsAndSellsTheThirdDecade() {
        // the decade report list, as my reports (MineReportActivity) open it
        DaYunListActivity decades = start(DaYunListActivity.class, new Intent());
        ListView rows = decades.findViewById(R.id.list);
        // Twelve decade rows.
        Reports.waitFor(() -> rows.getAdapter().getCount() == 12);
        // Clicks position 2, the third row, with no view. Reports.buy opens the sales page from
        // the started intent, waits for 大运运势（3）, taps buy and returns the pay intent, whose DaYun
        // must be 3, position plus one.
        rows.performItemClick(null, 2, 0);
        assertEquals(3, Reports.buy(shadowOf(decades).getNextStartedActivity(), "大运运势（3）").getIntExtra("DaYun", 0));
    }

    @Test
    public void decadeReportAsksForTheDecadeItIsOpenedFor() {
        // what the decade list's row sends for a bought decade (ReportTools.toReport)
        ReportContentActivity report = start(ReportContentActivity.class, new Intent().putExtra("ReportType", 12)
                .putExtra("ReportDaYun", 3).putExtra("ReportOfYear", -1).putExtra("IsMine", true).putExtra("ReportContactId", ""));
        ListView list = report.findViewById(R.id.list);
        Reports.waitFor(() -> list.getAdapter() != null);
        // The decade number from ReportDaYun shows as 第3大运.
        assertTrue(Reports.shows(report, "第3大运"));
        // its 命宫 row is the decade's: two palaces on from the natal 戌 (a man born in a yang year), 戊子
        java.util.ArrayList<View> ming = new java.util.ArrayList<>();
        // Row 2 is the 命宫 row, as in the wealth report.
        list.getAdapter().getView(2, null, list).findViewsWithText(ming, "戊子宫", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, ming.size());
    }
}
