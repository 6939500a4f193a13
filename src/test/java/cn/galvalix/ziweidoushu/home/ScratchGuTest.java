package cn.galvalix.ziweidoushu.home;

import static cn.galvalix.ziweidoushu.home.Home.*;

import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.sdk.utils.MKConstants;

@RunWith(RobolectricTestRunner.class)
public class ScratchGuTest {
    @Test
    public void gu() {
        MainActivity home = Home.startHome().get();
        menu(home, 0);
        AddUserActivity add = Robolectric.buildActivity(AddUserActivity.class, nextStarted(home)).setup().get();
        ((EditText) add.findViewById(R.id.et_user)).setText("古人");
        add.findViewById(R.id.rb_man).performClick();
        add.findViewById(R.id.tv_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gudai).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_date_ok).performClick();
        System.out.println("GU date " + ((android.widget.TextView) add.findViewById(R.id.tv_date)).getText());
        add.findViewById(R.id.btn_adduser).performClick();
        waitFor("added", () -> contacts(home).size() == 2);
        for (int i = 0; i < 30; i++) { idle(); try { Thread.sleep(100); } catch (Exception e) {} }
        System.out.println("GU contact " + cn.galvalix.sdk.networks.jsonUtils.JSONUtil.objectToJson(contacts(home).get(1)));
        System.out.println("GU ISGU=" + MKConstants.ISGU + " rows=" + charts(home).getAdapter().getItemCount()
            + " bazi=" + home.findViewById(R.id.mHomeBaziRb).getVisibility() + " tongsheng=" + home.findViewById(R.id.tongsheng).getVisibility());
        for (int i = 0; i < charts(home).getAdapter().getItemCount() - 1; i++) {
            System.out.println("GU row " + i + " " + ((android.widget.TextView) row(charts(home), i).findViewById(R.id.tv_pan_type)).getText());
        }
    }
}
