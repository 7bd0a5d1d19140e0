/*
 * Tests the remote config. It serves a config, or none, and waits until IdKey reports the request
 * finished. It then checks the static switches and ids the response set and the screens that read
 * them. Since those values live in static fields, AppTest's reset before each test keeps one
 * test's config from reaching the next.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.main.CheckInPage;
import com.dorridex.main.CoinsAppActivity;
import com.dorridex.main.R;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.TimeUtil;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.zx.clean.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The remote config request that MainActivity starts, and how the screens go on with or without it.
 */
public class ConfigTest extends AppTest {

    /**
     * Polls the finish flag every 50 ms for at most 200 tries, about 10 seconds. It then idles the
     * main looper so the work posted there runs.
     */
    private static void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 200 && !IdKey.IfConnectJsonFinish; i++) {
            Thread.sleep(50);
        }
        assertTrue("config request finished", IdKey.IfConnectJsonFinish);
        idle();
    }

    @Test
    public void mainScreenRequestsConfigAndShowsAppList() throws Exception {
        installUserApps(6);
        try (ConfigServer server = new ConfigServer(app, ConfigServer.servedConfig())) {
            MainActivity main = start(MainActivity.class);
            awaitConfig();
            assertTrue(IdKey.IsConnectJsonSuccess);
            RecyclerView list = main.findViewById(R.id.recycleview);
            // The list shows the six user apps installed above.
            assertEquals(6, list.getAdapter().getItemCount());
            // Once the config is in, the list shows the check-in button and the day's check-in.
            assertEquals(View.VISIBLE, main.findViewById(R.id.check_in).getVisibility());
            // One second on the looper clock later, the main screen opens the check-in page.
            wait(1000);
            assertEquals(CheckInPage.class.getName(), nextStartedName());
            main.findViewById(R.id.top_main_1).performClick();
            // The wall receives the unit id from the served config.
            assertEquals("CONFIG_MINTEGRAL_WALL_UNIT_ID", nextStarted().getStringExtra("unitId"));
        }
    }

    @Test
    public void servedValuesSetTheSwitches() throws Exception {
        // Starts from the served config and overrides some keys, so each assertion below can be
        // traced to a value the test chose.
        JSONObject config = new JSONObject(ConfigServer.servedConfig())
                .put("changeNativeTopSentence", 1).put("nativeTopSentence", "Coins for installs")
                .put("apptype2load", 5).put("isTogotofilepath", true).put("Unity_GameID", "game-7");
        try (ConfigServer server = new ConfigServer(app, config.toString())) {
            UrlConnect.connect(app);
            awaitConfig();
        }
        // The request has already finished, so the values can be checked after the server is
        // closed.
        assertTrue(IdKey.IsConnectJsonSuccess);
        assertEquals(5, UrlConnect.apptype2load);
        assertTrue(TimeUtil.isTogotofilepath);
        assertEquals("game-7", IdKey.Unity_GameID);
        Toolbar toolbar = start(CoinsAppActivity.class).findViewById(R.id.toolbar);
        assertEquals("Coins for installs", toolbar.getTitle().toString());
    }

    @Test
    public void withTheServerDownTheListUsesItsFallbackIds() throws Exception {
        // No server is running, so the request fails and the app type keeps the value set here.
        UrlConnect.apptype2load = 2;
        // The value "stale" shows that opening the list screen replaces the id with its fallback.
        IdKey.mobvista_wallid = "stale";
        UrlConnect.connect(app);
        awaitConfig();
        assertFalse(IdKey.IsConnectJsonSuccess);
        assertEquals(2, UrlConnect.apptype2load);

        com.dorridex.main.AppListActivity list = start(com.dorridex.main.AppListActivity.class);
        assertEquals("YOUR_MINTEGRAL_WALL_UNIT_ID", IdKey.mobvista_wallid);
        list.findViewById(R.id.top_main_1).performClick();
        Intent wall = nextStarted();
        assertEquals(MBOfferWallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall gets the default title constant, because no config supplied one.
        assertEquals(UrlConnect.WALL_TITLE, wall.getStringExtra("title"));
    }
}
