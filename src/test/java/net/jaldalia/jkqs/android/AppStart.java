package net.jaldalia.jkqs.android;

import net.jaldalia.jkqs.android.ui.activity.MainActivity;
import net.jaldalia.jkqs.android.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the app from its launcher against the stub server, as a user starts it:
 * agree to the privacy terms, reach the main screen; prints what each screen shows and saves a
 * screenshot of the main screen. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come first, so the splash screen starts with an empty store and a live server.
        App.install();
        App.open(SplashActivity.class, null);
        System.out.println("Splash screen shows: " + App.texts());
        App.tap("同意");
        MainActivity main = App.follow(MainActivity.class);
        // The main screen is up before its list arrives; waiting for "元/" keeps the screenshot
        // from catching it empty.
        App.settle(() -> App.shows("元/"));
        System.out.println("Main screen shows: " + App.texts());
        System.out.println("Screenshot: " + App.screenshot(main, "main").getAbsolutePath());
    }
}
