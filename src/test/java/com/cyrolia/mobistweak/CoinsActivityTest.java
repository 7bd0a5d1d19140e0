/*
 * Tests the coins page and the native-ad coins page. They cover its balance and step texts, which
 * screen the get-coins button opens for each app type, the install reward paid when the page
 * resumes, and the coin animation after a video. The reward depends on the installed-app count the
 * page stores under "DKSPOQLS". The native-ad page also depends on the campaigns loaded into
 * AdManager.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.CoinsActivity;
import com.dorridex.main.CoinsAppActivity;
import com.dorridex.main.R;
import com.dorridex.main.ShapeCornerActivity;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.unity3d.ads.VideoAdActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The coins page and the native-ad coins page.
 */
public class CoinsActivityTest extends AppTest {
    private static final String WALL = MBOfferWallActivity.class.getName();

    /**
     * Sets the app type, starts a new coins page, presses its button and returns the class name of
     * the screen it started, or null. Robolectric removes the intent from its queue, so each call
     * sees only its own press.
     */
    private String pressGetCoins(int appType) {
        UrlConnect.apptype2load = appType;
        CoinsActivity activity = start(CoinsActivity.class);
        click(activity, R.id.test);
        return nextStartedName();
    }

    @Test
    public void showsBalanceAndTheFourSteps() {
        setCoins(77);
        // Switch value 2 puts the given sentence into the third step, after a bullet and with two
        // trailing spaces.
        UrlConnect.ifchangeCoinsActSentences = 2;
        UrlConnect.changeCoinsActSentences = "Install one app";
        CoinsActivity activity = start(CoinsActivity.class);
        assertEquals("77", text(activity.getWindow().getDecorView(), R.id.coin));
        ViewGroup steps = activity.findViewById(R.id.hflowview);
        assertEquals(4, steps.getChildCount());
        String third = ((TextView) steps.getChildAt(2)).getText().toString();
        assertEquals("\u25CF Install one app  ", third);
    }

    @Test
    public void getCoinsButtonFollowsTheAppType() {
        assertEquals(WALL, pressGetCoins(5));
        assertEquals(WALL, pressGetCoins(4));
        assertEquals(WALL, pressGetCoins(2));
        assertEquals(ShapeCornerActivity.class.getName(), pressGetCoins(3));
        // Type 1 plays a video when one loaded; without the ad SDK started, it opens the wall.
        assertEquals(WALL, pressGetCoins(1));
        initUnityAds();
        assertEquals(VideoAdActivity.class.getName(), pressGetCoins(1));

        // Once a campaign is loaded, types 2 and 0 open the native-ad coins page instead of the
        // wall.
        loadAds(campaign("Ad", 4));
        assertEquals(CoinsAppActivity.class.getName(), pressGetCoins(2));
        assertEquals(CoinsAppActivity.class.getName(), pressGetCoins(0));
        // After an install reward the default type opens the wall.
        prefs().edit().putInt("ISWOJWOAP", 1).commit();
        assertEquals(WALL, pressGetCoins(0));
        // Even with the ratio set to 10 and the install flag cleared, type 0 opens the wall.
        UrlConnect.toShowAdRatio = 10;
        prefs().edit().putInt("ISWOJWOAP", 0).commit();
        assertEquals(WALL, pressGetCoins(0));
    }

    @Test
    public void newInstallsPayOnceAgainstTheLastCount() {
        setCoins(10);
        ActivityController<CoinsActivity> controller = controller(CoinsActivity.class);
        // On its first start the page stores the installed-package count and pays nothing.
        int baseline = prefs().getInt("DKSPOQLS", 0);
        assertEquals(app.getPackageManager().getInstalledPackages(0).size(), baseline);
        assertEquals(10, coins());

        installUserApps(2);
        // A pause and resume makes the page count again. Two new installs raise the balance from
        // 10 to 110, and the stored count grows by 2.
        controller.pause().resume();
        idle();
        assertEquals(110, coins());
        assertEquals(baseline + 2, prefs().getInt("DKSPOQLS", 0));
        assertEquals("110", text(controller.get().getWindow().getDecorView(), R.id.coin));
        // The count is unchanged now, so this resume pays nothing.
        controller.pause().resume();
        idle();
        assertEquals(110, coins());
    }

    @Test
    public void completedVideoPlaysTheCoinAnimationOnReturn() {
        initUnityAds();
        UrlConnect.apptype2load = 1;
        ActivityController<CoinsActivity> controller = controller(CoinsActivity.class);
        click(controller.get(), R.id.test);
        watchVideo(controller);
        // Advances the looper clock 600 ms so the animation posted on return becomes visible.
        wait(600);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.coins_gif).getVisibility());
    }

    @Test
    public void nativeAdCoinsPageListsAdsUnderItsTitleAndPaysForInstalls() {
        // The null campaign is dropped, so two rows are expected.
        loadAds(campaign("One", 4), null, campaign("Two", 3));
        // The stored count is set below the real one, so the page pays 100 when it starts and sets
        // the "ISWOJWOAP" flag to 1.
        prefs().edit().putInt("DKSPOQLS", 1).commit();
        installUserApps(1);
        setCoins(0);
        CoinsAppActivity activity = start(CoinsAppActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.install_coins_title2), toolbar.getTitle().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(100, coins());
        assertEquals(1, prefs().getInt("ISWOJWOAP", 0));
        assertFalse(activity.isFinishing());
    }
}
