/*
 * Checks that the manifest makes App the application and the singleton App.getInstance returns. It
 * then resolves the launcher intent to MainActivity, runs it through its whole lifecycle, and
 * asserts that the home panel tab is checked after posted work runs.
 */
package cn.galvalix.ziweidoushu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galvalix.ziweidoushu.activity.home.MainActivity;
import cn.galvalix.ziweidoushu.application.App;

/** The app starts: Robolectric builds App from the manifest, and the launcher opens on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The settled rule makes the test wait for background work it started before it ends.
     */
    @Rule
    public final TestRule settled = Waits.settled();

    @Test
    public void appIsCreatedFromTheManifestAndLaunchesHome() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        assertSame(application, App.getInstance());

        // The launcher intent is looked up from the manifest's launcher entry, so this checks what
        // the manifest declares, not just the class.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Idling runs the posts that setup queued before the tab state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) controller.get().findViewById(R.id.mHomePanRb)).isChecked());
        // Tearing the activity down here runs its onDestroy inside the test, where the settled
        // rule still waits for it.
        controller.pause().stop().destroy();
    }
}
