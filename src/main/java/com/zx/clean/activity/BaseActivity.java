package com.zx.clean.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat base of the com.zx.clean screens.
 */
public class BaseActivity extends AppCompatActivity {
}
