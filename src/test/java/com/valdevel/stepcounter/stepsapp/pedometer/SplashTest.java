/*
 * Drives the launcher Splash screen under Robolectric and checks three things: what it writes to
 * shared preferences, which ad views it sets up, and which screen it opens once the main looper's
 * clock passes its delay. A first launch with no saved profile leads to UserProfileAct. After
 * saveProfile has stored a profile, Splash shows a banner, holds an interstitial and opens
 * MainActivity, whether the interstitial is dismissed, absent or fails to show.
 */
package com.valdevel.stepcounter.stepsapp.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as Android does. */
    private Splash launch() {
        // Resolving the intent through the package manager checks that the manifest names Splash
        // as the launcher, not merely that Splash can be built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    private String pref(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * The main looper's clock is virtual and cumulative, so calls of 6400 ms and then 100 ms reach
     * 6500 ms in all. getNextStartedActivity removes the intent it returns, and gives null when
     * nothing was started.
     */
    private Intent nextAfter(Splash splash, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchStoresDateAndOpensProfileScreenAfterDelay() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // A notification with id 180 is posted first so the test can see that launching clears it.
        manager.notify(180, new Notification());

        Splash splash = launch();

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), pref("SavedDate", "saveDte"));
        assertEquals("1", pref("SavedDateFirstTime", "firstTimeDateSet"));
        assertEquals("true", pref("InterStatus", "Show"));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Nothing has started by 6400 ms, but the profile screen has started by 6500 ms, so the
        // splash delay lies within that last 100 ms.
        assertNull(nextAfter(splash, 6400));
        assertEquals(UserProfileAct.class.getName(), nextAfter(splash, 100).getComponent().getClassName());
    }

    @Test
    public void laterLaunchKeepsFirstDate() {
        SharedPreferences.Editor editor = app.getSharedPreferences("SavedDate", Context.MODE_PRIVATE).edit();
        // An earlier date together with the first-time flag "1" marks a launch after the first
        // one, and the stored date must survive that launch.
        editor.putString("saveDte", "2020-01-01").commit();
        app.getSharedPreferences("SavedDateFirstTime", Context.MODE_PRIVATE).edit()
                .putString("firstTimeDateSet", "1").commit();

        launch();

        assertEquals("2020-01-01", pref("SavedDate", "saveDte"));
    }

    /** Saves a profile the way a user does: skip on the profile screen. */
    private void saveProfile() {
        // The profile screen saves only when activity recognition is granted, so the permission is
        // granted first.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        UserProfileAct profile = Robolectric.buildActivity(UserProfileAct.class).setup().get();
        profile.findViewById(R.id.skip_btn).performClick();
        shadowOf(profile).getNextStartedActivity(); // the profile screen's own start of MainActivity
    }

    @Test
    public void returningUserSeesBannerAndInterstitialThenMain() {
        saveProfile();
        Splash splash = launch();

        FrameLayout container = splash.findViewById(R.id.adViewContainer);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals("true", pref("ConsentObt", "Cons"));
        // An interstitial must already be held once setup ends, before any delay has passed.
        assertNotNull(splash.adManager.getAd());

        Intent next = nextAfter(splash, 6500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("startlaunch", next.getStringExtra("stauslaunch"));
        assertNull("the interstitial was dismissed", splash.adManager.getAd());
        assertEquals("false", pref("InterStatus", "Show"));
    }

    @Test
    public void returningUserWithoutInterstitialOpensMainAtOnce() {
        saveProfile();
        Splash splash = launch();
        // With the held ad dropped, Splash must still open MainActivity after the delay, with no
        // interstitial step.
        splash.adManager.removeAdOnly();

        Intent next = nextAfter(splash, 6500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("startlaunch", next.getStringExtra("stauslaunch"));
        assertEquals("false", pref("InterStatus", "Show"));
    }

    @Test
    public void interstitialThatFailsToShowStillOpensMain() {
        saveProfile();
        Splash splash = launch();
        // Showing the ad once here makes the splash's own show the second one, which the
        // interstitial reports as a failure to show.
        splash.adManager.getAd().show(splash);

        Intent next = nextAfter(splash, 6500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("startlaunch", next.getStringExtra("stauslaunch"));
        assertEquals("false", pref("InterStatus", "Show"));
    }
}
