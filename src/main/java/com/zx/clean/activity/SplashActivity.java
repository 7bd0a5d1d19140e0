/*
 * Shows the splash layout and keeps a reference to its image view, which it looks up through
 * another package's resource class.
 */
package com.zx.clean.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrolia.mobistweak.R;

public class SplashActivity extends AppCompatActivity {
    ImageView mImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mImageView = findViewById(com.xyz.step.R.id.image);
    }
}
