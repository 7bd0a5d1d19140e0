/*
 * Checks AppListActivity_WOCoins, whose layout depends on Build.VERSION.SDK_INT. At 29 it lists
 * apps to check; above 29 it hides the list and shows a bottom layout that leads to the wall.
 * SDK_INT is overwritten through reflection and restored after each test. The tests also check
 * which screen the three bars open with and without native ads, and with the video switch on and
 * off.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.AppListActivity_WOCoins;
import com.dorridex.main.Permission;
import com.dorridex.main.R;
import com.dorridex.main.ShapeCornerActivity;
import com.dorridex.utils.TimeUtil;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.unity3d.ads.VideoAdActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class AppListWOCoinsTest extends AppTest {
    /**
     * JUnit creates a new instance for each test, so this holds the value from before that test
     * changed it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // Restores SDK_INT so that a later test does not run at the level set here.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Asserts that the next started screen is the offer wall and returns the title passed to it.
     */
    private String nextWallTitle() {
        Intent wall = nextStarted();
        assertEquals(MBOfferWallActivity.class.getName(), wall.getComponent().getClassName());
        return wall.getStringExtra("title");
    }

    /**
     * Without the SDK override, the list stays hidden even with six apps. The button opens the
     * wall with WALL_TITLE, and with isTogotofilepath set the bottom layout opens Permission.
     */
    @Test
    public void aboveAndroid10TheBottomLayoutOpensTheWall() {
        installUserApps(6);
        AppListActivity_WOCoins activity = start(AppListActivity_WOCoins.class);
        assertEquals(View.GONE, activity.findViewById(R.id.recycleview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("Get today's mods", ((Button) activity.findViewById(R.id.applist_btn)).getText().toString());
        click(activity, R.id.applist_btn);
        assertEquals(UrlConnect.WALL_TITLE, nextWallTitle());
        TimeUtil.isTogotofilepath = true;
        click(activity, R.id.bottom_layout);
        assertEquals(Permission.class.getName(), nextStartedName());
    }

    /**
     * SDK level 29 is Android 10. At that level all six apps are listed and the bottom layout is
     * hidden. Checking a row and tapping the button shows a "Mod is downloading" progress dialog
     * that is dismissed within 3000 ms. The next dialog's btn_ToWall then opens the wall titled
     * with main_top_btn_v2_install rather than WALL_TITLE.
     */
    @Test
    public void upToAndroid10CheckedAppsDownloadModsThenOfferTheWall() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        installUserApps(6);
        AppListActivity_WOCoins activity = start(AppListActivity_WOCoins.class);
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(6, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        click(activity, R.id.applist_btn);
        ProgressDialog progress = (ProgressDialog) latestDialog();
        assertEquals("Mod is downloading", shadowOf(progress).getMessage().toString());
        wait(3000);
        assertTrue(shadowOf(progress).hasBeenDismissed());
        latestDialog().findViewById(R.id.btn_ToWall).performClick();
        assertEquals(activity.getString(R.string.main_top_btn_v2_install), nextWallTitle());
    }

    /**
     * With five apps at level 29, the bottom layout shows and the empty-apps layout stays hidden.
     * The button goes straight to the wall.
     */
    @Test
    public void upToAndroid10FewAppsGoStraightToTheWall() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        installUserApps(5);
        AppListActivity_WOCoins activity = start(AppListActivity_WOCoins.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_apps_layout_id).getVisibility());
        click(activity, R.id.applist_btn);
        assertEquals(UrlConnect.WALL_TITLE, nextWallTitle());
    }

    /**
     * With no ads, btnNewUpdates and btnEditorChoice open the wall. btnPopularVideos plays the
     * video while isshowvideo is 1 and opens the wall once it is 0. After a campaign loads,
     * btnEditorChoice opens the small ShapeCornerActivity. btnPopularVideos opens
     * ShapeCornerActivity even with video switched off.
     */
    @Test
    public void barsChooseNativeAdsThenVideoWhenSwitchedOnThenTheWall() {
        AppListActivity_WOCoins activity = start(AppListActivity_WOCoins.class);
        click(activity, R.id.btnNewUpdates);
        assertEquals(UrlConnect.WALL_TITLE, nextWallTitle());
        click(activity, R.id.btnEditorChoice);
        assertEquals(UrlConnect.WALL_TITLE, nextWallTitle());
        click(activity, R.id.btnPopularVideos);
        assertEquals(VideoAdActivity.class.getName(), nextStartedName());
        UrlConnect.isshowvideo = 0;
        click(activity, R.id.btnPopularVideos);
        assertEquals(UrlConnect.WALL_TITLE, nextWallTitle());

        loadAds(campaign("Ad", 4));
        click(activity, R.id.btnEditorChoice);
        Intent small = nextStarted();
        assertEquals(ShapeCornerActivity.class.getName(), small.getComponent().getClassName());
        assertTrue(small.getBooleanExtra("istoshowsmall", false));
        click(activity, R.id.btnPopularVideos);
        assertEquals(ShapeCornerActivity.class.getName(), nextStartedName());
    }
}
