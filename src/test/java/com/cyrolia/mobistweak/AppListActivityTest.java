/*
 * Checks AppListActivity: the sorted list of user apps with their Mod Size, the way to the coins
 * page shown at five apps or fewer, and row checks that enable the bottom button. It also checks
 * which screen each top bar opens, the coin count, the help menu, the privacy dialogs, and the
 * once-a-day check-in. That check-in is driven by stored strings and by the remote config flags.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.AppListActivity;
import com.dorridex.main.CheckInPage;
import com.dorridex.main.CoinsActivity;
import com.dorridex.main.LoadingToGetCoins;
import com.dorridex.main.Permission;
import com.dorridex.main.R;
import com.dorridex.main.ShapeCornerActivity;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.TimeUtil;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.unity3d.ads.VideoAdActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class AppListActivityTest extends AppTest {

    /**
     * Gives each row as "title | des".
     */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rows(activity.getWindow().getDecorView())) {
            rows.add(text(row, R.id.title) + " | " + text(row, R.id.des));
        }
        return rows;
    }

    /**
     * Eight apps are installed, but the expected rows leave out the system app and the Google Play
     * services package. Names are ordered ignoring case, and each row shows the Mod Size this test
     * sets for that app. For example, Five and Zero both show 1 M.
     */
    @Test
    public void listsUserAppsByNameWithModSize() {
        install("org.example.zeta", "Zeta", 37, false);
        install("org.example.alpha", "alpha", 4, false);
        install("org.example.beta", "Beta", 1234, false);
        install("org.example.zero", "Zero", 0, false);
        install("org.example.five", "Five", 5, false);
        install("org.example.nine", "Nine", 99, false);
        install("com.google.android.gms", "Google Play services", 3, false);
        install("org.example.phone", "Phone", 3, true);
        AppListActivity activity = start(AppListActivity.class);
        List<String> expected = new ArrayList<>();
        expected.add("alpha | Mod Size: 4.4 M");
        expected.add("Beta | Mod Size: 4.3 M");
        expected.add("Five | Mod Size: 1 M");
        expected.add("Nine | Mod Size: 5.39 M");
        expected.add("Zero | Mod Size: 1 M");
        expected.add("Zeta | Mod Size: 2.53 M");
        assertEquals(expected, rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_apps_layout_id).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mkloader).getVisibility());
    }

    /**
     * All five apps are still listed, and the empty-apps layout appears alongside them with a
     * button to CoinsActivity.
     */
    @Test
    public void fiveAppsOrFewerShowTheWayToCoins() {
        installUserApps(5);
        AppListActivity activity = start(AppListActivity.class);
        assertEquals(5, rows(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_apps_layout_id).getVisibility());
        click(activity, R.id.pleasegetgerms_btn);
        assertEquals(CoinsActivity.class.getName(), nextStartedName());
    }

    /**
     * The bottom button is clickable only while at least one row is checked, and its text switches
     * between "Get mods" and "Select apps to mod". With a row checked, both the bottom button and
     * the row's own button open LoadingToGetCoins. Once isTogotofilepath is true, the bottom
     * button opens Permission instead.
     */
    @Test
    public void checkedRowsEnableTheBottomButton() {
        installUserApps(6);
        AppListActivity activity = start(AppListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        Button bottom = activity.findViewById(R.id.applist_btn);
        assertFalse(bottom.isClickable());

        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(bottom.isClickable());
        assertEquals("Get mods", bottom.getText().toString());
        // Unchecking one of two checked rows leaves the button enabled. Only clearing the last one
        // disables it.
        list.getChildAt(0).performClick();
        assertTrue(bottom.isClickable());
        list.getChildAt(1).performClick();
        assertFalse(bottom.isClickable());
        assertEquals("Select apps to mod", bottom.getText().toString());

        list.getChildAt(2).performClick();
        bottom.performClick();
        assertEquals(LoadingToGetCoins.class.getName(), nextStartedName());
        list.getChildAt(2).findViewById(R.id.button).performClick();
        assertEquals(LoadingToGetCoins.class.getName(), nextStartedName());
        TimeUtil.isTogotofilepath = true;
        bottom.performClick();
        assertEquals(Permission.class.getName(), nextStartedName());
    }

    /**
     * Without native ads, top_main_1 opens the wall with WALL_TITLE and top_main_2 plays the
     * video. After a campaign loads, top_main_2 opens the small ShapeCornerActivity and top_main_3
     * opens the large one. Setting isTogotofilepath sends all three bars to Permission.
     */
    @Test
    public void topBarsPreferPermissionThenNativeAdsThenVideoOverTheWall() {
        AppListActivity activity = start(AppListActivity.class);
        click(activity, R.id.top_main_1);
        Intent wall = nextStarted();
        assertEquals(MBOfferWallActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(UrlConnect.WALL_TITLE, wall.getStringExtra("title"));
        // The video ad is loaded at start, so without native ads the bars play it.
        click(activity, R.id.top_main_2);
        assertEquals(VideoAdActivity.class.getName(), nextStartedName());

        loadAds(campaign("Ad", 4));
        click(activity, R.id.top_main_2);
        Intent small = nextStarted();
        assertEquals(ShapeCornerActivity.class.getName(), small.getComponent().getClassName());
        assertTrue(small.getBooleanExtra("istoshowsmall", false));
        click(activity, R.id.top_main_3);
        // The default of true makes this assertion fail if the extra is missing.
        assertFalse(nextStarted().getBooleanExtra("istoshowsmall", true));

        TimeUtil.isTogotofilepath = true;
        for (int id : new int[]{R.id.top_main_1, R.id.top_main_2, R.id.top_main_3}) {
            click(activity, id);
            assertEquals(Permission.class.getName(), nextStartedName());
        }
    }

    /**
     * Once a video show has failed, top_main_3 falls back to the wall.
     */
    @Test
    public void afterAFailedVideoShowTheBarsOpenTheWall() {
        AppListActivity activity = start(AppListActivity.class);
        failVideoShow(activity);
        click(activity, R.id.top_main_3);
        assertEquals(MBOfferWallActivity.class.getName(), nextStartedName());
    }

    /**
     * The stored coin count, 42, appears as text. Both the c view and the top-right coins layout
     * open CoinsActivity.
     */
    @Test
    public void coinCountAndCoinIconLeadToCoinsPage() {
        setCoins(42);
        AppListActivity activity = start(AppListActivity.class);
        assertEquals("42", text(activity.getWindow().getDecorView(), R.id.coins));
        click(activity, R.id.c);
        assertEquals(CoinsActivity.class.getName(), nextStartedName());
        click(activity, R.id.top_right_coins_layout);
        assertEquals(CoinsActivity.class.getName(), nextStartedName());
    }

    /**
     * The popup menu is read from the activity's mPopupMenu field through reflection. The first
     * dialog is dismissed before the second opens, so dialogTitle reads the policy dialog.
     */
    @Test
    public void helpMenuAndPrivacyDialogs() {
        AppListActivity activity = start(AppListActivity.class);
        click(activity, R.id.help);
        PopupMenu menu = ReflectionHelpers.getField(activity, "mPopupMenu");
        assertNotNull(menu.getMenu().findItem(R.id.start));
        click(activity, R.id.privacy_btn);
        assertTrue(dialogTitle().startsWith("PROMINENT DISCLOSURE"));
        latestDialog().dismiss();
        click(activity, R.id.whole_privacy_btn);
        assertEquals("Privacy Policy", dialogTitle());
    }

    /**
     * Marks the config request as finished and successful before the activity starts. The 1000 ms
     * wait lets the screen act on that config.
     */
    private AppListActivity startAfterConfig() {
        IdKey.IfConnectJsonFinish = true;
        IdKey.IsConnectJsonSuccess = true;
        AppListActivity activity = start(AppListActivity.class);
        wait(1000);
        return activity;
    }

    /**
     * The first start opens CheckInPage for result with request code 1 and stores "0" under
     * LKLSAJO. After CheckInPage has run, another start opens nothing. Writing "99" under JDAOP
     * makes the next start open the page again and raises LKLSAJO to "1". A count that is not a
     * number goes back to "0" and sets If2CheckInGetCoins.
     */
    @Test
    public void checkInOpensOnceADayAndCountsTheDays() {
        AppListActivity activity = startAfterConfig();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_in).getVisibility());
        assertEquals(CheckInPage.class.getName(), nextStartedName());
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("0", prefs().getString("LKLSAJO", null));

        // Once the page has paid the day's check-in, later starts that day do not open it.
        start(CheckInPage.class);
        startAfterConfig();
        assertNull(nextStarted());

        prefs().edit().putString("JDAOP", "99").commit();
        startAfterConfig();
        assertEquals(CheckInPage.class.getName(), nextStartedName());
        assertEquals("1", prefs().getString("LKLSAJO", null));
        start(CheckInPage.class);

        // A count that is not a number starts again at 0.
        prefs().edit().putString("JDAOP", "99").putString("LKLSAJO", "x").commit();
        startAfterConfig();
        assertTrue(IdKey.If2CheckInGetCoins);
        assertEquals("0", prefs().getString("LKLSAJO", null));

        click(activity, R.id.check_in);
        assertEquals(CheckInPage.class.getName(), nextStartedName());
    }

    /**
     * With is2closeCheckInPage set to 1, the check-in button is hidden and no page opens at start.
     * A click on that view leads to CoinsActivity instead.
     */
    @Test
    public void closedCheckInHidesButtonAndPage() {
        UrlConnect.is2closeCheckInPage = 1;
        AppListActivity activity = startAfterConfig();
        assertEquals(View.GONE, activity.findViewById(R.id.check_in).getVisibility());
        assertNull(nextStarted());
        click(activity, R.id.check_in);
        assertEquals(CoinsActivity.class.getName(), nextStartedName());
    }

    /**
     * A RESULT_OK result carrying GifKEY 1 shows coins_gif. The view is visible at 600 ms and gone
     * again by 1400 ms.
     */
    @Test
    public void completedCheckInVideoPlaysTheCoinAnimation() {
        AppListActivity activity = startAfterConfig();
        Intent checkIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(checkIn, Activity.RESULT_OK, new Intent().putExtra("GifKEY", 1));
        View gif = activity.findViewById(R.id.coins_gif);
        wait(600);
        assertEquals(View.VISIBLE, gif.getVisibility());
        wait(800);
        assertEquals(View.GONE, gif.getVisibility());
    }
}
