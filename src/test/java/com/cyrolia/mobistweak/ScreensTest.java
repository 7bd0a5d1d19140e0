/*
 * Starts several screens and checks what they show or where they lead. The tools page steps
 * through its progress on the looper clock, the storage permission step goes to the file manager
 * whether granted or denied, the app manager splits user and system apps into two tabs, and the
 * About, Login and Splash screens inflate their layouts. Resource ids come from three packages' R
 * classes, so each id is written with its package.
 */
package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorridex.main.Permission;
import com.dorridex.main.ToolsActivity;
import com.google.android.material.tabs.TabLayout;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.michaldabski.filemanager.folders.FolderActivity;
import com.zx.clean.activity.AboutActivity;
import com.zx.clean.activity.AppManagerActivity;
import com.zx.clean.activity.LoginActivity;
import com.zx.clean.activity.SplashActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools page, the storage permission step, the app manager, and the About, Login and Splash
 * screens.
 */
public class ScreensTest extends AppTest {

    @Test
    public void toolsStepThroughInstalledAppsThenOfferTheWall() {
        install("org.example.notes", "Notes", 1, false);
        ToolsActivity tools = start(ToolsActivity.class);
        View root = tools.getWindow().getDecorView();
        // After 5 seconds the page still shows a percentage and a loading text, and the finish
        // text is hidden.
        wait(5000);
        assertTrue(text(root, com.dorridex.main.R.id.loading_below).matches("\\d+ %"));
        assertTrue(text(root, com.dorridex.main.R.id.loading).contains("..."));
        assertEquals(View.GONE, tools.findViewById(com.dorridex.main.R.id.finish).getVisibility());
        // After 6 more seconds, it shows the finish text and hides the list.
        wait(6000);
        assertEquals("Plz get mods first", text(root, com.dorridex.main.R.id.finish));
        assertEquals(View.GONE, tools.findViewById(com.dorridex.main.R.id.lv_ghost).getVisibility());
        click(tools, com.dorridex.main.R.id.fab);
        assertEquals(MBOfferWallActivity.class.getName(), nextStartedName());
    }

    @Test
    public void permissionStepLeadsToTheFileManagerEitherWay() {
        // With the permission not yet granted, the page asks for it when it starts.
        Permission asking = start(Permission.class);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // A denial still opens the file manager and finishes the page.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(FolderActivity.class.getName(), nextStartedName());
        assertTrue(asking.isFinishing());

        // With the permission already granted, the page opens the file manager and finishes
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Permission granted = start(Permission.class);
        assertEquals(FolderActivity.class.getName(), nextStartedName());
        assertTrue(granted.isFinishing());
    }

    /**
     * Reads each adapter item through toString, so the label checks below depend on the items'
     * toString giving the app label.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    @Test
    public void appManagerTabsListUserAndSystemApps() {
        install("org.example.notes", "Notes", 1, false);
        install("org.example.phone", "Phone", 1, true);
        AppManagerActivity manager = start(AppManagerActivity.class);
        TabLayout tabs = manager.findViewById(com.cyrolia.mobistweak.R.id.tabLayout);
        assertEquals("User App", tabs.getTabAt(0).getText().toString());
        assertEquals("System App", tabs.getTabAt(1).getText().toString());
        ViewPager pager = manager.findViewById(com.cyrolia.mobistweak.R.id.viewpager);
        // The pager's first two children are taken as the user and system lists, in tab order.
        List<String> user = names((ListView) pager.getChildAt(0));
        List<String> system = names((ListView) pager.getChildAt(1));
        assertTrue(user.toString(), user.contains("Notes") && !user.contains("Phone"));
        assertTrue(system.toString(), system.contains("Phone") && !system.contains("Notes"));

        Toolbar toolbar = manager.findViewById(com.cyrolia.mobistweak.R.id.toolbar);
        ((View) toolbar.getChildAt(toolbar.getChildCount() - 1)).performClick();
        assertTrue(manager.isFinishing());
    }

    /**
     * Returns the root view of the screen's own layout, the first child of the content frame.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aboutLoginAndSplashShowTheirLayouts() {
        TextView about = (TextView) content(start(AboutActivity.class));
        assertEquals(app.getString(com.cyrolia.mobistweak.R.string.app_name), about.getText().toString());
        assertEquals("Login", ((TextView) content(start(LoginActivity.class))).getText().toString());
        // Splash's image id comes from yet another package's R class.
        assertNotNull(start(SplashActivity.class).findViewById(com.xyz.step.R.id.image));
    }
}
