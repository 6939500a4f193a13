package cn.galvalix.ziweidoushu.almanac;

import static org.junit.Assert.fail;
import cn.galvalix.ziweidoushu.Waits;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.util.function.BooleanSupplier;

/** Shared steps of the almanac tests: a bounded wait on the main looper, and a script run in a page as a tap would. */
final class AlmanacSupport {
    private AlmanacSupport() {
    }

    /** Idles the main looper until the condition holds, at most about 10 s. */
    static void waitUntil(String what, BooleanSupplier condition) {
        Waits.until(what, condition);
    }

    /** Runs a script in the page (e.g. the handler of a tap) and returns its value as JSON text. */
    static String eval(WebView page, String js) {
        String[] result = new String[1];
        page.evaluateJavascript(js, v -> result[0] = v);
        waitUntil(js, () -> result[0] != null);
        return result[0];
    }
}
