/*
 * Shows web pages in a WebView with an error overlay and a retry button. onCreate loads the
 * address passed under "EXTRA_TIMERDATA". The navigation drawer either leaves, opens the scanner
 * or loads one of several fixed pages through loadPage. Two flags shared with the WebViewClient
 * track each load: pageFailed is set by onReceivedError, which shows the error layout, and
 * retryPending marks a load whose clean finish should hide it. A clean finish hides the layout
 * through a Handler message delayed by 200 ms rather than directly.
 */
package com.torlabex.master;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlabex.master.util.ConnectionChecker;
import com.fivetech.cekresikurirjnepaket.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main4Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private WebView webView = null;
    /**
     * Replaced in onCreate by the intent's address; the nav_ongkir item loads this same page.
     */
    public String url = "http://vs3.tracking.example/cekongkos2/jne/?ap=a101";
    private LinearLayout errorLayout = null;
    private Handler retryHandler = null;
    private boolean pageFailed = false;
    /**
     * Set by each loadPage or retry and cleared at the first finish after it, so only one hide is
     * scheduled per load.
     */
    private boolean retryPending = false;

    /**
     * Handler() with no looper binds to the creating thread's looper. It is created in onCreate,
     * so messages are handled on the main thread. Every message hides the error layout, whatever
     * its what value.
     */
    private Handler createRetryHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                errorLayout.setVisibility(View.GONE);
                super.handleMessage(msg);
            }
        };
    }

    private void scheduleRetry() {
        // 10000 is the message's what value, which handleMessage never reads; 200 is the delay in
        // milliseconds.
        retryHandler.sendEmptyMessageDelayed(10000, 200);
    }

    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.showInterstitial();
    }

    /**
     * Loads only when connected. Otherwise the Snackbar is shown and the current page stays.
     * A new page starts without an error, so its good finish hides the error layout.
     */
    public void loadPage(String pageUrl) {
        if (ConnectionChecker.isConnected(getApplicationContext())) {
            pageFailed = false;
            retryPending = true;
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            //keep vertical scroll bar within web view
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(pageUrl);
        } else {
            Snackbar.make(webView, "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        MainActivity.interstitialAd = new InterstitialAd(Main4Activity.this);
        MainActivity.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.interstitialAd.loadAd(adRequest);

        AdView mAdView;
        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest2 =  new AdRequest.Builder();
        adRequest2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequest2.build());


        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        Button retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(this);

        errorLayout = findViewById(R.id.lLayoutRequestError);
        // Must exist before loadPage runs below, because a finished page calls scheduleRetry on
        // it.
        retryHandler = createRetryHandler();

        webView = findViewById(R.id.webview);
        // to use error aware client
        webView.setWebViewClient(new ErrorAwareWebViewClient());
        Intent intent = getIntent();
        // The starting intent must carry this extra. Without it getStringExtra returns null and
        // toString throws.
        url = (intent.getStringExtra("EXTRA_TIMERDATA").toString());
        loadPage(url);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    class ErrorAwareWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This also runs after failed loads, where pageFailed keeps the error layout up.
            // Clearing retryPending stops later finishes, such as redirects, from scheduling more
            // hides.
            if (!pageFailed && retryPending) {
                scheduleRetry();
                retryPending = false;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //Make the link clicked load in the same webview
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //Page load started
            super.onPageStarted(view, url, favicon);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Set before the layout is shown, so the onPageFinished that follows a failure leaves
            // the layout visible.
            pageFailed = true;
            showErrorLayout();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onClick(View v) {
        // The next good finish of the reload hides the error layout.
        pageFailed = false;
        retryPending = true;
        // reload() repeats the current address without the connectivity check that loadPage does.
        webView.reload();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Finishing returns to whichever screen started this one; the drawer is still closed
            // below.
            finish();

        } else if (id == R.id.nav_barcode) {
            Intent scanner = new Intent(this, Main2Activity.class);
            startActivity(scanner);

        } else if (id == R.id.nav_ongkir) {
            // These loads go through loadPage, so offline they only show the Snackbar and the
            // current page stays.
            loadPage("http://vs3.tracking.example/cekongkos2/jne/?ap=a101");

        } else if (id == R.id.nav_ongkir_det) {
            loadPage("http://vs3.tracking.example/cekongkos/jne/?ap=a101");

        } else if (id == R.id.nav_svc) {
            loadPage("http://vs3.tracking.example/service/jne/?ap=a101");

        } else if (id == R.id.nav_about) {
            loadPage("http://about.tracking.example/pages/1/");

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected.
        return true;
    }

}
