/*
 * Tests the web-page screen opened with a URL under EXTRA_TIMERDATA: the page load, the error
 * layout that a retry or another page's load hides after a delay, the offline case, and the
 * screen's own drawer. Load errors and page ends are fed straight to the screen's WebViewClient,
 * since Robolectric's WebView loads nothing; choose reuses MainActivityTest.settled to let the
 * drawer finish closing.
 */
package com.torlabex.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fivetech.cekresikurirjnepaket.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Main4ActivityTest {

    /**
     * The URL that MainActivity sends for nav_ongkir.
     */
    private static final String PAGE = "http://vs3.tracking.example/cekongkos2/jne/?ap=a101";

    private Main4Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main4Activity.class);
        intent.putExtra("EXTRA_TIMERDATA", PAGE);
        return Robolectric.buildActivity(Main4Activity.class, intent).setup().get();
    }

    private static ShadowWebView web(Main4Activity screen) {
        // ShadowWebView records loaded URLs and reload calls without fetching anything.
        return shadowOf((WebView) screen.findViewById(R.id.webview));
    }

    @Test
    public void loadsThePageAndRetryOrAnotherPageHidesTheError() {
        Main4Activity screen = open();
        WebView webView = screen.findViewById(R.id.webview);
        assertEquals(PAGE, web(screen).getLastLoadedUrl());

        View errorLayout = screen.findViewById(R.id.lLayoutRequestError);
        // This is the client the screen installed, so calling it runs the screen's own error and
        // finish handling.
        WebViewClient client = web(screen).getWebViewClient();
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", PAGE);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());

        screen.findViewById(R.id.btnRetry).performClick();
        // Retry calls reload exactly once.
        assertEquals(1, web(screen).getReloadInvocations());
        client.onPageFinished(webView, PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // The layout is still visible right after the page finishes, because hiding waits for a
        // delay that idleFor lets pass, so that delay is above zero and at most 200 ms.
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, errorLayout.getVisibility());

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", PAGE);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_svc, 0);
        // After nav_svc the last loaded URL is the service page, so the reported finish is for
        // that page.
        client.onPageFinished(webView, web(screen).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void offlineLoadsNothingAndSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before open, so onCreate already sees no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main4Activity screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(web(screen).getLastLoadedUrl());
        TextView snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Internet Connection Not Available", snackbar.getText().toString());
    }

    /** Chooses a drawer item on a fresh screen, checks that the drawer closes, and returns the screen. */
    private Main4Activity choose(int itemId) {
        Main4Activity screen = open();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Opened without animation, so the item is chosen from a drawer that is fully open.
        drawer.openDrawer(Gravity.START, false);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        assertFalse(MainActivityTest.settled(drawer).isDrawerOpen(Gravity.START));
        return screen;
    }

    @Test
    public void drawerItemsDoWhatTheySay() {
        // For nav_home the screen only finishes; no intent is checked.
        assertTrue(choose(R.id.nav_home).isFinishing());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(choose(R.id.nav_barcode)).getNextStartedActivity().getComponent().getClassName());
        // Page items load into this screen's own WebView; nav_ongkir is not chosen, because its
        // URL is the one the screen opened with and would prove nothing.
        assertEquals("http://vs3.tracking.example/cekongkos/jne/?ap=a101", web(choose(R.id.nav_ongkir_det)).getLastLoadedUrl());
        assertEquals("http://vs3.tracking.example/service/jne/?ap=a101", web(choose(R.id.nav_svc)).getLastLoadedUrl());
        assertEquals("http://about.tracking.example/pages/1/", web(choose(R.id.nav_about)).getLastLoadedUrl());
    }
}
