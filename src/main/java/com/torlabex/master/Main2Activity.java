/*
 * Scans barcodes with the camera and hands the first decoded value to the result screen. onCreate
 * either builds a detector and a camera source tied to the preview surface's lifetime or, without
 * camera permission, asks for it. Detections arrive off the UI thread and are posted back to it,
 * where a connectivity check chooses between opening the result screen and going back home. The
 * shared interstitial held in MainActivity is replaced with one created for this screen, and back
 * presses ask for it to be shown.
 */
package com.torlabex.master;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlabex.master.util.ConnectionChecker;
import com.fivetech.cekresikurirjnepaket.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class Main2Activity extends AppCompatActivity {

    private SurfaceView surfaceView;
    private TextView barcodeValue;
    private CameraSource cameraSource;
    private BarcodeDetector detector;
    private int cameraRequestCode = 24; // request code for the camera permission

    /**
     * True only when CAMERA is granted right now; onCreate checks it once to decide whether to
     * build the scanner at all.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {

        // the rationale result is not used
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                cameraRequestCode);
    }

    /**
     * Passes the scanned text under the "EXTRA_TIMERDATA" key, which Main3Activity reads as its
     * waybill. finish() takes the scanner off the back stack, so going back from the results skips
     * it.
     */
    public void openResultScreen(String value) {
        Intent activity3 = new Intent(this, Main3Activity.class);
        activity3.putExtra("EXTRA_TIMERDATA", value);
        startActivity(activity3);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the screen is already finishing when the interstitial is requested.
        super.onBackPressed();
        MainActivity.showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Overwrites the static field that every screen shares, so the ad that showInterstitial
        // later uses belongs to whichever screen was created last.
        MainActivity.interstitialAd = new InterstitialAd(Main2Activity.this);
        MainActivity.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.interstitialAd.loadAd(adRequest);

        AdView mAdView;
        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest2 =  new AdRequest.Builder();
        adRequest2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequest2.build());

        // Only a granted permission builds the detector, camera source and callbacks; otherwise
        // they stay null and the preview stays empty for this instance.
        if (hasCameraPermission()) {
            surfaceView = findViewById(R.id.surface_view);
            barcodeValue = findViewById(R.id.barcode_value);

            BarcodeDetector.Builder builder = new BarcodeDetector.Builder(this);
            builder.setBarcodeFormats(0);
            detector = builder.build();

            CameraSource.Builder cameraBuilder = new CameraSource.Builder(this, detector);
            // The preview size is only requested; the device may not support it.
            cameraBuilder.setRequestedPreviewSize(1600, 1024);
            cameraBuilder.setAutoFocusEnabled(true);
            cameraSource = cameraBuilder.build();
            // Ties cameraSource to the surface lifetime. It starts on the holder once the surface
            // exists and stops once the surface is destroyed. An IOException is printed and shown
            // in a toast.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    try {
                        cameraSource.start(surfaceView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Main2Activity.this, "Camera could not be started", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder,
                                           int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    cameraSource.stop();
                }
            });

            detector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    // Final so the posted runnable can read it later. Only position 0 is used, so
                    // with two codes in frame the first one in the array wins.
                    final SparseArray<Barcode> barcodes = detections.getDetectedItems();

                    if (barcodes.size() != 0) {
                        // post() runs the runnable on the UI thread, where starting and finishing
                        // activities belongs. A code in view for several frames posts several
                        // runnables; only the first acts, the rest find this screen finishing.
                        barcodeValue.post(new Runnable() {
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                // Connectivity is checked when the runnable runs on the UI thread,
                                // not when the detection happened.
                                if (ConnectionChecker.isConnected(getApplicationContext())) {
                                    openResultScreen(barcodes.valueAt(0).displayValue);
                                } else {
                                    Snackbar.make(surfaceView, "Internet Connection Not Available", Snackbar.LENGTH_LONG).show();
                                    Intent home = new Intent(Main2Activity.this, MainActivity.class);
                                    startActivity(home);
                                    finish();
                            }
                        }
                    });

                    }
                }

                @Override
                public void release() {
                }
            });
        } else {
            // Asks once per creation. onRequestPermissionsResult only reports the answer in a
            // toast, and the scanner is built only in onCreate.
            requestCameraPermission();
        }

        // Runs on both branches, so the up arrow appears even when the scanner was not built.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int codeRequest, String[] permissions, int[] grantResult) {
        // Other request codes are ignored. grantResult can be empty when the request is
        // interrupted, hence the length check before reading index 0.
        if (codeRequest == cameraRequestCode) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted now you can use the camera", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

}
