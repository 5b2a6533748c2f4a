/*
 * Tests the tracking result screen against a local TrackingServer whose URL goes in the
 * tracking.url property that JsonFetcher reads. AsyncTask work waits on a paused executor, so
 * track runs the fetch and then idles the main looper to deliver the rows, which the tests read
 * back through the list's adapter.
 */
package com.torlabex.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fivetech.cekresikurirjnepaket.R;
import com.torlabex.master.model.ResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tracking.TrackingServer;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    private TrackingServer server;
    /**
     * Tasks handed to AsyncTask wait here until runAll, so each test chooses when the fetch runs.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void startServer() throws Exception {
        server = new TrackingServer(0);
        // Set before any screen is built, so every fetch in the test reaches this server.
        System.setProperty("tracking.url", server.url());
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        System.clearProperty("tracking.url");
        server.stop();
    }

    /** Opens the result screen as the scanner does and waits for its task and the main looper. */
    private Main3Activity track(String waybill) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main3Activity.class);
        intent.putExtra("EXTRA_TIMERDATA", waybill);
        // setup runs the lifecycle through resume; by then the fetch is only queued.
        Main3Activity screen = Robolectric.buildActivity(Main3Activity.class, intent).setup().get();
        // Runs the queued fetch now, on the test thread.
        background.runAll();
        // Rows reach the adapter on the main thread only, so the list's count still matches it.
        assertEquals(list(screen).getCount(), list(screen).getAdapter().getCount());
        // Delivers what the task posted back, after which the list holds the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ListView list(Main3Activity screen) {
        return screen.findViewById(R.id.listView);
    }

    private static ResultItem row(Main3Activity screen, int position) {
        return (ResultItem) list(screen).getAdapter().getItem(position);
    }

    @Test
    public void knownWaybillListsSummaryAndManifest() {
        Main3Activity screen = track("JKT2411000123");
        ListView listView = list(screen);
        // Seven rows: positions 0 to 3 are the summary (waybill and service, origin, destination,
        // status), and positions 4 to 6 are the manifest.
        assertEquals(7, listView.getAdapter().getCount());

        // A null convertView makes getView inflate a fresh row, whose bound texts are then read.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("Resi : JKT2411000123", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Layanan : REG (JAKARTA)", ((TextView) first.findViewById(R.id.detail)).getText().toString());
        assertEquals("Nama : Budi Santoso \nKota Asal : JAKARTA", row(screen, 1).getSubtitle());
        // receiver_address3 is null in the data file and shows as empty text.
        assertEquals("Kota Tujuan : BANDUNG \nJl. Merdeka 10 Sumur Bandung ", row(screen, 2).getDetail());
        assertEquals("Status : DELIVERED", row(screen, 3).getTitle());
        assertEquals("Manifested", row(screen, 4).getTitle());
        assertEquals("2026-11-22 14:05", row(screen, 6).getDetail());

        // A row click shows the shared ad, whose shown flag the InterstitialAd under stubs
        // records.
        listView.performItemClick(listView, 0, 0);
        assertTrue(MainActivity.interstitialAd.isShown());
        screen.findViewById(R.id.fab).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAnswersGiveTheirRows() {
        Main3Activity unknown = track("XXX0000000000");
        assertEquals(1, list(unknown).getAdapter().getCount());
        assertEquals("Data tidak ditemukan!", row(unknown, 0).getTitle());

        // With no server the fetch fails at once, here before onCreate has set up the list.
        server.stop();
        // A direct executor runs each task inside the call that submits it, so the fetch finishes
        // during setup and runAll finds nothing left to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Main3Activity offline = track("JKT2411000123");
        assertEquals(1, list(offline).getAdapter().getCount());
        assertEquals("Kendala Koneksi!", row(offline, 0).getTitle());
    }

    @Test
    public void emptyAnswerShowsNoDataFound() {
        // A garbled query cannot be decrypted, and the server answers it with an empty object.
        System.setProperty("tracking.url", server.url() + "?q=garbled");
        // JsonFetcher still adds its own ?q=, so the query string reads q=garbled?q= followed by
        // the hex.
        Main3Activity screen = track("JKT2411000123");
        // An empty object leaves the list with no rows at all, and the snackbar reports it
        // instead.
        assertEquals(0, list(screen).getAdapter().getCount());
        TextView snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("No Data Found", snackbar.getText().toString());
    }
}
