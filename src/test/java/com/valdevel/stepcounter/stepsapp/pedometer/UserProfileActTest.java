/*
 * Checks UserProfileAct under Robolectric: submitting the form, the skip button, the
 * activity-recognition permission flow with its rationale and settings dialogs, the mutually
 * exclusive gender boxes, and back. fill drives the form, while rows and pref read back what the
 * screen stored. assertSaved checks every store a successful save touches: the CurrentProfile and
 * Goals preferences, one users row, three achievement rows and the start of MainActivity.
 */
package com.valdevel.stepcounter.stepsapp.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdevel.stepcounter.stepsapp.pedometer.Database.Achievements_Database;
import com.valdevel.stepcounter.stepsapp.pedometer.Database.StepsEntry_Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActTest {
    private static final String PERMISSION = Manifest.permission.ACTIVITY_RECOGNITION;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built with setup, so the activity is already created, started and resumed before a test
     * touches it.
     */
    private final UserProfileAct act = Robolectric.buildActivity(UserProfileAct.class).setup().get();

    private void fill(String age, String weight, int genderBox) {
        ((EditText) act.findViewById(R.id.ageEditTxt)).setText(age);
        ((EditText) act.findViewById(R.id.weightEditTxt)).setText(weight);
        // A genderBox of 0 leaves both gender boxes as they are, which lets a test submit without
        // a gender.
        if (genderBox != 0) {
            ((CheckBox) act.findViewById(genderBox)).setChecked(true);
        }
        act.findViewById(R.id.createProfile).performClick();
    }

    private String pref(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private static List<String> rows(SQLiteOpenHelper db, String sql) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getString(i);
            }
            // Columns are joined with "|" in query order, so a users row reads like
            // "userprof|Female|2000|Kilometers|70". A null cell becomes the text "null".
            rows.add(String.join("|", row));
        }
        cursor.close();
        return rows;
    }

    /** The saved profile, its rows and the MainActivity that opened. */
    private void assertSaved(String weight, String gender, String age) {
        // The expected profile name is fixed as "userprof". Weight, gender and age come from the
        // caller, so a skip is checked with "0", "Male" and "0".
        assertEquals(Arrays.asList("userprof", weight, gender, age), Arrays.asList(pref("CurrentProfile", "name"),
                pref("CurrentProfile", "weight"), pref("CurrentProfile", "gender"), pref("CurrentProfile", "age")));
        assertEquals(Arrays.asList("userprof|" + gender + "|2000|Kilometers|" + weight),
                rows(new StepsEntry_Database(app), "SELECT name, gender, goal, unit, weight FROM users"));
        // A save must add exactly these three achievement rows, read back in id order (steps,
        // distance, then calories), each with the value 0.
        assertEquals(Arrays.asList("userprof|steps|0", "userprof|distance|0", "userprof|calories|0"),
                rows(new Achievements_Database(app), "SELECT name, kind, value FROM achievements ORDER BY id"));
        assertEquals("false", pref("InterStatus", "Show"));
        assertEquals("2000", pref("Goals", "goal"));
        assertEquals("Kilometers", pref("Goals", "unit"));
        // The create button must be disabled once a save has happened.
        assertFalse(act.findViewById(R.id.createProfile).isEnabled());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("startlaunch", next.getStringExtra("stauslaunch"));
    }

    @Test
    public void createProfileSavesItAndOpensMain() {
        shadowOf(app).grantPermissions(PERMISSION);
        fill("30", "70", R.id.femaleCheck);
        assertSaved("70", "Female", "30");
    }

    @Test
    public void createProfileNeedsFieldsThenGender() {
        shadowOf(app).grantPermissions(PERMISSION);
        fill("", "70", R.id.maleCheck);
        // With age left empty, the fields message is shown even though a gender box is checked.
        assertEquals(act.getString(R.string.comp_fields), ShadowToast.getTextOfLatestToast());
        ((CheckBox) act.findViewById(R.id.maleCheck)).setChecked(false);
        // With the fields complete but no gender box checked, the gender message is shown instead.
        fill("30", "70", 0);
        assertEquals(act.getString(R.string.gender_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(new StepsEntry_Database(app).getAllDB2().isEmpty());
        // Neither failed submit may save a row or open a screen.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void skipAsksPermissionThenSavesDefaults() {
        // No permission has been granted yet, so skip only requests it and saves nothing.
        act.findViewById(R.id.skip_btn).performClick();
        assertEquals(PERMISSION, shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(new StepsEntry_Database(app).getAllDB2().isEmpty());

        shadowOf(app).grantPermissions(PERMISSION);
        // The grant is delivered by calling the result callback directly, with the request code
        // the screen uses.
        act.onRequestPermissionsResult(UserProfileAct.MY_PERMISSIONS_REQUEST_STEPS,
                new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Skip saves the defaults: weight 0, gender Male and age 0.
        assertSaved("0", "Male", "0");
    }

    @Test
    public void rationaleAsksPermissionAndDenialForGoodOffersSettings() {
        // With a rationale due, submitting must show an explanation dialog before any permission
        // request is made.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        fill("30", "70", R.id.maleCheck);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNull(shadowOf(act).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the dialog click run before the request
        // is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(UserProfileAct.MY_PERMISSIONS_REQUEST_STEPS, shadowOf(act).getLastRequestedPermission().requestCode);

        // A denial while no rationale is due is the case the screen answers with a dialog offering
        // the app settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, false);
        act.onRequestPermissionsResult(UserProfileAct.MY_PERMISSIONS_REQUEST_STEPS,
                new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(act.getString(R.string.allow), settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        // The settings intent targets this app's details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), next.getDataString());
        assertTrue(new StepsEntry_Database(app).getAllDB2().isEmpty());
    }

    @Test
    public void genderBoxesExcludeEachOther() {
        CheckBox male = act.findViewById(R.id.maleCheck);
        CheckBox female = act.findViewById(R.id.femaleCheck);
        male.setChecked(true);
        // Checking female must uncheck male, and checking male again must uncheck female.
        female.setChecked(true);
        assertFalse(male.isChecked());
        male.setChecked(true);
        assertFalse(female.isChecked());
    }

    @Test
    public void backGoesHomeAndFinishes() {
        // Back must start the home screen and finish this activity.
        act.onBackPressed();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(act.isFinishing());
    }
}
