/*
 * Checks that the info screen shows an up arrow whose tap is handled and leads to MainActivity as
 * parent, and that back shows the shared interstitial.
 */
package com.torlabex.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main5ActivityTest {

    @Test
    public void upReturnsHomeAndBackShowsTheInterstitial() {
        Main5Activity info = Robolectric.buildActivity(Main5Activity.class).setup().get();
        ActionBar bar = info.getSupportActionBar();
        // The mask isolates the home-as-up bit from the other display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up goes through the support library to the parent that the manifest names; the host's
        // navigateUpTo then brings MainActivity back.
        assertTrue(shadowOf(info).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), info.getSupportParentActivityIntent().getComponent().getClassName());

        info.onBackPressed();
        // isShown reads the flag that the InterstitialAd under stubs sets in show.
        assertTrue(MainActivity.interstitialAd.isShown());
    }
}
