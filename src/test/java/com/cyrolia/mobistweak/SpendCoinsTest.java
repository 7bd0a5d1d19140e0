/*
 * Tests the two loading pages that turn coins into a download. A ProgressDialog's message and
 * title change on the looper clock. With 200 coins the first page takes part of the balance and
 * ends in a network error. Below 200, and on the second page, the balance stays and the page moves
 * on to the coins page.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dorridex.main.CoinsActivity;
import com.dorridex.main.LoadingToGetCoins;
import com.dorridex.main.LoadingToGetCoinsV2;

import org.junit.Test;

public class SpendCoinsTest extends AppTest {

    /**
     * Message of the most recent dialog, cast to ProgressDialog.
     */
    private static String message() {
        return shadowOf((ProgressDialog) latestDialog()).getMessage().toString();
    }

    @Test
    public void twoHundredCoinsAreSpentAndEndInANetworkError() {
        setCoins(200);
        LoadingToGetCoins activity = start(LoadingToGetCoins.class);
        assertEquals("Mod is downloading", message());
        // The test allows any balance from 120 to 159, a spend of 41 to 80, because the amount
        // taken is not fixed.
        assertTrue(coins() >= 120 && coins() <= 159);
        wait(4000);
        assertEquals("Network Error", shadowOf((ProgressDialog) latestDialog()).getTitle().toString());
        // Cancelling the error dialog finishes the page without starting another screen.
        latestDialog().cancel();
        idle();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());
    }

    /**
     * Four seconds in, the dialog reads "Finish". Two seconds later the coins page has started and
     * this page is finishing.
     */
    private void finishesToCoinsPage(Class<? extends Activity> type) {
        Activity activity = start(type);
        wait(4000);
        assertEquals("Finish", message());
        wait(2000);
        assertEquals(CoinsActivity.class.getName(), nextStartedName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanTwoHundredCoinsFinishToTheCoinsPage() {
        // 199 is just below the 200 the spending case uses, and the balance is left as it was.
        setCoins(199);
        finishesToCoinsPage(LoadingToGetCoins.class);
        assertEquals(199, coins());
    }

    @Test
    public void secondVersionSpendsNothing() {
        setCoins(500);
        finishesToCoinsPage(LoadingToGetCoinsV2.class);
        assertEquals(500, coins());
    }
}
