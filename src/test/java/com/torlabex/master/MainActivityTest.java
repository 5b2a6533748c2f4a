/*
 * Drives the home screen's drawer as a user would and checks which screen each item starts and
 * with which URL; Main4ActivityTest also uses settled to let a drawer finish closing.
 */
package com.torlabex.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.fivetech.cekresikurirjnepaket.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app from its launcher entry and chooses an item in the home screen's drawer. */
    private Intent choose(int itemId) {
        Context context = RuntimeEnvironment.getApplication();
        // Building from the launcher intent gives the activity the intent that a launcher tap
        // would give.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // No animation, so the drawer is open before an item is chosen.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navView = home.findViewById(R.id.nav_view);
        navView.getMenu().performIdentifierAction(itemId, 0);
        assertFalse(settled(drawer).isDrawerOpen(Gravity.START));
        // Null when the item started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Nothing draws here, so the drawer's slide is stepped as frames would step it. */
    static DrawerLayout settled(DrawerLayout drawer) {
        // 60 frames of 16 ms cover 960 ms; each computeScroll steps the drawer's slide, and idling
        // runs what it posted.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return drawer;
    }

    @Test
    public void drawerOpensTheScannerAndThePages() {
        assertEquals(Main2Activity.class.getName(), choose(R.id.nav_barcode).getComponent().getClassName());

        Intent page = choose(R.id.nav_ongkir_det);
        assertEquals(Main4Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://vs3.tracking.example/cekongkos/jne/?ap=a101", page.getStringExtra("EXTRA_TIMERDATA"));
        assertEquals("http://about.tracking.example/pages/1/", choose(R.id.nav_about).getStringExtra("EXTRA_TIMERDATA"));

        // Choosing home on the home screen starts nothing.
        assertNull(choose(R.id.nav_home));
    }
}
