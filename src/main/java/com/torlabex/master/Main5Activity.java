/*
 * Plain screen that sets its layout, toolbar, banner and up arrow. Like the other screens, it
 * replaces MainActivity's shared interstitial with one created here and asks for it after back
 * presses.
 */
package com.torlabex.master;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.fivetech.cekresikurirjnepaket.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main5Activity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the screen first, and the interstitial request follows.
        MainActivity.showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main5);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        MainActivity.interstitialAd = new InterstitialAd(Main5Activity.this);
        MainActivity.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.interstitialAd.loadAd(adRequest);

        AdView mAdView;
        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest2 =  new AdRequest.Builder();
        adRequest2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequest2.build());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
