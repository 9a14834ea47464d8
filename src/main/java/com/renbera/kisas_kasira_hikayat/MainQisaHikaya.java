/*
 * Shows one story. The title and id come from the launching Intent, and the body comes from the
 * Intent, from text stored in preferences, or from a POST to the backend. The "rSaveChange"
 * preferences are shared state: "id"+id holds the star flag that marker toggles, "QISA"+id and
 * related keys are written by saveBtn, "DARK_MODE" picks the colours, and "URLAPP" is appended to
 * shared and copied text. One Volley queue, created in onCreate and stopped in onDestroy, carries
 * both the story fetch and the like post.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainQisaHikaya extends AppCompatActivity {

    /**
     * Title from the launching Intent, shown after " - " in the header and placed at the start of
     * shared and copied text.
     */
    String title="";
    int id=0;
    /**
     * Story body as returned by the server; only GetdataQisa's response assigns it, so it stays
     * empty when the story is shown from the Intent or from saved preferences.
     */
    String textQisa="";
    /**
     * Opened in onCreate before any button handler can read or edit it.
     */
    SharedPreferences saveChangeAndLoad;
    RequestQueue requestQueue;
    String URLAPP;
    /**
     * Read once in onCreate to draw the star; marker re-reads preferences instead of this field.
     */
    Boolean idMarker;

    private AdView mAdView;
    private static final String TAG="MainHome ----- : ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qisa_hikaya);
        // Created before GetdataQisa runs, since that method adds its request to this queue.
        requestQueue= Volley.newRequestQueue(MainQisaHikaya.this);
        Intent intent=getIntent();
        title= intent.getStringExtra("title");
        // Defaults to 0 when the extra is absent, giving keys such as "id0" and "QISA0".
        id = intent.getIntExtra("id",0);
        TextView titleQisa=findViewById(R.id.titleQisa);
        titleQisa.setText(" - "+title);

        saveChangeAndLoad = getSharedPreferences("rSaveChange", MODE_PRIVATE);
        // Per-story key: for id 7 this reads "id7", the same key marker writes and the search
        // lists read.
        idMarker= saveChangeAndLoad.getBoolean("id"+id,false);
        URLAPP=saveChangeAndLoad.getString("URLAPP","https://stories.example/p/apps-google-play.html");

        // Only the starred case changes the drawable; otherwise the marker keeps the drawable set
        // by the layout.
        if (idMarker){
            TextView marker=findViewById(R.id.marker);
            marker.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_star_1_24, 0);
        }

        if (saveChangeAndLoad.getBoolean("DARK_MODE",false)){
            RelativeLayout menutop=findViewById(R.id.menutop);
            menutop.setBackgroundColor(Color.DKGRAY);
            titleQisa.setTextColor(Color.WHITE);
            ScrollView scrollView=findViewById(R.id.scrollView);
            scrollView.setBackgroundColor(Color.BLACK);
            TextView textqisa=findViewById(R.id.textqisa);
            textqisa.setTextColor(Color.WHITE);
        }
        // With "save" the story is shown offline: the body comes from the "qisa" extra when
        // "qisa_no_internet" is also true, else from "QISA"+id. No request is sent, and the button
        // row and loading overlay are hidden.
        if (intent.getBooleanExtra("save",false)){
            if (intent.getBooleanExtra("qisa_no_internet",false)){
                TextView qisa=findViewById(R.id.textqisa);
                qisa.setText(intent.getStringExtra("qisa"));

            }else {
                TextView qisa=findViewById(R.id.textqisa);
                qisa.setText(saveChangeAndLoad.getString("QISA"+id,"0000000"));
            }

            LinearLayout linearLayout=findViewById(R.id.linerBtnMenu);
            // INVISIBLE hides the buttons but keeps their space in the layout, unlike the GONE
            // used for the overlay.
            linearLayout.setVisibility(View.INVISIBLE);
            RelativeLayout loadingRelaite=findViewById(R.id.LoadingRelaite);
            loadingRelaite.setVisibility(View.GONE);
        }else {
            GetdataQisa();
        }
        //ad
        adBanner();
    }

    /**
     * Builds a banner AdView in code, adds it to adlinerlayout and loads it; the unit id is read
     * from preferences named "Rsavechange", key "BANNER_AD_UNIT_ID", with "0000" as its default.
     */
    public void adBanner(){
        SharedPreferences sharedPreferences=getSharedPreferences("Rsavechange",MODE_PRIVATE);
        String iD_Ads=sharedPreferences.getString("BANNER_AD_UNIT_ID","0000");

        // The initialization callback is empty and loadAd runs right after, without waiting for
        // initialization to finish.
        MobileAds.initialize(this, initializationStatus -> {});
        mAdView = new AdView(MainQisaHikaya.this);
        mAdView.setAdSize(AdSize.BANNER);

        mAdView.setAdUnitId(iD_Ads);

        LinearLayout linearLayout=findViewById(R.id.adlinerlayout);
        linearLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    /**
     * Shows the loading overlay and posts the story id. The success path parses a JSON object,
     * stores "textQisa" in the field and shows it; both listeners hide the overlay first, so it
     * never stays up after a reply or failure.
     */
    public void GetdataQisa(){
        RelativeLayout loadingRelaite=findViewById(R.id.LoadingRelaite);
        loadingRelaite.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/ppndo/aibar/app/qisa_hikaya.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RelativeLayout relativeLayout=findViewById(R.id.LoadingRelaite);
                relativeLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException when the key is absent, which ends in the
                    // error toast and leaves the text view unchanged.
                    textQisa= jsonObject.getString("textQisa");
                    TextView qisaText=findViewById(R.id.textqisa);
                    qisaText.setText(textQisa);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainQisaHikaya.this, "Error http", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RelativeLayout relativeLayout=findViewById(R.id.LoadingRelaite);
                relativeLayout.setVisibility(View.GONE);
                Toast.makeText(MainQisaHikaya.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The only form field is the id as a decimal string, for example id 7 is sent as
                // "7".
                Map<String,String> pass = new HashMap<>();
                pass.put("id",id+"");
                return pass;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so they can touch views directly.
        requestQueue.add(stringRequest);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still pending are not run after
        // the screen is destroyed.
        requestQueue.stop();
    }


    /**
     * Toggles the star by reading the current flag from preferences, not from idMarker. A like is
     * posted only when turning the star on; unstarring sends nothing. apply writes asynchronously.
     */
    public void marker(View view) {
        SharedPreferences.Editor editor = saveChangeAndLoad.edit();
        if (saveChangeAndLoad.getBoolean("id"+id,false)){
            editor.putBoolean("id"+id,false);
            TextView marker=findViewById(R.id.marker);
            marker.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_star_0_24, 0);
        }else {
            editor.putBoolean("id"+id,true);
            TextView marker=findViewById(R.id.marker);
            marker.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_star_1_24, 0);
            sendLikeQisa();
        }
        editor.apply();
    }

    /**
     * Posts the id to the like endpoint and ignores the reply; only a failure is reported, with a
     * toast.
     */
    public void sendLikeQisa(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/ppndo/aibar/app/like.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainQisaHikaya.this, "No Internet", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> pass = new HashMap<>();
                pass.put("id",id+"");

                return pass;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Shares a prefix, the title, a newline, textQisa, a newline and URLAPP; for a story opened
     * from saved text the middle part is the empty textQisa.
     */
    public void shareBtn(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,"قصة: "+title+"\n"+textQisa+"\n"+URLAPP);
        share.setType("text/plain");
        startActivity(share);
    }

    public void copyBtn(View view) {
        // The clip label is "copyQisaHikaya", and the text matches what shareBtn sends.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copyQisaHikaya","قصة: "+title+"\n"+textQisa+"\n"+URLAPP);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "\u062a\u0645 \u0646\u0633\u0640\u062e \u0627\u0644\u0642\u0635\u0629 !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes four keys for this id, for example id 7 gives "idQisa7"=7, "idQisaCheck7"=true,
     * "idTitle7" and "QISA7". "QISA"+id is the key onCreate reads when opened with "save".
     */
    public void saveBtn(View view) {
        SharedPreferences.Editor editor = saveChangeAndLoad.edit();
        editor.putInt("idQisa"+id,id);
        editor.putBoolean("idQisaCheck"+id,true);
        editor.putString("idTitle"+id,title);
        editor.putString("QISA"+id,""+textQisa);
        editor.apply();
        Toast.makeText(this, "تم حفظ القصة !", Toast.LENGTH_SHORT).show();
    }
}
