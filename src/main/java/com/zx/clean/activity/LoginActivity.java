/*
 * Login screen that only inflates its layout on top of BaseActivity's creation steps.
 */
package com.zx.clean.activity;

import android.os.Bundle;

import com.cyrolia.mobistweak.R;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
