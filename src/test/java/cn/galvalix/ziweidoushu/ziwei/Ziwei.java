package cn.galvalix.ziweidoushu.ziwei;

import static org.junit.Assert.assertTrue;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;
import cn.galvalix.ziweidoushu.paipan.data.GongWeiData;
import cn.galvalix.ziweidoushu.paipan.data.MingPanData;
import cn.galvalix.ziweidoushu.paipan.data.ShowSiHuaStarData;
import cn.galvalix.ziweidoushu.paipan.data.XingXingData;

/** Shared steps of the chart tests: the saved contact, the home chart list, waiting for the pages, taps. */
final class Ziwei {
    /** The 14 main stars; a palace's main stars are the ones of its stars in this list. */
    static final String MAIN_STARS = "紫微天机太阳武曲天同廉贞天府太阴贪狼巨门天相天梁七杀破军";

    private Ziwei() {
    }

    /** Saves one contact (male, lunar 1990 三月初五 午时) as the current person, as the drawer keeps it. */
    static List<UserDateInfo> saveContact() {
        return saveContact("7");
    }

    static List<UserDateInfo> saveContact(String id) {
        UserDateInfo info = new UserDateInfo();
        info.setId(id);
        info.setUserName("测试");
        info.setSex("M");
        info.setLunarBirthDay("1990-三月-初五-午");
        info.setBirthDay("1990-03-31-12");
        info.setYearZhu("庚午");
        info.setMingGong("武曲_丙戌_命宫戌_土五局");
        List<UserDateInfo> list = new ArrayList<>();
        list.add(info);
        SPUtils.putList("userDateInfoList", list);
        SPUtils.putInt("positions", 0);
        return list;
    }

    /** Saves one contact of that sex ("M" / "F") and birth (lunar "1985-八月-初三-卯", solar "1985-09-17-06") as the current person. */
    static void saveContact(String id, String sex, String lunar, String solar) {
        List<UserDateInfo> list = saveContact(id);
        list.get(0).setSex(sex);
        list.get(0).setLunarBirthDay(lunar);
        list.get(0).setBirthDay(solar);
        SPUtils.putList("userDateInfoList", list);
    }

    /**
     * Signs in through the login screen with the code the server sends, then uploads the saved contact as the
     * drawer's sync does and keeps the server's copy (with its id) as the current contact.
     */
    static void signInWithContact() throws Exception {
        StubServer.start();
        String phone = "138" + (10000000 + (int) (Math.random() * 89999999));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("the verify code", () -> StubServer.sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(StubServer.sentCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the login", () -> MKBaseData.getUserId() > 0);

        List<UserDateInfo> uploaded = new ArrayList<>();
        UserDataCenter.transferContact(saveContact("0"), MKBaseData.getUserId(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                uploaded.addAll(java.util.Arrays.asList(((TransferContactResponse) object).getData()));
            }

            @Override
            public void onFail(MKBaseObject object) {
            }

            @Override
            public void onError() {
            }
        });
        waitFor("the uploaded contact", () -> !uploaded.isEmpty());
        // screens of earlier tests still subscribed to the login event reload their contacts: let them finish first
        long until = System.currentTimeMillis() + 1500;
        waitFor("the other screens' contact reloads", () -> System.currentTimeMillis() > until);
        // the account's contacts (a screen of an earlier test may have uploaded its own); ours is the current one
        int mine = 0;
        while (!"测试".equals(uploaded.get(mine).getUserName())) mine++;
        SPUtils.putList("userDateInfoList", uploaded);
        SPUtils.putInt("positions", mine);
        SPUtils.putString("contactIds", uploaded.get(mine).getId());
    }

    /** The lunar date and hour of the device's clock (its time zone) */
    static Lunar lunarNow() {
        Calendar c = Calendar.getInstance();
        // the app names the hour by the lunar day and its 时 alone: 23:00 is that day's 子时, the one that begins it
        return Solar.fromYmdHms(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY) % 23, c.get(Calendar.MINUTE), 0).getLunar();
    }

    /** Idles the main looper until done (background HTTP and pages included), at most 10 s. */
    static void waitFor(String what, BooleanSupplier done) {
        Waits.until(what, done);
    }

    /** Opens the app's home tab and waits for the chart list the page computes. */
    static MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_san_he);
        waitFor("the chart list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 12);
        return activity;
    }

    /** Taps row position of a chart list and returns the intent the tap starts. */
    static Intent tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // replies already in (a chart may load its list twice) first, then lay the list out tall enough to hold every row
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View tappable = row.findViewById(R.id.rl_item);
        (tappable != null ? tappable : row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the chart view once (which places its palaces) and taps the palace of a branch. */
    static void tapPalace(View chart, java.util.Map<String, RectF> rects, String branch) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 1500);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 1500, Bitmap.Config.ARGB_8888)));
        RectF r = rects.get(branch);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** Branch -> "palace name|main stars|decade" of a drawn chart. */
    static TreeMap<String, String> palaces(MingPanData data) {
        TreeMap<String, String> out = new TreeMap<>();
        for (GongWeiData p : data.getGongWeiData().values()) {
            out.put(p.diZhi, (p.getGongWeiName() + "  ").substring(0, 2) + "|" + mainStars(p) + "|" + p.agePeriod_begin + "-" + p.agePeriod_end);
        }
        return out;
    }

    static String mainStars(GongWeiData p) {
        StringBuilder sb = new StringBuilder();
        for (XingXingData x : p.getXingxings().values()) {
            if (MAIN_STARS.contains(x.name)) sb.append(x.name);
        }
        return sb.toString();
    }

    /** The branch of the palace named 命宫 in a drawn chart. */
    static String soulBranch(MingPanData data) {
        for (GongWeiData p : data.getGongWeiData().values()) {
            if (p.getGongWeiName().startsWith("命宫")) return p.diZhi;
        }
        return null;
    }

    /** "name@branch index" of the four-transformation lines a chart view draws (its private list). */
    static List<String> lines(View chart) {
        List<String> out = new ArrayList<>();
        for (ShowSiHuaStarData s : (List<ShowSiHuaStarData>) field(chart, "siHuaStarData")) {
            out.add(s.getName() + "@" + s.getGongWeiIndex());
        }
        return out;
    }

    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw new AssertionError(e);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
