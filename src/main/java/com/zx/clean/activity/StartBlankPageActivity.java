/*
 * Holds the user on a blank page until they get through two consent dialogs, then opens
 * MainActivity. The gate is an int under "JCDBCNCL" in this activity's private preferences, and
 * only the second dialog ever writes it as 1. Once it is set, later launches go straight to
 * MainActivity. While it is unset, the privacy dialog comes first, and closing it without
 * finishing the activity opens the disclosure dialog. The shared static UrlConnect.isPrivacyExit
 * decides whether each dialog can be cancelled, what Cancel does and which path stores consent.
 */
package com.zx.clean.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorridex.main.R;
import com.dorridex.utils.UrlConnect;

public class StartBlankPageActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);


        // onCreate already runs on the UI thread, so runOnUiThread runs this at once. If showing
        // the dialog throws, the catch opens MainActivity so the user is not left on the blank
        // page.
        if (isFirstTime()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        showDialogPrivacyPolicy(StartBlankPageActivity.this);

                    } catch (Exception e) {
                        startActivity(new Intent(StartBlankPageActivity.this, MainActivity.class));
                        finish();
                    }
                }

            });
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Returns true for a stored value of zero or below, for a missing key (default 0) and for a
     * read that throws, since the counter then stays 0.
     */
    private boolean isFirstTime() {
        boolean ret = false;
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        int exitConfirmCounter = 0;
        try {
            exitConfirmCounter = preferences.getInt("JCDBCNCL", 0);

        } catch (Exception e) {
        }
        if (exitConfirmCounter <= 0)
            ret = true;
        return ret;
    }


    private void showDialogPrivacyPolicy(final Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                com.cyrolia.mobistweak.R.style.appalertdialogemail);
        builder.setTitle("Privacy Policy");
        builder.setMessage(context.getResources().getText(com.cyrolia.mobistweak.R.string.privacy_policy_text));

        // Turns null into empty, so the isEmpty checks here and in the Cancel listener can't
        // throw.
        if (UrlConnect.isPrivacyExit == null)
            UrlConnect.isPrivacyExit = "";

        // With an empty flag, Back and touches outside the dialog are ignored, so it can only
        // close through a button.
        if (UrlConnect.isPrivacyExit.isEmpty()){
            builder.setCancelable(false);
        }

        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });

        /*If exit then privacy will show on each app open*/
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Calling finish makes isFinishing true, and the dismiss listener checks that and
                // skips the second dialog. With a non-empty flag, Cancel just closes the dialog
                // and the second one follows.
                if (UrlConnect.isPrivacyExit.isEmpty())
                    finish();
            }
        });

        // Every way this dialog closes, Agree included, leads to the second dialog, unless Cancel
        // has finished the activity. The Agree listener itself does nothing.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    public void run() {

                        try {
                            showDialogVerify(StartBlankPageActivity.this);
                        } catch (Exception e) {
                            startActivity(new Intent(StartBlankPageActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });

            }
        });
        builder.show();

    }


    /**
     * Second dialog in the sequence, shown by the first dialog's dismiss listener. It is the only
     * place that stores consent and opens MainActivity after the first dialog.
     */
    public void showDialogVerify(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                com.cyrolia.mobistweak.R.style.appalertdialogemail);

        if (UrlConnect.isPrivacyExit == null)
            UrlConnect.isPrivacyExit = "";

        if (UrlConnect.isPrivacyExit.isEmpty())
            builder.setCancelable(false);

        builder.setTitle("PRIVACY POLICY OF PROMINENT DISCLOSURE FOR INSTALLED APPLICATION INFORMATION WITH MINTEGRAL SDK");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_upload_mint_sdk));


        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // With the flag at "", Agree stores 1 and leaves. With the flag at "1", this does
                // nothing, and the dismiss listener below does the same work instead.
                if (UrlConnect.isPrivacyExit.isEmpty()) {

                    SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("JCDBCNCL", 1);
                    // apply saves in the background, but the new value is readable in this process
                    // right away.
                    editor.apply();

                    try {
                        startActivity(new Intent(StartBlankPageActivity.this, MainActivity.class));
                        finish();
                    } catch (Exception e2) {
                    }
                }
            }
        });

        /*If exit then privacy will show on each app open*/
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (UrlConnect.isPrivacyExit.isEmpty())
                    finish();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // With the flag at "1", any way of closing the dialog counts as consent, Cancel
                // and Back included. With an empty flag, closing the dialog here does nothing
                // more.
                if (UrlConnect.isPrivacyExit.equals("1")) {

                    SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("JCDBCNCL", 1);
                    editor.apply();

                    try {
                        startActivity(new Intent(StartBlankPageActivity.this, MainActivity.class));
                        finish();
                    } catch (Exception e2) {
                    }
                }

            }
        });
        builder.show();

    }
}
