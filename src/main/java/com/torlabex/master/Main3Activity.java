/*
 * Looks up a shipment for a waybill passed in the intent and lists the outcome. onCreate builds a
 * key-value string from the waybill, encrypts it to hex and hands it to an AsyncTask. The task
 * fetches JSON through JsonFetcher on a background thread and turns it into ResultItems. Those
 * items are collected in the task's own list and copied into the adapter's list only on the UI
 * thread, so the background thread never touches what the ListView shows. A progress dialog spans
 * the load and is dismissed by the task or by onDestroy, while the shared interstitial is replaced
 * here and shown on back presses and row taps.
 */
package com.torlabex.master;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlabex.master.adapter.ResultAdapter;
import com.torlabex.master.model.ResultItem;
import com.torlabex.master.network.JsonFetcher;
import com.torlabex.master.util.StringEncryptor;
import com.fivetech.cekresikurirjnepaket.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main3Activity extends AppCompatActivity {

    private ListView listView;
    /**
     * The same list instance the adapter is built on. onPostExecute appends to it in place, so
     * replacing it would detach the ListView from later results.
     */
    private ArrayList<ResultItem> items;
    private ResultAdapter adapter;
    /**
     * Hex form of the encrypted request, or "" when encryption fails.
     */
    private String query;
    private ResultLoadTask loadTask;
    StringEncryptor stringEncryptor = new StringEncryptor();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        MainActivity.interstitialAd = new InterstitialAd(Main3Activity.this);
        MainActivity.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        MainActivity.interstitialAd.loadAd(adRequest);

        AdView mAdView;
        mAdView = findViewById(R.id.ad_view);
        AdRequest.Builder adRequest2 =  new AdRequest.Builder();
        adRequest2.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        mAdView.loadAd(adRequest2.build());

        Intent intent = getIntent();
        // A missing extra gives null, which the concatenation below turns into the text "null" in
        // the waybill parameter.
        String waybill = intent.getStringExtra("EXTRA_TIMERDATA");
        query = "";
        try {
            // Example: waybill "123" gives "waybill=123&courier=jne&ads=" plus the banner unit
            // id plus "&". The trailing "&" is part of the encrypted text.
            String inputString = "waybill=" + waybill + "&courier=jne&ads=" + getString(R.string.banner_ad_unit_id) + "&";
            // If encryption throws, query stays "" and the task below still runs with that empty
            // string.
            query = StringEncryptor.bytesToHex(stringEncryptor.encrypt(inputString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task copies query in its field initializer when it is constructed here, so query
        // must be set before this line.
        loadTask = new ResultLoadTask();
        // execute() runs onPreExecute at once on this thread, so progressDialog exists before
        // onCreate goes on and before onDestroy can reach it. onPostExecute is delivered through
        // the main thread's queue, so it cannot run before onCreate returns and items and adapter
        // below are in place.
        loadTask.execute();

        items = new ArrayList<>();
        adapter = new ResultAdapter(this, items);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // Tapping a row does nothing with that row; it only asks for the interstitial.
                MainActivity.showInterstitial();
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the scanner on top without finishing this screen. A new scan opens a
                // further Main3Activity and finishes the scanner, so earlier results stay in the
                // back stack.
                Intent scanner = new Intent(Main3Activity.this, Main2Activity.class);
                startActivity(scanner);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onDestroy() {
        // Dismissed with this screen, so the task's later dismiss does nothing instead of failing
        // on a window that is gone.
        loadTask.progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Appends ResultItems to its own items list in the background. onPostExecute, on the UI
     * thread, copies them to the activity's list and notifies the adapter.
     */
    class ResultLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute or in the activity's onDestroy.
         */
        ProgressDialog progressDialog;
        /**
         * Shadows the activity's items. It is filled only on the background thread and read on the
         * UI thread after doInBackground returns.
         */
        ArrayList<ResultItem> items = new ArrayList<>();
        /**
         * Snapshot taken at construction; later changes to the activity's query do not reach
         * this task.
         */
        String query = Main3Activity.this.query;

        @Override
        protected Void doInBackground(Void... args) {

            // Null means the fetch failed and yields the connection-trouble item. An empty object
            // adds nothing, so onPostExecute shows "No Data Found".
            JSONObject json = JsonFetcher.getJson(query);

            if (json != null) {
                try {
                    if (json.length() > 0) {

                        JSONObject rajaongkir = json
                                .getJSONObject("rajaongkir");
                        // Only code 200 is parsed as a result; any other code gives a single
                        // not-found item.
                        int statusCode = rajaongkir.getJSONObject("status").getInt("code");

                        if (statusCode == 200) {
                            JSONObject result = rajaongkir.getJSONObject("result");
                            JSONObject details = result.getJSONObject("details");
                            JSONObject summary = result.getJSONObject("summary");

                            String cName = summary.getString("courier_name");
                            String sCode = summary.getString("service_code");
                            // The key is spelled "shippper_name". getString throws JSONException
                            // if the response lacks any of these keys, which ends parsing at that
                            // point.
                            String shipperName = details.getString("shippper_name");
                            String receiverName = details.getString("receiver_name");
                            String waybillNumber = details.getString("waybill_number");
                            String waybillDate = details.getString("waybill_date");
                            String waybillTime = details.getString("waybill_time");
                            String origin = details.getString("origin");
                            String destination = details.getString("destination");
                            String weight = details.getString("weight");
                            String receiverAddressOne = details.getString("receiver_address1");
                            String receiverAddressTwo = details.getString("receiver_address2");
                            String receiverAddressThree = details.getString("receiver_address3");

                            JSONObject deliveryStatus = result.getJSONObject("delivery_status");
                            String status = deliveryStatus.getString("status");
                            String podReceiver = deliveryStatus.getString("pod_receiver");
                            String podDate = deliveryStatus.getString("pod_date");
                            String podTime = deliveryStatus.getString("pod_time");
                            if (podReceiver == "null") {
                                podReceiver = "";
                            }
                            if (podDate == "null") {
                                podDate = "";
                            }
                            if (podTime == "null") {
                                podTime = "";
                            }
                            if (waybillDate == "null") {
                                waybillDate = "";
                            }
                            if (waybillTime == "null") {
                                waybillTime = "";
                            }
                            if (weight == "null") {
                                weight = "";
                            }
                            if (receiverAddressOne == "null") {
                                receiverAddressOne = "";
                            }
                            if (receiverAddressTwo == "null") {
                                receiverAddressTwo = "";
                            }
                            if (receiverAddressThree == "null") {
                                receiverAddressThree = "";
                            }

                            // Four fixed items come first (waybill and service, sender, receiver,
                            // delivery status), then one per manifest entry. For example, a
                            // manifest of 3 entries gives 7 items in all.
                            ResultItem sItem = new ResultItem();
                            sItem.setTitle("Resi : " + waybillNumber);
                            sItem.setSubtitle("Kurir : " + cName );
                            // origin appears here and again in the sender item.
                            sItem.setDetail("Layanan : " + sCode + " (" + origin + ")");
                            items.add(sItem);

                            ResultItem shipItem = new ResultItem();
                            shipItem.setTitle("Pengirim");
                            shipItem.setSubtitle("Nama : " + shipperName + " \n" + "Kota Asal : " + origin + "");
                            shipItem.setDetail("Dikirim : " + waybillDate + " " + waybillTime + "\n" + "Berat : " + weight + " Kg ");
                            items.add(shipItem);

                            ResultItem recvItem = new ResultItem();
                            recvItem.setTitle("Penerima");
                            recvItem.setSubtitle("Nama : " + receiverName);
                            recvItem.setDetail("Kota Tujuan : " + destination + " \n" + receiverAddressOne + " " + receiverAddressTwo + " " + receiverAddressThree + "");
                            items.add(recvItem);

                            ResultItem infoItem = new ResultItem();
                            infoItem.setTitle("Status : " + status);
                            infoItem.setSubtitle("Diterima : " + podReceiver);
                            infoItem.setDetail("" + podDate + " " + podTime + "");
                            items.add(infoItem);

                            JSONArray manifest = result.getJSONArray("manifest");
                            int totalData = manifest.length();

                            if (totalData > 0) {
                                // Entries are added in array order, so the list shows them in the
                                // order the server sends them.
                                for (int a = 0; a < totalData; a++) {
                                    ResultItem item = new ResultItem();
                                    JSONObject m = manifest.getJSONObject(a);
                                    String manifest_code = m.getString("manifest_code");
                                    String manifest_date = m.getString("manifest_date");
                                    String manifest_time = m.getString("manifest_time");
                                    String city_name = m.getString("city_name");
                                    String manifest_description = m.getString("manifest_description");
                                    item.setTitle("" + manifest_description);
                                    item.setSubtitle("" + city_name);
                                    item.setDetail("" + manifest_date + " " + manifest_time + "");
                                    items.add(item);
                                }
                            }
                        } else {
                            ResultItem stats = new ResultItem();
                            stats.setTitle("Data tidak ditemukan!");
                            stats.setSubtitle("Resi Salah atau masih belum terdaftar.");
                            stats.setDetail("Silahkan coba kembali.");
                            items.add(stats);
                        }
                    }
                } catch (JSONException e) {
                    // Items added before the failing key are kept. A response missing only
                    // "manifest" still shows its four summary items, while a failure at
                    // "rajaongkir" leaves the list empty and leads to "No Data Found".
                    Log.i("TAG", e.getLocalizedMessage() + "");
                }
            } else {
                ResultItem stats = new ResultItem();
                stats.setTitle("Kendala Koneksi!");
                stats.setSubtitle("Server sedang mengalami gangguan.");
                stats.setDetail("Silahkan coba beberapa saat lagi.");
                items.add(stats);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Copies into the adapter's list even when empty; the size check below reads the
            // task's own list.
            Main3Activity.this.items.addAll(items);
            if (items.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The Snackbar is anchored on the drawer_layout view of this activity's layout.
                Snackbar.make(findViewById(R.id.drawer_layout), "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(Main3Activity.this);
            progressDialog.setTitle(R.string.app_name);
            progressDialog.setMessage("Checking Data");
            progressDialog.show();
        }
    }
}
