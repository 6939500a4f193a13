/*
 * Adds a person through AddUserActivity's UI and catches the posted MessageEvent. It asserts that
 * the date conversion done in each direction fills the other birthday. A third test draws the hour
 * wheel of the date dialog and checks that the late 子 hour item is laid out on a single line.
 */
package cn.galvalix.ziweidoushu.almanac;

import static cn.galvalix.ziweidoushu.almanac.AlmanacSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.Waits;
import cn.galvalix.ziweidoushu.activity.user.AddUserActivity;
import cn.galvalix.ziweidoushu.eventBus.MessageEvent;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.UserDateSelect;
import cn.galvalix.ziweidoushu.paipan.userinfo.edit.WheelView;
import cn.galvalix.ziweidoushu.widget.AddUserBean;

/**
 * Adding a person converts the picked birthday: a solar date to lunar through the js_embeded page
 * (PerpetualCalendar.convertGregorianDate2LunarDate), a lunar date to solar through LunarCalendar.
 * The date dialog opens on 2000-01-01, the first hour (子时); 2000-01-01 was 1999 冬月廿五, and 2000 正月初一 was 2000-02-05.
 */
@RunWith(RobolectricTestRunner.class)
public class AddUserDateTest {
    @Rule
    public final TestRule settled = Waits.settled();

    /**
     * It is set by onEvent on the thread that EventBus delivers on, and stays null until the
     * activity posts; the tests poll it with waitUntil.
     */
    private AddUserBean added;

    @Subscribe
    public void onEvent(MessageEvent event) {
        added = event.getUserBean();
    }

    @Before
    public void listen() {
        // The test registers in @Before and unregisters in @After so the default bus never holds a
        // finished test's instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * pick fills the name and male sex, opens the date dialog at its default date, optionally
     * switches it to lunar, confirms, and then presses add.
     */
    private void pick(boolean lunar) {
        AddUserActivity activity = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user)).setText("李四");
        activity.findViewById(R.id.rb_man).performClick();
        activity.findViewById(R.id.tv_date).performClick();
        // The date dialog opened by the tv_date click is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (lunar) {
            dialog.findViewById(R.id.userinfo_lunar).performClick();
        }
        dialog.findViewById(R.id.userinfo_date_ok).performClick();
        activity.findViewById(R.id.btn_adduser).performClick();
    }

    @Test
    public void solarBirthdayIsConvertedToLunarByThePage() {
        pick(false);
        // The solar-to-lunar conversion goes through a page asynchronously, so the event arrives
        // later and the test must wait.
        waitUntil("the added person", () -> added != null);
        assertEquals("阴历1999年-冬月-廿五-子时", added.getLunarBirthday());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hourWheelShowsTheLateZiShiItemWhole() throws Exception {
        // the add screen's date dialog, on a screen without a page: this sandbox cannot load the pages' script engine again
        new UserDateSelect(Robolectric.buildActivity(Activity.class).setup().get(), R.layout.userinfo_date).showSelectDialog();
        WheelView hours = ShadowDialog.getLatestDialog().findViewById(R.id.userinfo_time);
        // Item 12 is the hour the assertion below expects, 23:00-23:59.
        hours.setCurrentItem(12);
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel is drawn onto a bitmap under native graphics so its item TextViews get real
        // layouts whose lines can be counted.
        hours.draw(new Canvas(Bitmap.createBitmap(hours.getWidth(), hours.getHeight(), Bitmap.Config.ARGB_8888)));
        // cachedViews is private, so reflection reads the views the wheel drew.
        Field shown = WheelView.class.getDeclaredField("cachedViews");
        shown.setAccessible(true);
        // The assertion expects slot 3 of those cached views to hold the current item.
        TextView item = (TextView) ((View[]) shown.get(hours))[3];
        // A line count of 1 means the label did not wrap.
        assertEquals("23:00-23:59 晚子时 1", item.getText() + " " + item.getLayout().getLineCount());
    }

    @Test
    public void lunarBirthdayGetsItsSolarDate() {
        pick(true);
        waitUntil("the added person", () -> added != null);
        // The month and day are unpadded, and the hour keeps its 子时 name.
        assertEquals("2000-2-5-子时", added.getSolarBirthday());
    }
}
