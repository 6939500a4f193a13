package cn.galvalix.ziweidoushu.bazi;

import static org.junit.Assert.fail;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import cn.galvalix.sdk.base.MKBaseData;
import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.R;
import cn.galvalix.ziweidoushu.activity.user.LoginActivity;

/** Shared steps of the bazi tests: the saved contact, signing in with it, a bounded wait, reading rows. */
final class BaziTestSupport {
    private BaziTestSupport() {
    }

    /**
     * Robolectric keeps static state between the tests of a class, so the activities of earlier tests (never
     * destroyed) would still receive this test's EventBus events (login, contact): start each test with a new bus.
     */
    static void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** One saved contact, selected: male, lunar 1990 三月初五 午时 (solar 1990-03-31 12:00). */
    static void saveContact() {
        saveContact("M", "1990-三月-初五-午", "1990-3-31-12");
    }

    /** One saved contact, selected, of that sex ("M" / "F") and birth (lunar "1990-三月-初五-午", solar "1990-3-31-12"). */
    static void saveContact(String sex, String lunar, String solar) {
        UserDateInfo info = new UserDateInfo();
        info.setId("1");
        info.setUserName("张三");
        info.setSex(sex);
        info.setLunarBirthDay(lunar);
        info.setBirthDay(solar);
        info.setMingGong("紫微_命宫_子");
        SPUtils.putList("userDateInfoList", Collections.singletonList(info));
        SPUtils.putInt("positions", 0);
    }

    /**
     * Signs in through the login screen with the code the stub server sends, then uploads the saved contact as the
     * drawer's sync does and keeps the server's copy (with its id) as the current contact.
     */
    static void signInWithContact() throws Exception {
        StubServer.start();
        saveContact();
        List<UserDateInfo> local = SPUtils.getList("userDateInfoList");
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitUntil("the verify code", () -> StubServer.sentCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(StubServer.sentCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the login", () -> MKBaseData.getUserId() > 0);

        local.get(0).setId("0");
        List<UserDateInfo> uploaded = new ArrayList<>();
        UserDataCenter.transferContact(local, MKBaseData.getUserId(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                uploaded.addAll(Arrays.asList(((TransferContactResponse) object).getData()));
            }

            @Override
            public void onFail(MKBaseObject object) {
            }

            @Override
            public void onError() {
            }
        });
        waitUntil("the uploaded contact", () -> !uploaded.isEmpty());
        SPUtils.putList("userDateInfoList", uploaded);
        SPUtils.putString("contactIds", uploaded.get(0).getId());
    }

    /** Idles the main looper until the condition holds, at most about 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        Waits.until(what, condition);
    }

    /** Every TextView text under a view, in layout order, joined by single spaces. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = texts(group.getChildAt(i));
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** The content text of a BaZiPanAdapter info row (11 姓名, 13 农历, 14 节气), or "" before it is laid out. */
    static String info(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_info_content)).getText().toString();
    }

    /** Lays a drawer list out and taps its row (the contact rows' name, the menu rows themselves) */
    static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View name = row.findViewById(R.id.item_text);
        (name != null ? name : row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The four column texts of a BaZiPanAdapter grid row (时柱 日柱 月柱 年柱), or null before it is laid out. */
    static String row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View v = holder.itemView;
        int[] ids = {R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(sb.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
