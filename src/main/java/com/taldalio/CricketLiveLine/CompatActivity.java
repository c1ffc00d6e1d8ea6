package com.taldalio.CricketLiveLine;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base for screens, over the support library's AppCompatActivity.
 */
public class CompatActivity extends AppCompatActivity {
}
