package com.dorridex.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.michaldabski.filemanager.folders.FolderActivity;

public class Permission extends AppCompatActivity {
    private static int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        } else {
            startActivity(new Intent(this, FolderActivity.class));
            this.finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User has allowed this permission
                startActivity(new Intent(this, FolderActivity.class));
                this.finish();
            } else {
                // User has not allowed this permission
                Toast.makeText(this, "Permission Denied, Plz try again later.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, FolderActivity.class));
                this.finish();
            }
            return;
        }
    }
}
