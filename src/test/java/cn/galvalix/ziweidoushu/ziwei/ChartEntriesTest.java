/*
 * Checks the routes into the San-He chart screen (SanHePanActivity) other than the home list's own
 * chart rows. These routes are the 地盘/人盘 rows that pass through DiPanActivity, the 排盘 button of
 * SingleWebViewActivity that goes through MingPanActivity, and the share button of a chart. Each
 * test captures the Intent a tap would start and builds the target activity itself with
 * Robolectric. chartFor then waits until the chart view holds its MingPanData. The home screen in
 * `home` is built after a contact is saved, so its rows describe that contact. A test that needs
 * another person saves that contact and builds home again.
 */
package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.TreeMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.dipan.DiPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.MingPanActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanAdapter;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;

/** The other ways into a chart: the 地盘/人盘 lists, the 排盘 button of a web page, and sharing a chart picture. */
@RunWith(RobolectricTestRunner.class)
public class ChartEntriesTest {
    @Rule
    public final TestRule settled = Waits.settled();

    private MainActivity home;

    @Before
    public void openHome() {
        // The contact must be saved before home is built, because the rows are made from the saved
        // contact when the screen is set up.
        Ziwei.saveContact();
        home = Ziwei.home();
    }

    private static SanHePanActivity chartFor(Intent intent) {
        // Fails early when a tap leads somewhere other than the chart screen, so a wrong route is
        // not reported as a missing chart.
        assertEquals(SanHePanActivity.class.getName(), intent.getComponent().getClassName());
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        SanHeMingPanView chart = activity.findViewById(R.id.san_pan_view);
        // setup() can return before the view has its data, so this polls until mMingPanData is
        // set; callers can then read it directly.
        Ziwei.waitFor("the chart", () -> chart.mMingPanData != null);
        return activity;
    }

    private static String title(SanHePanActivity activity) {
        // Reads the toolbar text, which names the layer and chart type, e.g. 先天地盘.
        return ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString();
    }

    /**
     * The earth (地盘) and human (人盘) charts of a woman born lunar 1985 八月初三 卯时, whose natal body palace is 子 and
     * 福德 is 申: palace, main stars and decade per branch, from iztro 2.6.1 under node: astro.withOptions({type: 'lunar',
     * dateStr: '1985-8-3', timeIndex: 3, gender: '女', astroType: 'earth' | 'human', language: 'zh-CN'}).
     */
    private static final String[][] EARTH = {{"寅", "福德||26-35"}, {"卯", "田宅|廉贞破军|36-45"}, {"辰", "事业||46-55"},
            {"巳", "交友|天府|56-65"}, {"午", "迁移|天同太阴|66-75"}, {"未", "疾厄|武曲贪狼|76-85"}, {"申", "财帛|太阳巨门|86-95"},
            {"酉", "子女|天相|96-105"}, {"戌", "夫妻|天机天梁|106-115"}, {"亥", "兄弟|紫微七杀|116-125"}, {"子", "命宫||6-15"}, {"丑", "父母||16-25"}};
    /**
     * Each value splits on "|" and "-" into four parts. For example "迁移|紫微天府|62-71" gives 迁移,
     * 紫微天府, 62 and 71. An empty star field such as "福德||26-35" keeps its empty middle part, so the
     * indexes stay the same.
     */
    private static final String[][] HUMAN = {{"寅", "迁移|紫微天府|62-71"}, {"卯", "疾厄|太阴|72-81"}, {"辰", "财帛|贪狼|82-91"},
            {"巳", "子女|巨门|92-101"}, {"午", "夫妻|廉贞天相|102-111"}, {"未", "兄弟|天梁|112-121"}, {"申", "命宫|七杀|2-11"},
            {"酉", "父母|天同|12-21"}, {"戌", "福德|武曲|22-31"}, {"亥", "田宅|太阳|32-41"}, {"子", "事业|破军|42-51"}, {"丑", "交友|天机|52-61"}};

