/*
 * Checks how ShapeCornerActivity in its large ("Mod") and small ("New Release") forms, and
 * AdFragment, show the campaigns held in AdManager's list. The tests cover row order, non-campaign
 * entries, showing ads that arrive after the screen opens, and screens that are already closed
 * when ads arrive.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorridex.main.AdFragment;
import com.dorridex.main.R;
import com.dorridex.main.ShapeCornerActivity;
import com.dorridex.utils.AdManager;
import com.zx.clean.activity.AboutActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The native-ad lists: ShapeCornerActivity in both sizes and AdFragment.
 */
public class AdListsTest extends AppTest {

    // Title of each row, with its description where the row has one.
    private static List<String> titles(View root) {
        // A row with no des view contributes only its title, so the same helper serves rows with
        // and without a description.
        List<String> titles = new ArrayList<>();
        for (View row : rows(root)) {
            titles.add(text(row, R.id.title) + (row.findViewById(R.id.des) == null ? "" : " " + text(row, R.id.des)));
        }
        return titles;
    }

    /**
     * The extra istoshowsmall chooses the small form, and false gives the large one.
     */
    private static ShapeCornerActivity shapes(boolean small) {
        return start(ShapeCornerActivity.class,
                new Intent().setClassName("com.cyrolia.mobistweak", ShapeCornerActivity.class.getName()).putExtra("istoshowsmall", small));
    }

    /**
     * The large form keeps the list order and adds a description to each row. The small form shows
     * the same campaigns in reverse order, with titles only.
     */
    @Test
    public void modListShowsAdsInOrderAndNewReleaseReversed() {
        loadAds(campaign("First", 4.7), campaign("Second", 3.2));
        ShapeCornerActivity mod = shapes(false);
        assertEquals("Mod", ((Toolbar) mod.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> rows = titles(mod.getWindow().getDecorView());
        // The pattern accepts 4.0 through 4.9 before "Million", so only the leading digit of the
        // description is pinned.
        assertTrue(rows.get(0), rows.get(0).matches("First 4\\.[0-9] Million"));
        assertTrue(rows.get(1), rows.get(1).matches("Second 3\\.[0-9] Million"));
        assertEquals(View.GONE, mod.findViewById(R.id.loading_layout).getVisibility());

        ShapeCornerActivity newRelease = shapes(true);
        assertEquals("New Release", ((Toolbar) newRelease.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> expected = new ArrayList<>();
        expected.add("Second");
        expected.add("First");
        assertEquals(expected, titles(newRelease.getWindow().getDecorView()));
    }

    /**
     * An entry that is not a campaign still takes a row in both forms. The campaign's row is first
     * in the large form and last in the reversed small form.
     */
    @Test
    public void entriesOfOtherAdNetworksStayUnbound() {
        loadAds(campaign("First", 4.7));
        AdManager.getAdManagerInstance(app).getAdlist().add(new Object());
        List<View> mod = rows(shapes(false).getWindow().getDecorView());
        assertEquals(2, mod.size());
        assertEquals("First", text(mod.get(0), R.id.title));
        List<View> newRelease = rows(shapes(true).getWindow().getDecorView());
        assertEquals(2, newRelease.size());
        assertEquals("First", text(newRelease.get(1), R.id.title));
    }

    @Test
    public void closedListsStopPolling() {
        ActivityController<ShapeCornerActivity> activity = controller(ShapeCornerActivity.class);
        AboutActivity host = start(AboutActivity.class);
        AdFragment fragment = new AdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The roots are captured before the screens close, because their views are still read
        // after the activity is destroyed and the fragment is removed.
        View[] roots = {activity.get().getWindow().getDecorView(), fragment.getView()};
        activity.pause().stop().destroy();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // The ad arrives only after both screens are gone. Because the loading layouts are still
        // visible after 3000 ms, the closed screens have not picked it up.
        loadAds(campaign("Late", 2));
        wait(3000);
        for (View root : roots) {
            assertEquals(View.VISIBLE, root.findViewById(R.id.loading_layout).getVisibility());
        }
    }

    /**
     * Both screens start empty with the loading layout visible. Within 3000 ms of a campaign
     * loading, each hides the loading layout and shows one row. A second campaign adds a second
     * row, so the screens keep looking for ads after the first one appears.
     */
    @Test
    public void listsPollForAdsUntilTheyArrive() {
        ShapeCornerActivity activity = shapes(false);
        AboutActivity host = start(AboutActivity.class);
        AdFragment fragment = new AdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View[] roots = {activity.getWindow().getDecorView(), fragment.getView()};
        for (View root : roots) {
            assertEquals(View.VISIBLE, root.findViewById(R.id.loading_layout).getVisibility());
            assertEquals(0, titles(root).size());
        }

        loadAds(campaign("Late", 2));
        wait(3000);
        for (View root : roots) {
            assertEquals(View.GONE, root.findViewById(R.id.loading_layout).getVisibility());
            assertEquals(1, titles(root).size());
        }
        loadAds(campaign("Later", 2));
        wait(3000);
        for (View root : roots) {
            assertEquals(2, titles(root).size());
        }
    }
}
