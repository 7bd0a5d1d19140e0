/*
 * Runs the app the way the launcher does, against a local config server. It agrees to two consent
 * dialogs and prints each screen, the config result and the app list. Robolectric does not itself
 * start the activities an activity requests, so the local start helper builds each next screen
 * from the intent the previous one started. This is a JUnit test only so the Robolectric runner
 * can host it.
 */
package com.cyrolia.mobistweak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dorridex.utils.IdKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric, as Android starts it from the launcher, with the config
 * stand-in served on this machine; agrees to both consent dialogs and prints what the screens show.
 * Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (ConfigServer server = new ConfigServer(context, ConfigServer.servedConfig())) {
            // The launch intent comes from the manifest's launcher entry, as the home screen would
            // use it.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = start(launch);
            // Agrees to two dialogs in turn. Idling after each click lets the click be handled and
            // the next dialog appear.
            for (int i = 0; i < 2; i++) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("Dialog: " + title.getText() + "\n  " + message.getText() + "\n  [Cancel] [Agree]: Agree");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
            // The screen started after both agreements becomes the one printed and inspected
            // below.
            screen = start(shadowOf(screen).getNextStartedActivity());
            // Waits up to 100 × 100 ms, about 10 seconds, for the config request, then idles so
            // its results reach the screen.
            for (int i = 0; i < 100 && !IdKey.IfConnectJsonFinish; i++) {
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            System.out.println("Config from " + context.getString(R.string.config_url) + ": "
                    + (IdKey.IsConnectJsonSuccess ? "loaded" : "not loaded, fallback ids in use"));
            RecyclerView list = screen.findViewById(R.id.recycleview);
            System.out.println("App list (" + list.getAdapter().getItemCount() + " user apps installed in the host):");
            // Loops over the rows the list has laid out, which may be fewer than the adapter count
            // printed above.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                TextView size = list.getChildAt(i).findViewById(R.id.des);
                System.out.println("  " + title.getText() + "  " + size.getText());
            }
            // The empty-list message and its button are printed only when that layout is shown.
            if (screen.findViewById(R.id.empty_apps_layout_id).isShown()) {
                System.out.println("  " + ((TextView) screen.findViewById(R.id.empty_apps_text)).getText()
                        + " [" + ((TextView) screen.findViewById(R.id.pleasegetgerms_btn)).getText() + "]");
            }
            System.out.println("Bottom button: " + ((TextView) screen.findViewById(R.id.applist_btn)).getText());
        }
    }

    /**
     * Builds the activity named by the intent's component, so the intent must name a component
     * explicitly. asSubclass throws if the class is not an Activity.
     */
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + type.getSimpleName());
        return activity;
    }
}
