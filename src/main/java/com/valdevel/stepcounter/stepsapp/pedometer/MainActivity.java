package com.valdevel.stepcounter.stepsapp.pedometer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen. Splash and UserProfileAct open it with the extra "stauslaunch"="startlaunch".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
