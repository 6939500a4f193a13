package cn.galvalix.ziweidoushu;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.galvalix.ziweidoushu.application.App;

/** The app starts: Robolectric builds App from the manifest and App.getInstance() is it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appIsCreatedFromTheManifest() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        assertSame(application, App.getInstance());
    }
}
