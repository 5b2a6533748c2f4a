/*
 * Sets up the home screen: a toolbar, a banner ad, a freshly loaded interstitial kept in a static
 * field for other screens, and a navigation drawer whose items start the scanner or pass a fixed
 * URL to the web-page screen. onCreate is the only code here that assigns interstitialAd, so
 * showInterstitial depends on a home screen having been created first; before that the field is
 * null.
 */
package com.torlabex.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.fivetech.cekresikurirjnepaket.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen. Its drawer opens the scanner and the web pages. It holds the interstitial that every
 * screen replaces on creation and shows on back.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so one ad is shared by all screens; each creation of this screen replaces it with a
     * new ad that is still loading.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Shows the shared interstitial once it has loaded.
     */
    public static void showInterstitial() {
        // A press before loading completes shows nothing, and nothing here tries again later.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled first, so the screen goes on finishing even when no ad is ready to show.
        super.onBackPressed();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        AdView mAdView;
        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest2 =  new AdRequest.Builder();
        // Only the banner request names a test device; the interstitial request above is built
        // bare.
        adRequest2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequest2.build());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Calling syncState after the listener is registered makes the toolbar icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Opens the web-page screen on the given URL, under the key that Main4Activity reads.
     */
    private void openPage(String pageUrl) {
        Intent page = new Intent(this, Main4Activity.class);
        page.putExtra("EXTRA_TIMERDATA", pageUrl);
        startActivity(page);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is this screen, so nav_home only closes the drawer.
        if (id == R.id.nav_barcode) {
            startActivity(new Intent(this, Main2Activity.class));
        } else if (id == R.id.nav_ongkir) {
            openPage("http://vs3.tracking.example/cekongkos2/jne/?ap=a101");
        } else if (id == R.id.nav_ongkir_det) {
            openPage("http://vs3.tracking.example/cekongkos/jne/?ap=a101");
        } else if (id == R.id.nav_svc) {
            openPage("http://vs3.tracking.example/service/jne/?ap=a101");
        } else if (id == R.id.nav_about) {
            openPage("http://about.tracking.example/pages/1/");
        }

        // Every path, nav_home and unknown ids included, closes the drawer; returning true marks
        // the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
