/*
 * Prints, for a developer to read, the widget tree of the launcher screen and then of the screen
 * it opens after 6500 ms of virtual main-looper time. show builds whatever activity an intent
 * names through Robolectric's full setup and prints its title. print then walks the views depth
 * first.
 */
package com.valdevel.stepcounter.stepsapp.pedometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does, under Robolectric (`mvn -q test -Dtest=Start`): the manifest's
 * launcher activity, then, past the splash delay, the screen it opens. Prints each screen's widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(intent);
        // The splash must have started another screen by this point, because a null next intent
        // would fail inside show when it reads the component.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity, so only
        // activity intents can be shown.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen: " + screen.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.findViewById(android.R.id.content), "  ");
        return activity;
    }

    private static void print(View view, String indent) {
        // A view with no id prints no #name. Any other view prints its resource entry name, such
        // as skip_btn.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hint = view instanceof TextView && ((TextView) view).getHint() != null ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hint);
        if (view instanceof ViewGroup) {
            // Each level of nesting adds two spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
