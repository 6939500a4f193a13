package cn.galvalix.ziweidoushu.reports;

import static org.junit.Assert.assertTrue;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import cn.galvalix.sdk.networks.business.MKBaseObject;
import cn.galvalix.sdk.networks.business.MKBusinessListener;
import cn.galvalix.sdk.networks.dataCenter.user.UserDataCenter;
import cn.galvalix.sdk.networks.dataCenter.user.model.GetPhoneLoginResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.TransferContactResponse;
import cn.galvalix.sdk.networks.dataCenter.user.model.UserDateInfo;
import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.stubserver.StubServer;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;
import cn.galvalix.ziweidoushu.utils.SharedPreferencesUtils;

/** Shared steps of the reports-area tests. */
final class Reports {
    static final String LUNAR = "1990-三月-初五-午";

    private Reports() {}

    /** Idles the main looper until the condition holds, at most about 10 s (background HTTP and JS). */
    static void waitFor(BooleanSupplier condition) {
        Waits.until("a condition", condition);
    }

    /** whether a view of the activity shows this text */
    static boolean shows(android.app.Activity a, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Waits for an image view to show the picture it was handed (the replacement draws each with its item's text) */
    static void showsPicture(android.widget.ImageView image) {
        waitFor(() -> image.getDrawable() != null);
    }

    /** Opens the sales page the intent names, waits for its words (`shown`), buttons and pictures, and taps its buy
     *  button: the pay screen's intent */
    static android.content.Intent buy(android.content.Intent intent, String shown) {
        cn.galvalix.ziweidoushu.report.ReportIntroduceActivity sales = org.robolectric.Robolectric
                .buildActivity(cn.galvalix.ziweidoushu.report.ReportIntroduceActivity.class, intent).setup().get();
        cn.galvalix.ziweidoushu.paipan.GongWei.CoverFlowView<?> covers = sales.findViewById(cn.galvalix.ziweidoushu.R.id.coverflow);
        waitFor(() -> shows(sales, shown) && covers.getItemCount() == 3);
        ((android.view.ViewGroup) sales.findViewById(cn.galvalix.ziweidoushu.R.id.flowlayout_imagebuttons)).getChildAt(1).performClick();
        return shadowOf(sales).getNextStartedActivity();
    }

    /** Starts the backend stand-in and signs a user in with one birth profile, as login and the drawer's sync leave them. */
    static void signedInWithContact() throws Exception {
        StubServer.start();
        String phone = "138" + (10000000 + (int) (Math.random() * 89999999));
        MKBaseObject[] got = new MKBaseObject[1];
        MKBusinessListener listener = new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) { got[0] = object; }
            @Override public void onFail(MKBaseObject object) { throw new AssertionError(object.getMessage()); }
            @Override public void onError() { throw new AssertionError("network"); }
        };
        UserDataCenter.getVerifyCode("86", phone, listener);
        waitFor(() -> got[0] != null);
        got[0] = null;
        UserDataCenter.getLoginId(phone, StubServer.sentCode(phone), "", "1", listener);
        waitFor(() -> got[0] != null);
        int userId = ((GetPhoneLoginResponse) got[0]).getData().getUserId();
        SPUtils.putInt("userId", userId);
        UserInfo.getInstance().setAcountId(String.valueOf(userId));
        SPUtils.putString("contactIds", addContact("测试", LUNAR));
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "appFuncHide", true);
    }

    /** Adds a man's birth profile to the signed-in user's account, as the drawer's sync uploads it: the id it gets */
    static String addContact(String name, String lunar) {
        MKBaseObject[] got = new MKBaseObject[1];
        UserDateInfo person = new UserDateInfo();
        person.setId("");
        person.setUserName(name);
        person.setSex("M");
        person.setLunarBirthDay(lunar);
        List<UserDateInfo> list = new ArrayList<>();
        list.add(person);
        UserDataCenter.transferContact(list, SPUtils.getInt("userId"), new MKBusinessListener() {
            @Override public void onSuccess(MKBaseObject object) { got[0] = object; }
            @Override public void onFail(MKBaseObject object) { throw new AssertionError(object.getMessage()); }
            @Override public void onError() { throw new AssertionError("network"); }
        });
        waitFor(() -> got[0] != null);
        UserDateInfo[] all = ((TransferContactResponse) got[0]).getData();
        return all[all.length - 1].getId();
    }
}
