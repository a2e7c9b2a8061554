/*
 * Robolectric tests of the launch screen, the device token it keeps, and the Home entries. The
 * splash tests advance the main looper's clock in steps to pin down when Home is started. Nothing
 * has started by 2400 ms, and Home has started by 2600 ms, exactly once, whether the interstitial
 * loads or fails with no active network. The token test reads the private userObj field by
 * reflection and compares it with the token FirebaseMessaging returns.
 */
package com.dorvarel.cards.cardsinformation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorvarel.cards.cardsinformation.Activities.HomeActivity;
import com.dorvarel.cards.cardsinformation.Activities.LaunchScreenActivity;
import com.dorvarel.cards.cardsinformation.Activities.SavedBinsActivity;
import com.dorvarel.cards.cardsinformation.Activities.SettingsActivity;
import com.dorvarel.cards.cardsinformation.Activities.TopSearchActivity;
import com.dorvarel.cards.cardsinformation.Models.Users;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

/** The splash from the launch intent, the device's token, and Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenAdThenOpensHomeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class, launch).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // At 2400 ms nothing has started and the splash is still open; 200 ms later Home has
        // started and the splash is finishing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second poll returning null shows that Home was started only once.
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeOnceWhenTheAdFailsToLoadOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network makes InterstitialAd.load report a failed load, which exercises
        // the offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashKeepsTheRegistrationTokenItself() throws Exception {
        LaunchScreenActivity splash = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // userObj is private, so reflection with setAccessible is needed to read it; renaming the
        // field makes getDeclaredField throw.
        Field userObj = LaunchScreenActivity.class.getDeclaredField("userObj");
        userObj.setAccessible(true);
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ((Users) userObj.get(splash)).deviceToken);
    }

    @Test
    public void homeOpensTheThreeScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] entries = {R.id.txttopsearch, R.id.txtsavedbins, R.id.txtsettings};
        Class<?>[] screens = {TopSearchActivity.class, SavedBinsActivity.class, SettingsActivity.class};
        // entries and screens are parallel arrays: the click on entries[i] must start screens[i].
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
