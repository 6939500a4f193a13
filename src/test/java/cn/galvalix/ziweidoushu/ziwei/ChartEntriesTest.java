package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.SingleWebViewActivity;
import cn.galvalix.ziweidoushu.activity.dipan.DiPanActivity;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.MKSharePictureDialog;
import cn.galvalix.ziweidoushu.paipan.MingPanActivity;
import cn.galvalix.ziweidoushu.paipan.SanHePanActivity;
import cn.galvalix.ziweidoushu.paipan.paipan.SanHeMingPanView;

/** The other ways into a chart: the 地盘/人盘 lists, the 排盘 button of a web page, and sharing a chart picture. */
@RunWith(RobolectricTestRunner.class)
public class ChartEntriesTest {
    private MainActivity home;

    @Before
    public void openHome() {
        Ziwei.saveContact();
        home = Ziwei.home();
    }

    private static SanHePanActivity chartFor(Intent intent) {
        assertEquals(SanHePanActivity.class.getName(), intent.getComponent().getClassName());
        SanHePanActivity activity = Robolectric.buildActivity(SanHePanActivity.class, intent).setup().get();
        SanHeMingPanView chart = activity.findViewById(R.id.san_pan_view);
        Ziwei.waitFor("the chart", () -> chart.mMingPanData != null);
        return activity;
    }

    private static String title(SanHePanActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar)).getText().toString();
    }

    @Test
    public void diPanAndRenPanListTheirChartsAndOpenThem() {
        String[] types = {"地", "人"};
        for (int row = 7; row <= 8; row++) {
            Intent intent = Ziwei.tapRow(home, R.id.rv_san_he, row);
            assertEquals(DiPanActivity.class.getName(), intent.getComponent().getClassName());
            DiPanActivity list = Robolectric.buildActivity(DiPanActivity.class, intent).setup().get();
            // the seven layers, natal to minute, and the bottom row
            assertEquals(8, ((RecyclerView) list.findViewById(R.id.rv_san_he)).getAdapter().getItemCount());

            Intent open = Ziwei.tapRow(list, R.id.rv_san_he, 2);
            assertEquals(types[row - 7], open.getStringExtra("types"));
            assertEquals(2, open.getIntExtra("paiPanType", -1));
            SanHePanActivity chart = chartFor(open);
            assertEquals("流年" + types[row - 7] + "盘", title(chart));
            assertEquals("武曲", Ziwei.mainStars(((SanHeMingPanView) chart.findViewById(R.id.san_pan_view)).mMingPanData.getGongWeiDataByDiZhi("戌")));
        }
    }

    @Test
    public void paiPanButtonOfAWebPageOpensTheNatalChart() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SingleWebViewActivity.class);
        page.putExtra("url", "about:blank");
        page.putExtra("title", "用户协议");
        page.putExtra("isShowIcon", true);
        SingleWebViewActivity web = Robolectric.buildActivity(SingleWebViewActivity.class, page).setup().get();
        web.findViewById(R.id.paipan).performClick();
        Intent mingPan = shadowOf(web).getNextStartedActivity();
        assertEquals(MingPanActivity.class.getName(), mingPan.getComponent().getClassName());
        MingPanActivity forward = Robolectric.buildActivity(MingPanActivity.class, mingPan).setup().get();
        SanHePanActivity chart = chartFor(shadowOf(forward).getNextStartedActivity());
        assertEquals("先天命盘", title(chart));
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
        int before = pictures.list().length;
        dialog.findViewById(R.id.ll_share_wechat).performClick();
        Ziwei.waitFor("the share answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, pictures.list().length);
    }
}
