package cn.galvalix.ziweidoushu.famous;

import static org.junit.Assert.assertTrue;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import cn.galvalix.sdk.utils.SPUtils;
import cn.galvalix.ziweidoushu.activity.famous.ShowFamousActivity;
import cn.galvalix.ziweidoushu.paipan.AppData;
import cn.galvalix.ziweidoushu.paipan.userinfo.UserInfo;

/** Shared steps of the famous-area tests. */
final class Famous {
    private Famous() {}

    /** Idles the main looper until the condition holds, at most about 10 s (background HTTP and JS). */
    static void waitFor(BooleanSupplier condition) {
        Waits.until("a condition", condition);
    }

    /** A private field of a screen or view (what it shows but keeps to itself). */
    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a tap on a famous-list row sends (StrFragment / FamousFragment), with the lunar pref it stores. */
    static Intent personIntent(String lunar, String sex, String name, boolean old) {
        String fun = "saveUserBasicInfo(\"" + AppData.getPPS_Text() + ",XXX," + sex + ","
                + UserInfo.getInstance().transLunarZiWeiData(lunar) + ",true\"" + (old ? ",1)" : ")");
        SPUtils.putString("lunar", lunar);
        return new Intent(RuntimeEnvironment.getApplication(), ShowFamousActivity.class)
                .putExtra("lunar", lunar).putExtra("sex", sex).putExtra("type", 99)
                .putExtra("PaiPanIsMine", false).putExtra("PaiPanJSJianBirthday", fun)
                .putExtra("name", name).putExtra("oldPeople", old);
    }
}
