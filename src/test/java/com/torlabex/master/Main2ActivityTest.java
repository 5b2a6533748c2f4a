/*
 * Tests the scanner screen through the CameraSource under stubs. scan writes a picture to a
 * temporary PNG, names it in the camera.image property, grants camera permission, builds
 * Main2Activity and fires the surface callbacks once per frame, so the camera hands that picture
 * to the screen's detector. What the screen then did is read from the started intents, its
 * finishing state, and the snackbar and toast texts.
 */
package com.torlabex.master;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.fivetech.cekresikurirjnepaket.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    private static final String WAYBILL = "JKT2411000123";

    @After
    public void forgetPicture() {
        // Otherwise the camera of a later test would still see this picture.
        System.clearProperty("camera.image");
    }

    /** A white picture, with a Code 128 barcode of the text when it is not null. */
    private static BufferedImage picture(String text) throws Exception {
        BufferedImage image = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
        // An all-clear 480 by 160 matrix draws a blank white picture; otherwise Code128Writer
        // spreads the bars across the whole picture.
        BitMatrix bars = text == null ? new BitMatrix(480, 160) : new Code128Writer().encode(text, BarcodeFormat.CODE_128, 480, 160);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 480; x++) {
                image.setRGB(x, y, bars.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return image;
    }

    /** Lets the camera see the picture for the given frames, creating the surface as the host would. */
    private Main2Activity scan(BufferedImage picture, int frames) throws Exception {
        File file = File.createTempFile("camera", ".png");
        // The file lasts until the JVM exits; forgetPicture clears only the property.
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.image", file.getPath());
        // Permission is granted before the activity is built, so setup starts no permission
        // request, unlike in missingPermissionIsRequestedAndAnswered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        Main2Activity scanner = Robolectric.buildActivity(Main2Activity.class).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Nothing creates a surface under Robolectric, so each registered callback's
        // surfaceCreated is called by hand, once per frame; with the CameraSource under stubs,
        // each camera start hands the detector one frame.
        for (int frame = 0; frame < frames; frame++) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        // Runs the work posted to the main thread during the frames before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void scannedWaybillOpensTheResultScreen() throws Exception {
        // The code stays in view for two frames, and the result screen opens once.
        Main2Activity scanner = scan(picture(WAYBILL), 2);
        Intent result = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), result.getComponent().getClassName());
        assertEquals(WAYBILL, result.getStringExtra("EXTRA_TIMERDATA"));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void offlineReturnsHomeAndNoBarcodeDoesNothing() throws Exception {
        // A blank picture yields no barcode, so the screen neither starts anything nor finishes.
        Main2Activity empty = scan(picture(null), 1);
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(empty.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // A null active network is exactly what ConnectionChecker reports as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Main2Activity offline = scan(picture(WAYBILL), 1);
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
        TextView snackbar = offline.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Internet Connection Not Available", snackbar.getText().toString());
    }

    @Test
    public void missingPermissionIsRequestedAndAnswered() {
        Main2Activity scanner = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        // The result calls below pass the same request code.
        assertEquals(24, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric shows no dialog, so the answers are delivered by hand; granted and denied
        // each leave their own toast.
        scanner.onRequestPermissionsResult(24, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission granted now you can use the camera", ShadowToast.getTextOfLatestToast());
        scanner.onRequestPermissionsResult(24, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
    }
}
