package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nlf.calendar.Lunar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanAdapter;
import cn.galvalix.ziweidoushu.paipan.MingPanAnalyActivity;
import cn.galvalix.ziweidoushu.paipan.MingPanListObject;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShareBitmapUtils;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;
import cn.galvalix.ziweidoushu.pay.DredgePay;

/** The parts of the San-He chart screen that the backend answers: the palace list, the energy line, the analysis. */
@RunWith(RobolectricTestRunner.class)
public class SanHePanServerTest {

    private static SanHePanActivity open(MainActivity home, int row) {
        Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        SanHeMingPanView chart = activity.findViewById(R.id.san_pan_view);
        Ziwei.waitFor("the chart", () -> chart.mMingPanData != null);
        return activity;
    }

    private static MingPanAdapter palaceList(SanHePanActivity activity) {
        return (MingPanAdapter) ((RecyclerView) activity.findViewById(R.id.rv_pan)).getAdapter();
    }

    @Test
    public void unpaidPalaceOfTheServersListLeadsToThePayDialog() throws Exception {
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        Ziwei.waitFor("the server's palace list", () -> palaceList(activity).getItemCount() > 0
                && ((MingPanListObject) palaceList(activity).getMingPanListObjects().get(0)).getTitle().contains("·"));
        MingPanListObject first = (MingPanListObject) palaceList(activity).getMingPanListObjects().get(0);
        assertTrue(first.getTitle(), first.getTitle().startsWith("命宫"));
        assertTrue(first.getSubTitle(), first.getSubTitle().contains("武曲"));

        Ziwei.tapRow(activity, R.id.rv_pan, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_need).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DredgePay.class.getName(), next.getComponent().getClassName());
        assertEquals("SinglePurchase", next.getStringExtra("payType"));
        assertEquals("命宫", next.getStringExtra("gongweiName"));
        // the row showing 夫妻 is paid for as 夫妻 (the screen maps a row's position to its own palace order)
        assertEquals("夫妻", payFor(activity, "夫妻"));
    }

    /** Taps the palace row whose title starts with the name (not yet paid for) and returns the palace its pay dialog's
     *  all-purchase is for */
    private static String payFor(SanHePanActivity activity, String palace) {
        int row = 0;
        while (!((MingPanListObject) palaceList(activity).getMingPanListObjects().get(row)).getTitle().startsWith(palace)) {
            row++;
        }
        Ziwei.tapRow(activity, R.id.rv_pan, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_all_need).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra("gongweiName");
    }

    @Test
    public void palaceListAsksToSignInFirst() throws Exception {
        StubServer.start();
        Ziwei.saveContact();
        SanHePanActivity activity = open(Ziwei.home(), 0);
        Ziwei.waitFor("the palace list", () -> palaceList(activity).getItemCount() > 0);
        assertEquals(LoginActivity.class.getName(), Ziwei.tapRow(activity, R.id.rv_pan, 0).getComponent().getClassName());
    }

    @Test
    public void dayHourAndMinuteChartsShowTheEnergyOfTheirTime() throws Exception {
        StubServer.start();
        Ziwei.saveContact();
        // signed out, the request names nobody the server knows: no energy is made up
        MingPanData unknown = ((SanHeMingPanView) open(Ziwei.home(), 4).findViewById(R.id.san_pan_view)).mMingPanData;
        long until = System.currentTimeMillis() + 2000;
        Ziwei.waitFor("the energy reply", () -> System.currentTimeMillis() > until);
        assertNull(unknown.getEnergyStr());

        Ziwei.signInWithContact();
        MainActivity home = Ziwei.home();
        Lunar now = Ziwei.lunarNow();
        String[] ganZhi = {now.getDayInGanZhi(), now.getTimeInGanZhi(), now.getTimeInGanZhi()};
        for (int row = 4; row <= 6; row++) {
            MingPanData data = ((SanHeMingPanView) open(home, row).findViewById(R.id.san_pan_view)).mMingPanData;
            Ziwei.waitFor("the energy of row " + row, () -> data.getEnergyStr() != null);
            assertTrue("row " + row + ": " + data.getGanzhi() + " expected " + ganZhi[row - 4], data.getGanzhi().startsWith(ganZhi[row - 4]));
            assertTrue(data.getEnergyStr(), data.getEnergyStr().startsWith("能量"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analysisOfAViewedPalaceShowsThePalacePictureAndTheServersText() throws Exception {
        Ziwei.saveContact();
        Ziwei.signInWithContact();
        // the palace picture and the intent the chart's palace list sends for a palace already viewed
        // (SanHePanActivity.isShowJiXi); read back under Robolectric's native graphics
        ShareBitmapUtils.putBitmap(RuntimeEnvironment.getApplication(), "gongweiImage", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MingPanAnalyActivity.class);
        intent.putExtra("gongWeiName", "命宫");
        intent.putExtra("mingPanType", 0);
        MingPanAnalyActivity activity = Robolectric.buildActivity(MingPanAnalyActivity.class, intent).setup().get();
        assertEquals(40, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_gong)).getDrawable()).getBitmap().getWidth());
        TextView mainStar = activity.findViewById(R.id.tv_main_star);
        Ziwei.waitFor("the analysis", () -> mainStar.getText().length() > 0);
        assertEquals("武曲", mainStar.getText().toString());
        assertEquals("命宫解析", ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString());
    }
}
