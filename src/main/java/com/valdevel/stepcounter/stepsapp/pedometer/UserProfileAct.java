/*
 * Collects age, weight and gender for a new profile, or skips with defaults, then makes sure the
 * activity-recognition permission is granted before saving the profile and opening MainActivity.
 * Two checkboxes act as an exclusive gender choice. Each button records its path in nextValue (0
 * for create, 1 for skip), so onRequestPermissionsResult can repeat the matching save once the
 * permission arrives. saveInfo and saveInfoSkip write the same preference files and database rows,
 * with the goal fixed at "2000" and the unit at "Kilometers". They differ only in where the
 * profile values come from.
 */
package com.valdevel.stepcounter.stepsapp.pedometer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valdevel.stepcounter.stepsapp.pedometer.Ads.AdManager;
import com.valdevel.stepcounter.stepsapp.pedometer.Database.Achievements_Database;
import com.valdevel.stepcounter.stepsapp.pedometer.Database.StepsEntry_Database;

public class UserProfileAct extends AppCompatActivity {

    EditText ageEditTxt,weightEditTxt;
    CheckBox maleCheck,femaleCheck;
    Button createProfile;
    RelativeLayout skip_btn;

    StepsEntry_Database db;
    Achievements_Database db_achieve;

    /**
     * Filled when the create button is tapped; selectedGender is set only after one gender box is
     * confirmed checked.
     */
    String name = " ", weight = " ", age = " ";
    String selectedGender;

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    public static final int MY_PERMISSIONS_REQUEST_STEPS = 99;
    /**
     * 0 means the create path is waiting on the permission, and 1 means the skip path is.
     */
    int nextValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);

        ageEditTxt = findViewById(R.id.ageEditTxt);
        weightEditTxt = findViewById(R.id.weightEditTxt);
        maleCheck = findViewById(R.id.maleCheck);
        femaleCheck = findViewById(R.id.femaleCheck);
        createProfile = findViewById(R.id.createProfile);
        skip_btn = findViewById(R.id.skip_btn);

        db = new StepsEntry_Database(UserProfileAct.this);
        db_achieve = new Achievements_Database(UserProfileAct.this);

        // Checking one box clears the other, but unchecking leaves both clear; the create handler
        // catches that case with a toast.
        maleCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    femaleCheck.setChecked(false);
                }
            }
        });

        //Checkbox listener
        femaleCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maleCheck.setChecked(false);
                }
            }
        });

        createProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextValue = 0;
                // The name is always the fixed key "userprof", the same one the skip path uses.
                name = "userprof";
                age = ageEditTxt.getText().toString();
                weight = weightEditTxt.getText().toString();

                // Only emptiness is checked; the non-empty text is stored exactly as typed.
                if(!age.equals("") && !weight.equals("")) {
                    if(maleCheck.isChecked() || femaleCheck.isChecked()) {
                        if(maleCheck.isChecked()){
                            selectedGender = "Male";
                        }else if(femaleCheck.isChecked()){
                            selectedGender = "Female";
                        }

                        // SDK above P means API 29 or later, where activity recognition is a
                        // runtime permission; on older versions the profile is saved straight
                        // away.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P){
                            if (ContextCompat.checkSelfPermission(UserProfileAct.this, Manifest.permission.ACTIVITY_RECOGNITION )
                                    == PackageManager.PERMISSION_GRANTED) {
                                saveInfo();
                                startAct();
                            } else {
                                // Nothing is saved here; the save happens in
                                // onRequestPermissionsResult if the permission is granted.
                                checkActPermission();
                            }

                        }else{
                            saveInfo();
                            startAct();
                        }

                    }else{
                        Toast.makeText(UserProfileAct.this,getString(R.string.gender_txt),Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(UserProfileAct.this,getString(R.string.comp_fields),Toast.LENGTH_SHORT).show();
                }
            }
        });

        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextValue = 1;

                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P){
                    if (ContextCompat.checkSelfPermission(UserProfileAct.this, Manifest.permission.ACTIVITY_RECOGNITION )
                            == PackageManager.PERMISSION_GRANTED) {
                        // Skip defaults: weight "0", gender "Male", age "0".
                        saveInfoSkip("userprof","0","Male","0");
                        startAct();
                    } else {
                        checkActPermission();
                    }

                }else{
                    saveInfoSkip("userprof","0","Male","0");
                    startAct();
                }

            }
        });
    }

    //region activity recognition permission
    private void checkActPermission() {

        // Requests the permission after an explanation dialog when the system says one should be
        // shown, and otherwise requests it directly.
        if (ContextCompat.checkSelfPermission(UserProfileAct.this,
                Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(UserProfileAct.this,
                    Manifest.permission.ACTIVITY_RECOGNITION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileAct.this);
                builder.setTitle(getString(R.string.perm_header));
                builder.setMessage(getString(R.string.perm_msg));

                // Set up the buttons
                builder.setPositiveButton(getString(R.string.done_txt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(UserProfileAct.this,
                                new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                                MY_PERMISSIONS_REQUEST_STEPS);

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(UserProfileAct.this,
                        new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                        MY_PERMISSIONS_REQUEST_STEPS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both a non-empty result array and a fresh permission check are required before the
        // pending save runs.
        if (requestCode == MY_PERMISSIONS_REQUEST_STEPS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(UserProfileAct.this, Manifest.permission.ACTIVITY_RECOGNITION )
                    == PackageManager.PERMISSION_GRANTED)) {
                // permission was granted
                if(nextValue==0){
                    saveInfo();
                    startAct();
                }else{
                    saveInfoSkip("userprof","0","Male","0");
                    startAct();
                }

            } else {

                // permission denied
                boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION);
                // A false rationale flag after a denial means the system will not prompt again, so
                // the dialog offers the app's settings page instead. Returning from settings saves
                // nothing until a button is tapped again.
                if (!showRationale) {
                    // show alert dialog leading to the app settings
                    new AlertDialog.Builder(UserProfileAct.this)
                            .setTitle(getString(R.string.perm_header))
                            .setMessage(getString(R.string.perm_msg))
                            .setPositiveButton(getString(R.string.allow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package",getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);

                                        }
                                    })
                            .setNegativeButton(android.R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            }
        }
    }
    //endregion


    public void saveInfo(){
        // The create button is disabled on both paths, including skip, to block a second tap.
        createProfile.setEnabled(false);

        SharedPreferences.Editor editor = getSharedPreferences("CurrentProfile", MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.putString("weight", weight);
        editor.putString("gender", selectedGender);
        editor.putString("age", age);
        editor.apply();

        // Arguments are name, gender, daily goal "2000", unit "Kilometers" and weight. Age goes
        // only to preferences, and each achievement table gets a starting row with "0".
        db.insertUsers(name,selectedGender,"2000","Kilometers",weight);
        db_achieve.insertAchieveSteps(name,"0");
        db_achieve.insertAchieveDistance(name,"0");
        db_achieve.insertAchieveCalories(name,"0");

        // Same "InterStatus" value that Splash writes when an interstitial closes, written
        // synchronously.
        SharedPreferences.Editor editor_inter = getSharedPreferences("InterStatus", MODE_PRIVATE).edit();
        editor_inter.putString("Show", "false");
        editor_inter.commit();

        // Mirrors the goal and unit just stored in the user row, so preferences and database start
        // out matching.
        SharedPreferences.Editor editor_goal = getSharedPreferences("Goals", MODE_PRIVATE).edit();
        editor_goal.putString("goal", "2000");
        editor_goal.putString("unit", "Kilometers");
        editor_goal.apply();
    }

    /**
     * Identical to saveInfo except that the values come from the arguments rather than the fields.
     */
    public void saveInfoSkip(String name, String weight, String selectedGender, String age){
        createProfile.setEnabled(false);

        SharedPreferences.Editor editor = getSharedPreferences("CurrentProfile", MODE_PRIVATE).edit();
        editor.putString("name", name);
        editor.putString("weight", weight);
        editor.putString("gender", selectedGender);
        editor.putString("age", age);
        editor.apply();

        db.insertUsers(name,selectedGender,"2000","Kilometers",weight);
        db_achieve.insertAchieveSteps(name,"0");
        db_achieve.insertAchieveDistance(name,"0");
        db_achieve.insertAchieveCalories(name,"0");

        SharedPreferences.Editor editor_inter = getSharedPreferences("InterStatus", MODE_PRIVATE).edit();
        editor_inter.putString("Show", "false");
        editor_inter.commit();

        SharedPreferences.Editor editor_goal = getSharedPreferences("Goals", MODE_PRIVATE).edit();
        editor_goal.putString("goal", "2000");
        editor_goal.putString("unit", "Kilometers");
        editor_goal.apply();

    }


    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen, and finishAffinity closes this task's activities
        // instead of returning to the splash.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finishAffinity();
    }

    public void startAct(){
        // Resets the AdMob counter and opens MainActivity with the same launch extra Splash sends.
        // This activity is not finished, so it stays in the back stack.
        AdManager.adMobCount = 0;
        Intent i = new Intent(UserProfileAct.this, MainActivity.class);
        i.putExtra("stauslaunch","startlaunch");
        startActivity(i);
    }
}
