/*
 * Tests the check-in page. The checkIn helper seeds a balance of 5, a stored check-in count and
 * the due flag before the page starts, and the tests read back the balance, the day and button
 * backgrounds, and the result the page hands back. The video and offer-wall cases depend on
 * whether AppTest's Unity Ads initialisation ran and whether a video show failed.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dorridex.main.CheckInPage;
import com.dorridex.main.R;
import com.dorridex.utils.IdKey;
import com.mbridge.msdk.out.MBOfferWallActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CheckInPageTest extends AppTest {

    /**
     * The balance always starts at 5, so each payout is coins() minus 5. For example, a count of
     * "2" pays 100 and leaves 105.
     */
    private CheckInPage checkIn(String count, boolean due) {
        setCoins(5);
        prefs().edit().putString("LKLSAJO", count).commit();
        IdKey.If2CheckInGetCoins = due;
        return start(CheckInPage.class);
    }

    /**
     * Compares resource ids rather than Drawable objects. Robolectric's shadow records which
     * drawable resource the background was inflated from.
     */
    private static int drawableOf(View view) {
        Drawable background = view.getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void paysForTheCheckInCountAndMarksTheDays() {
        CheckInPage page = checkIn("2", true);
        assertEquals(105, coins());
        // Once the page pays, it clears the due flag.
        assertFalse(IdKey.If2CheckInGetCoins);
        // With a count of 2, the third day has the marked background and the fourth keeps the
        // plain one.
        assertEquals(R.drawable.day, drawableOf(page.findViewById(R.id.day3)));
        assertEquals(R.drawable.button_corner_applist, drawableOf(page.findViewById(R.id.day4)));
    }

    @Test
    public void rewardTableIsClampedAndBadCountsPayTheFirstDay() {
        // Each pair is a stored count and the expected balance after a 5-coin start. "1" pays 50,
        // while "3" and "7" both pay 1000 as the table's top. Negative and non-numeric counts pay
        // 10, the same as "0".
        String[][] cases = {{"0", "15"}, {"1", "55"}, {"3", "1005"}, {"7", "1005"}, {"-2", "15"}, {"abc", "15"}, {"-1", "15"}};
        for (String[] c : cases) {
            checkIn(c[0], true);
            // The count goes into the message, so a failure names the case.
            assertEquals("count " + c[0], Integer.parseInt(c[1]), coins());
        }
    }

    @Test
    public void notDueShowsTheVideoButtonAndPaysNothing() {
        CheckInPage page = checkIn("1", false);
        assertEquals(5, coins());
        // When no check-in is due, the button shows the video background instead.
        assertEquals(R.drawable.video_button_2, drawableOf(page.findViewById(R.id.checkin_btn)));
    }

    @Test
    public void completedVideoReturnsTheCoinAnimationKey() {
        initUnityAds();
        ActivityController<CheckInPage> controller = controller(CheckInPage.class);
        CheckInPage page = controller.get();
        click(page, R.id.checkin_btn);
        // After the video completes, the page finishes with RESULT_OK and puts 1 under "GifKEY" in
        // its result.
        watchVideo(controller);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("GifKEY", 0));
    }

    @Test
    public void withoutAVideoTheButtonOpensTheWall() {
        // Unity Ads is not initialised here, so no video loads and the button opens the offer wall
        // while the page stays open.
        CheckInPage page = start(CheckInPage.class);
        click(page, R.id.checkin_btn);
        assertEquals(MBOfferWallActivity.class.getName(), nextStartedName());
        assertFalse(page.isFinishing());

        // Nor after a loaded video failed to show and no other loaded.
        initUnityAds();
        CheckInPage failed = start(CheckInPage.class);
        // This makes the loaded video's show fail and sets Unity Ads back to uninitialised, so the
        // reload fails too.
        failVideoShow(failed);
        click(failed, R.id.checkin_btn);
        assertEquals(MBOfferWallActivity.class.getName(), nextStartedName());
    }
}
