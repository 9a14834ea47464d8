/*
 * Shows a list of stories from one of several sources, chosen by the "getMenu" intent extra. The
 * sources are the saved stories kept in SharedPreferences, or a JSON list fetched by POSTing the
 * "catgory" extra to a remote endpoint picked by getMenu. Both paths fill itemsHome and then call
 * showlist, which binds the list to the ListView through AdapterHome and wires up item clicks. A
 * click builds the qisasHikaya intent for MainQisaHikaya. If an interstitial is loaded, it is
 * shown first and the intent starts from the ad's dismiss or fail-to-show callback; otherwise the
 * intent starts at once.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainQisas extends AppCompatActivity {

    String catgory = "", getMenu = "";
    /**
     * Set by the most recent list click. The ad callbacks start this intent, so it must be built
     * before an ad is shown.
     */
    Intent qisasHikaya;
    SharedPreferences saveChangeAndLoad;
    String codBanner;
    /**
     * itemsHome holds the rows that are shown. The adapter's getView reads this field directly,
     * not its own copy.
     */
    ArrayList<ListItem> items, itemsHome;
    private static final String TAG = "mainQisas ----- : ";
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qisas);


        Intent intent = getIntent();
        // Both extras are read with getStringExtra, and getMenu later drives every branch with
        // equals and a switch.
        catgory = intent.getStringExtra("catgory");
        getMenu = intent.getStringExtra("getMenu");
        ((TextView) findViewById(R.id.titlecat)).setText(catgory);

        // Banner ad unit id
        saveChangeAndLoad = getSharedPreferences("rSaveChange", MODE_PRIVATE);
        // Read from the "rSaveChange" preferences file, falling back to "00000" when the key is
        // absent.
        codBanner = saveChangeAndLoad.getString("BANNER_AD_UNIT_ID", "00000");


        // The adapter reads this same flag again for each row, to darken the row views.
        if (saveChangeAndLoad.getBoolean("DARK_MODE", false)) {
            findViewById(R.id.menutop).setBackgroundColor(Color.DKGRAY);
            findViewById(R.id.scrollView).setBackgroundColor(Color.BLACK);
        }

        items = new ArrayList<>();
        itemsHome = new ArrayList<>();

        if (getMenu.equals("save")) {
            ((TextView) findViewById(R.id.titlecat)).setText("القصص التي تم حفظها");
            int idQisaSave;
            // Scans slots 0 to totalQisas-1, or 0 to 99 when the key is absent. A slot counts only
            // if idQisaCheck<i> is true; its id and title come from idQisa<i> and idTitle<i>, and
            // its star comes from id<idQisa>. For example, with totalQisas 3 and only idQisaCheck1
            // true, a single row is built from slot 1.
            for (int i = 0; i < saveChangeAndLoad.getInt("totalQisas", 100); i++) {
                if (saveChangeAndLoad.getBoolean("idQisaCheck" + i, false)) {
                    String idTitle = saveChangeAndLoad.getString("idTitle" + i, "null");
                    idQisaSave = saveChangeAndLoad.getInt("idQisa" + i, -1);
                    // The stored id is passed as both of the first two arguments, where the
                    // network path passes id and number_q.
                    itemsHome.add(new ListItem(saveChangeAndLoad.getInt("idQisa" + i, -1), saveChangeAndLoad.getInt("idQisa" + i, -1), idTitle, saveChangeAndLoad.getBoolean("id" + idQisaSave, false)));
                }
            }
            // true is carried into each story intent as the "save" extra.
            showlist(true);
            if (itemsHome.size() < 1) {
                findViewById(R.id.linerTextCenter).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tx)).setText("لا توجد قصص محغوظة !");
            }
        } else {
            Getdatacategory();
        }


        // Preloads an interstitial on both paths, so it may be ready by the first click.
        loadAdData();

    }

    public void loadAdData() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial unit id comes from the "Rsavechange" preferences file, falling back to
        // "0000".
        SharedPreferences saveChange = getSharedPreferences("Rsavechange", MODE_PRIVATE);
        String codFull = saveChange.getString("INTER_AD_UNIT_ID", "0000");
        // Loading is asynchronous, and until onAdLoaded runs the interstitialAd field stays null.
        InterstitialAd.load(
                this,
                codFull,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");

                        // The callback is attached to each newly loaded ad, so the story opens
                        // only once the ad closes or fails to show.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");

                                // Opens the story the user clicked, then requests the next ad for
                                // later clicks.
                                startActivity(qisasHikaya);
                                loadAdData();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Set the ad reference to null so you don't show the ad a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // No new ad is requested here. Later clicks therefore open stories
                                // directly until loadAdData runs again.
                                startActivity(qisasHikaya);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // With the field null, clicks skip the ad and start the story immediately.
                        interstitialAd = null;

                        String error = String.format("domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());

                    }
                });
    }

    /**
     * Shows the loading overlay, picks an endpoint from getMenu, POSTs the category, and fills
     * itemsHome from the JSON reply.
     */
    public void Getdatacategory() {
//        loading
        findViewById(R.id.LoadingRelaite).setVisibility(View.VISIBLE);

        String url = "http://stories-api.example/ppndo/aibar/app/list_qisas.php";

        RequestQueue queue = Volley.newRequestQueue(this);

        // Any getMenu value without a case, such as a plain category, keeps the list_qisas
        // endpoint. "market" and "top_like" hit the same endpoint and differ only in the filtering
        // below.
        switch (getMenu) {
            case "market":
                url = "http://stories-api.example/ppndo/aibar/app/top_like.php";
                ((TextView) findViewById(R.id.titlecat)).setText("الإشارات المرجعية للقصص");
                break;

            case "top_qisa":
                url = "http://stories-api.example/ppndo/aibar/app/top_qisa.php";
                ((TextView) findViewById(R.id.titlecat)).setText("أكثر القصص مشاهدة");
                break;
            case "top_cat":
                url = "http://stories-api.example/ppndo/aibar/app/top_cat.php";
                ((TextView) findViewById(R.id.titlecat)).setText("القسم الأكثر مشاهدة");
                break;
            case "top_like":
                url = "http://stories-api.example/ppndo/aibar/app/top_like.php";
                ((TextView) findViewById(R.id.titlecat)).setText("أفضل القصص والحكايات");
                break;
        }


        // Sent as a form POST whose only field is "catgory", added in getParams below.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON array of objects with id, number_q and catgory,
                    // plus top_cat when getMenu is "top_cat".
                    JSONArray jsonArray = new JSONArray(response);
                    String nTop="";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Overwritten on each pass, so the title shows the top_cat of the last
                        // element. For example, with two elements whose top_cat values are A and
                        // B, the title shows B.
                        if (getMenu.equals("top_cat")) {
                            nTop = jsonObject.getString("top_cat");
                        }

                        int idQ = jsonObject.getInt("id");
                        boolean idQisaCheckSaveQ = saveChangeAndLoad.getBoolean("id" + idQ, false);
                        // For "market", only stories whose "id"+id preference is true are kept.
                        // Every other menu keeps all rows.
                        if (getMenu.equals("market")) {
                            if (idQisaCheckSaveQ) {
                                itemsHome.add(new ListItem(jsonObject.getInt("id"), jsonObject.getInt("number_q"), jsonObject.getString("catgory"), saveChangeAndLoad.getBoolean("id" + idQ, false)));

                            }
                        }
                        else {
                            itemsHome.add(new ListItem(jsonObject.getInt("id"), jsonObject.getInt("number_q"), jsonObject.getString("catgory"), saveChangeAndLoad.getBoolean("id" + idQ, false)));
                        }
                    }


                    if (getMenu.equals("top_cat")) {
                        ((TextView) findViewById(R.id.titlecat)).setText("قسم: " + nTop);
                    }
                    // false marks these story intents as not coming from the saved list, and also
                    // hides the loading overlay.
                    showlist(false);
                    // The same starred-stories message is shown for any empty result, whatever the
                    // menu.
                    if (itemsHome.size() < 1) {
                        findViewById(R.id.linerTextCenter).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tx)).setText("لا توجد قصص ميزتها بنجمة !");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mainQisas.this, "Error http", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the overlay is hidden and itemsHome stays empty.
                findViewById(R.id.LoadingRelaite).setVisibility(View.GONE);
                Toast.makeText(mainQisas.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("catgory", catgory);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // A new request queue is created on each call.
        queue.add(stringRequest);
    }

    /**
     * Wraps the list for the ListView. getCount uses the list passed in, while getView reads
     * itemsHome; these are the same list because showlist passes itemsHome.
     */
    class AdapterHome extends BaseAdapter {
        ArrayList<ListItem> Items;

        AdapterHome(ArrayList<ListItem> items) {
            Items = items;
        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the item's views value rather than the ListItem itself.
            return Items.get(position).views;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row each time and ignores the recycled view passed in.
            view = getLayoutInflater().inflate(R.layout.item_home, null);
            ((TextView) view.findViewById(R.id.title))
                    .setText(itemsHome.get(i).title);
            ((TextView) view.findViewById(R.id.desc))
                    .setText(itemsHome.get(i).views + " مشاهدة ");
            view.findViewById(R.id.iconcat)
                    .setBackgroundResource(R.drawable.outline_text_snippet_24);

            // The filled star is set only when idMarker is true; otherwise the layout's own marker
            // background stays.
            if (itemsHome.get(i).idMarker) {
                view.findViewById(R.id.marker)
                        .setBackgroundResource(R.drawable.ic_star_1_24);
            }


            if (saveChangeAndLoad.getBoolean("DARK_MODE", false)) {
                view.findViewById(R.id.relbackrand).setBackgroundColor(Color.BLACK);
                ((TextView) view.findViewById(R.id.title)).setTextColor(Color.WHITE);
            }

            return view;
        }
    }

    /**
     * saveQisa is forwarded as the "save" extra on every story opened from this list.
     */
    public void showlist(Boolean saveQisa) {

        //loading
        findViewById(R.id.LoadingRelaite).setVisibility(View.GONE);

        // A new adapter replaces any earlier one, so calling this again rebinds the current
        // itemsHome.
        AdapterHome adp = new AdapterHome(itemsHome);
        ((ListView) findViewById(R.id.listqisas))
                .setAdapter(adp);

        ((ListView) findViewById(R.id.listqisas))
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Kept in a field rather than a local, so the ad callbacks can start it
                        // after the ad closes.
                        qisasHikaya = new Intent(mainQisas.this, MainQisaHikaya.class);
                        qisasHikaya.putExtra("id", itemsHome.get(i).id);
                        qisasHikaya.putExtra("title", itemsHome.get(i).title);
                        qisasHikaya.putExtra("save", saveQisa);

                        // Show the interstitial first if one is ready; the story opens when it is dismissed
                        if (interstitialAd != null) {
                            // Here the story is not started; the dismiss or fail-to-show callback
                            // starts it.
                            interstitialAd.show(mainQisas.this);
                        } else {
                            startActivity(qisasHikaya);
                        }

                    }
                });

    }

    public void back(View view) {
        // Same effect as the system back action, which finishes this screen by default.
        onBackPressed();
    }


}
