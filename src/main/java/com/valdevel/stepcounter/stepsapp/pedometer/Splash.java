/*
 * Shows the splash screen, gathers ad consent, starts the mobile ads SDK and, after a fixed delay,
 * sends the user to the next screen. onCreate loads the rows from StepsEntry_Database, then calls
 * initializeAds from the consent callback or directly when consent from an earlier session already
 * allows ads; initializeAds starts the SDK, may attach a banner, and calls goToMain. goToMain runs
 * at most once and waits 6500 ms. If no rows exist it opens UserProfileAct; otherwise it opens
 * MainActivity, after showing a ready interstitial when there is one. The "InterStatus" preference
 * "Show" is "true" while an interstitial may be on screen and "false" once it has closed.
 */
package com.valdevel.stepcounter.stepsapp.pedometer;

import static android.content.ContentValues.TAG;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.valdevel.stepcounter.stepsapp.pedometer.Ads.AdConsentManager;
import com.valdevel.stepcounter.stepsapp.pedometer.Ads.AdManager;
import com.valdevel.stepcounter.stepsapp.pedometer.Ads.Meta_Helper;
import com.valdevel.stepcounter.stepsapp.pedometer.Ads.Meta_Manager;
import com.valdevel.stepcounter.stepsapp.pedometer.Ads.MyApplication;
import com.valdevel.stepcounter.stepsapp.pedometer.Database.StepsEntry_Database;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Splash extends AppCompatActivity {
    /**
     * Starts true and becomes false when the delayed task opens MainActivity; initializeAds
     * attaches the splash banner only while it is still true.
     */
    boolean checkActVisib = true;
    StepsEntry_Database db;
    /**
     * Rows from getAllDB2; an empty list means the user goes to UserProfileAct and gets no banner
     * or interstitial.
     */
    List<String> list;
    /**
     * Latch that lets goToMain schedule its delayed task only once, although both the
     * consent-error path and initializeAds call it.
     */
    boolean firstTime;
    private InterstitialAd mInterstitialAd;
    AdManager adManager;

    private AdConsentManager adsConsentManager;
    /**
     * Makes initializeAds run its body once, although onCreate can reach it both from the consent
     * callback and from the direct check below.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ConsentInformation consentInformation;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Meta_Helper.initialize(this);
        setContentView(R.layout.activity_splash);

        // Marks an interstitial as possibly showing before any ad work; the flag stays "true"
        // until onInterClosed runs.
        onInterShowing();

        firstTime = true;
        db = new StepsEntry_Database(Splash.this);

        // Ad counters are set to fixed starting values on each splash launch; goToMain sets
        // adShowCount to 0 again when it shows an interstitial.
        AdManager.adShowCount = 3;
        Meta_Manager.count = 4;
        // Must be loaded before consent gathering, because initializeAds can run at once from the
        // direct check and reads list.size().
        list = db.getAllDB2();
        adManager = new AdManager(this);

        adsConsentManager = AdConsentManager.getInstance(getApplicationContext());
        // On a consent error the user is still moved on through goToMain, and the ads checks below
        // still run afterwards.
        adsConsentManager.gatherConsent(Splash.this, consentError -> {
            if (consentError != null) {
                Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                goToMain();
            }
            if (adsConsentManager.canRequestAds()) {
                //If consent is obtained and app can request ads, then initialize the mobile ads SDK
                initializeAds();
            }
            if (adsConsentManager.isPrivacyOptionsRequired()) {
                // Regenerate the options menu.
                invalidateOptionsMenu();
            }
        });
        //If consent is obtained for a previous session and app can request ads, then initialize the mobile ads SDK
        if (adsConsentManager.canRequestAds()) {
            // Consent from an earlier session lets ads start without waiting for the callback; if
            // the callback later calls initializeAds, the atomic flag turns that call into a
            // no-op.
            initializeAds();
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancels any notifications currently posted under these fixed ids.
        manager.cancel(180);
        manager.cancel(150);
        manager.cancel(152);
        manager.cancel(154);
        manager.cancel(159);
        manager.cancel(166);
        manager.cancel(284);

        Meta_Manager.createMetaInter(Splash.this);

        // store today's date on the first launch only
        SharedPreferences preferences_date = getSharedPreferences("SavedDateFirstTime", Context.MODE_PRIVATE);
        // A value of "0", the default when the key is missing, means the date has not been saved
        // yet; after the first launch the key holds "1".
        String dateSaveFirstTime = preferences_date.getString("firstTimeDateSet","0");
        if (dateSaveFirstTime.equals("0")) {
            Calendar c = Calendar.getInstance();
            Date currentDate = c.getTime();
            // The date is stored as text with a four-digit year, a two-digit month and a two-digit
            // day, joined by dashes.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(currentDate);

            SharedPreferences.Editor editorDate = Splash.this.getSharedPreferences("SavedDate", Context.MODE_PRIVATE).edit();
            editorDate.putString("saveDte", formattedDate);
            editorDate.apply();
            // The marker lives in a separate preferences file from the date, so later launches
            // skip this block and the first-launch date is never overwritten.
            SharedPreferences.Editor editorFirst = Splash.this.getSharedPreferences("SavedDateFirstTime", Context.MODE_PRIVATE).edit();
            editorFirst.putString("firstTimeDateSet", "1");
            editorFirst.apply();

        }

    }

    /**
     * Uses commit rather than apply, so the value is written before the method returns.
     */
    public void onInterShowing() {
        SharedPreferences.Editor editor = getSharedPreferences("InterStatus", MODE_PRIVATE).edit();
        editor.putString("Show", "true");
        editor.commit();
    }

    public void onInterClosed() {
        SharedPreferences.Editor editor = getSharedPreferences("InterStatus", MODE_PRIVATE).edit();
        editor.putString("Show", "false");
        editor.commit();
    }

    private void initializeAds() {
        // getAndSet returns the old value: the first call sees false and continues, and every
        // later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // When initialization completes, the AdMob counter is reset, AdManager creates an ad and
        // the application object loads its own ad; any exception from that last step, including a
        // failed cast, is swallowed.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdManager.adMobCount = 0;
                adManager.createAd();
                try{
                    ((MyApplication) getApplication()).loadAd(Splash.this);

                }catch (Exception ignore){

                }
            }
        });
        // A banner is shown only while the splash is still visible and the user already has rows.
        adView = new AdView(Splash.this);
        if (checkActVisib) {
            if (list.size() > 0) {
                adView.setAdUnitId(getString(R.string.admb_banner_splash));
                adContainerView = findViewById(R.id.adViewContainer);
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                loadBanner();
            }
        }
        // Called without waiting for SDK initialization; an interstitial appears only if
        // adManager.getAd() has one when the 6500 ms delay ends.
        goToMain();

        // Written only on the first call that passes the atomic guard.
        SharedPreferences.Editor editor = getSharedPreferences("ConsentObt", MODE_PRIVATE).edit();
        editor.putString("Cons", "true");
        editor.commit();
    }

    public void goToMain() {
        if (firstTime) {
            firstTime = false;
            // The no-argument Handler is bound to the current thread's looper, here the main
            // thread, so the navigation runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-read when the task fires, so the choice of screen uses the rows that
                    // exist then.
                    list = db.getAllDB2();
                    if (list.size() > 0) {
                        mInterstitialAd = adManager.getAd();
                        if (mInterstitialAd != null) {

                            AdManager.adShowCount = 0;
                            onInterShowing();
                            mInterstitialAd.show(Splash.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d(TAG, "Ad dismissed fullscreen content.");
                                    // MainActivity opens only after the ad is dismissed or fails
                                    // to show, never while it is on screen.
                                    onInterClosed();

                                    mInterstitialAd = null;
                                    adManager.removeAdOnly();
                                    // MainActivity is only started once the ad is dismissed or
                                    // fails to show, not when show() is called.
                                    checkActVisib = false;
                                    Intent i = new Intent(Splash.this, MainActivity.class);
                                    i.putExtra("stauslaunch", "startlaunch");
                                    startActivity(i);


                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.e(TAG, "Ad failed to show fullscreen content.");

                                    mInterstitialAd = null;
                                    onInterClosed();
                                    checkActVisib = false;
                                    startActivity(new Intent(Splash.this, MainActivity.class).putExtra("stauslaunch", "startlaunch"));

                                }

                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    Log.d(TAG, "Ad recorded an impression.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    // Called when ad is shown.
                                    Log.d(TAG, "Ad showed fullscreen content.");
                                }

                                @Override
                                public void onAdClicked() {
                                    // Called when ad is clicked.
                                    Log.d(TAG, "Ad was clicked.");
                                }
                            });
                        } else {
                            checkActVisib = false;
                            startActivity(new Intent(Splash.this, MainActivity.class).putExtra("stauslaunch", "startlaunch"));
                            onInterClosed();

                        }
                        if (adView != null) {
                            adView.destroy();
                        }
                    } else {
                        // A user with no rows goes to profile creation, without the launch extra.
                        startActivity(new Intent(Splash.this, UserProfileAct.class));
                    }
                }
            }, 6500);
        }
    }

    @Override
    public void onBackPressed() {}

    private void loadBanner() {
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The adaptive banner width in dp is the width in pixels divided by the density. For example,
     * 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPixels = adContainerView.getWidth();
            // The container reports width 0 before layout, so the window bounds are used in that
            // case.
            if (widthPixels == 0f) {
                widthPixels = bounds.width();
            }
            float density = getResources().getDisplayMetrics().density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        } else {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
    }
}