    @Test
    public void diPanAndRenPanListTheChartsWithMingGongOnTheBodyPalaceAndOnFuDe() {
        // Replaces the default contact with this woman and rebuilds home, so rows 7 and 8 are
        // charted for her.
        Ziwei.saveContact("8", "F", "1985-八月-初三-卯", "1985-09-17-06");
        home = Ziwei.home();
        String[] types = {"地", "人"};
        String[][][] charts = {EARTH, HUMAN};
        // Nominal age counts the birth year as 1. For example, lunar year 2025 gives 2025 - 1985 +
        // 1 = 41.
        int age = Ziwei.lunarNow().getYear() - 1985 + 1;
        // Home rows 7 and 8 are the 地 and 人 entries, so row - 7 picks both the type label and the
        // expected table.
        for (int row = 7; row <= 8; row++) {
            Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
            assertEquals(DiPanActivity.class.getName(), intent.getComponent().getClassName());
            DiPanActivity list = Robolectric.buildActivity(DiPanActivity.class, intent).setup().get();
            RecyclerView rows = list.findViewById(R.id.rv_san_he);
            // the seven layers, natal to minute, and the bottom row
            assertEquals(8, rows.getAdapter().getItemCount());
            TreeMap<String, String> expected = new TreeMap<>();
            String decade = null;
            for (String[] p : charts[row - 7]) {
                expected.put(p[0], p[1]);
                String[] range = p[1].split("[|-]");
                // Finds the branch whose decade range holds the age. At 41 this is 卯 (36-45) in
                // EARTH and 亥 (32-41) in HUMAN. The value stays null if no range holds the age.
                if (age >= Integer.parseInt(range[2]) && age <= Integer.parseInt(range[3])) decade = p[0];
            }
            // Only the natal, decade and year layers are opened, out of the eight rows counted
            // above.
            for (int layer = 0; layer <= 2; layer++) {
                Intent open = Ziwei.tapRow(list, R.id.rv_san_he, layer);
                assertEquals(types[row - 7], open.getStringExtra("types"));
                // The list passes the tapped layer index as paiPanType, with -1 as the default
                // when the extra is absent.
                assertEquals(layer, open.getIntExtra("paiPanType", -1));
                SanHePanActivity chart = chartFor(open);
                MingPanData data = ((SanHeMingPanView) chart.findViewById(R.id.san_pan_view)).mMingPanData;
                // each layer's 命宫 is the palace its row names
                String subType = ((SanHePanAdapter) rows.getAdapter()).getSanhePanListModels().get(layer).getSubType();
                // The row's subtype, after its first character, must equal the branch on which the
                // opened chart puts 命宫.
                assertEquals(subType.substring(1), Ziwei.soulBranch(data));
                if (layer == 0) {
                    assertEquals("先天" + types[row - 7] + "盘", title(chart));
                    assertEquals(expected, Ziwei.palaces(data));
                } else if (layer == 1) {
                    assertEquals(decade, Ziwei.soulBranch(data)); // the running decade of that chart
                    assertEquals("大运" + types[row - 7] + "盘", title(chart));
                } else {
                    assertEquals("流年" + types[row - 7] + "盘", title(chart));
                }
            }
        }
    }

    /** 当前男盘 / 当前女盘 open the chart of a birth now; each row shows that chart's 命宫 干支, not the contact's. */
    @Test
    public void currentChartRowsShowTheMingGongOfTheChartTheyOpen() {
        RecyclerView list = home.findViewById(R.id.rv_san_he);
        for (int row = 9; row <= 10; row++) {
            Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
            // The text the home row shows is read before the chart is opened, so it is compared
            // with the chart that the same tap starts.
            String shown = ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_sub_type)).getText().toString();
            MingPanData data = ((SanHeMingPanView) chartFor(intent).findViewById(R.id.san_pan_view)).mMingPanData;
            String soul = null;
            for (GongWeiData p : data.getGongWeiData().values()) {
                // Keeps the stem and branch of the palace named 命宫. If there is no such palace,
                // soul stays null and the check below fails.
                if (p.getGongWeiName().startsWith("命宫")) soul = p.tianGan + p.diZhi;
            }
            assertTrue(shown + " / " + soul, shown.startsWith(soul + " "));
        }
    }

    @Test
    public void paiPanButtonOfAWebPageOpensTheNatalChart() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SingleWebViewActivity.class);
        // A blank page is used so no content needs to load before the button is clicked.
        page.putExtra("url", "about:blank");
        page.putExtra("title", "用户协议");
        page.putExtra("isShowIcon", true);
        SingleWebViewActivity web = Robolectric.buildActivity(SingleWebViewActivity.class, page).setup().get();
        web.findViewById(R.id.paipan).performClick();
        // The button starts MingPanActivity, which forwards on to the chart screen. That is why
        // two started intents are followed.
        Intent mingPan = shadowOf(web).getNextStartedActivity();
        assertEquals(MingPanActivity.class.getName(), mingPan.getComponent().getClassName());
        MingPanActivity forward = Robolectric.buildActivity(MingPanActivity.class, mingPan).setup().get();
        SanHePanActivity chart = chartFor(shadowOf(forward).getNextStartedActivity());
        assertEquals("先天命盘", title(chart));
        // 戌 holding 武曲 is the natal 命宫 of the default contact, so the forwarded chart is that
        // person's natal chart.
        assertEquals("武曲", Ziwei.mainStars(((SanHeMingPanView) chart.findViewById(R.id.san_pan_view)).mMingPanData.getGongWeiDataByDiZhi("戌")));
    }

    @Test
    public void sharingAChartPictureGoesToTheShareServiceWhichIsNotAvailableHere() {
        SanHePanActivity chart = chartFor(Ziwei.tapRow(home, R.id.rv_san_he, 0));
        // the user allows the storage permissions the share asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        chart.findViewById(R.id.rl_share).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof MKSharePictureDialog);
        // the chart's picture goes to the app's own pictures folder
        java.io.File pictures = new java.io.File(AppData.imageFolderPath);
        assertTrue(pictures.getPath(), pictures.getPath().endsWith("/Android/data/cn.galvalix.ziweidoushu/Pictures"));
        // The file count is taken before sharing, so the one picture written by the share can be
        // counted.
        int before = pictures.list().length;
        dialog.findViewById(R.id.ll_share_wechat).performClick();
        Ziwei.waitFor("the share answer", () -> ShadowToast.getLatestToast() != null);
        // The share reports failure with a toast, yet the file count below still grows by one: the
        // picture is saved before the share is attempted.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, pictures.list().length);
    }
}
