/*
 * Search screen with two result lists. Typing more than one character sends a POST tagged
 * "search_auto" whose results fill lv, and the search button sends one tagged "search_btn" whose
 * results fill lv_topic. Each call cancels queued requests with the same tag before adding its
 * own. Replies are JSON arrays turned into ListItem rows, each carrying a star flag read from the
 * "id"+id preference. Tapping a row in either list opens MainQisaHikaya with that row's id and
 * title.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainSearch extends AppCompatActivity {

    SharedPreferences saveChangeAndLoad;
    RequestQueue requestQueue;
    /**
     * Results of the search button; AdapterHome reads this same list, so positions in lv_topic
     * index it directly.
     */
    ArrayList<ListItem> itemssearch =new ArrayList<>();
    /**
     * Auto-complete results backing lv through AdapterSearch; emptied on each qualifying keystroke
     * before a new request.
     */
    ArrayList<ListItem> itemssearchauto =new ArrayList<>();

    private ListView lv,lv_topic;
    EditText inputSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);

        // Same preferences file the story screen writes star flags to, so the lists show stars set
        // there.
        saveChangeAndLoad= getSharedPreferences("rSaveChange", MODE_PRIVATE);
        requestQueue= Volley.newRequestQueue(MainSearch.this);

        if (saveChangeAndLoad.getBoolean("DARK_MODE",false)){
            RelativeLayout menutop=findViewById(R.id.menutop);
            menutop.setBackgroundColor(Color.DKGRAY);
            LinearLayout linerHome=findViewById(R.id.linerHome);
            linerHome.setBackgroundColor(Color.BLACK);
        }

        lv=findViewById(R.id.list_search);
        lv_topic=findViewById(R.id.lv_topic);

        inputSearch =findViewById(R.id.inputSearch);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Needs at least two characters: "ab" sends a request, while "a" or an empty field
               // only hides lv and leaves its old items in place.
               if (s.length()>1){
                   LinearLayout linear2=findViewById(R.id.linear2);
                   linear2.setVisibility(View.GONE);
                   lv.setVisibility(View.VISIBLE);
                   // The list and adapter are cleared first because the reply appends to
                   // itemssearchauto rather than replacing it.
                   itemssearchauto.clear();
                   lv.setAdapter(null);
                   // s+"" turns the CharSequence into the String the request needs.
                   GetSearchauto("search_auto",s+"");
               }else {
                   lv.setVisibility(View.GONE);
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MainSearch.this,MainQisaHikaya.class);
                // Indexes the list the adapter was built on; getItemId returns the position, so
                // both agree.
                intent.putExtra("id",itemssearchauto.get(position).id);
                intent.putExtra("title",itemssearchauto.get(position).title);
                startActivity(intent);
            }
        });

        lv_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MainSearch.this,MainQisaHikaya.class);
                intent.putExtra("id",itemssearch.get(position).id);
                intent.putExtra("title",itemssearch.get(position).title);
                startActivity(intent);
            }
        });
    }

    public void btnSearch(View view) {
        // Cleared before the request because GetSearch's reply appends to this list.
        itemssearch.clear();
        lv_topic.setAdapter(null);
        GetSearch("search_btn",inputSearch.getText().toString());
        // Hides the auto-complete list so the button results are not covered.
        lv.setVisibility(View.GONE);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }


    /**
     * Cancels earlier queued requests with the same tag, then posts checkSend and search; the
     * reply is appended to itemssearchauto and a new AdapterSearch is set on lv.
     */
    public void GetSearchauto(String checkSend,String search){

        // Volley does not call the listener of a cancelled request, so a reply for an older
        // keystroke is normally dropped.
        requestQueue.cancelAll(checkSend);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/ppndo/aibar/app/search.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // "catgory" is the key read from each object, and the star flag comes from
                        // "id"+that id in preferences.
                        itemssearchauto.add(new ListItem(jsonObject.getInt("id"),jsonObject.getString("title"),
                                jsonObject.getString("catgory"),saveChangeAndLoad.getBoolean("id"+jsonObject.getInt("id"),false)));
                    }
                    // A new adapter over the shared list is set on each reply.
                    AdapterSearch adapterSearch=new AdapterSearch(itemssearchauto);
                    lv.setAdapter(adapterSearch);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainSearch.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainSearch.this, "Error http", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Form fields carry the tag as checkSend, so the same endpoint gets "search_auto"
                // or "search_btn".
                Map<String,String> pass = new HashMap<>();
                pass.put("checkSend",checkSend);
                pass.put("search",search);
                return pass;
            }

        };
        // The tag lets the next call with the same checkSend cancel this request.
        stringRequest.setTag(checkSend);
        requestQueue.add(stringRequest);
    }

    /**
     * Same request shape as GetSearchauto, but fills itemssearch and lv_topic and shows a
     * no-results message when the reply is empty.
     */
    public void GetSearch(String checkSend,String search){

        requestQueue.cancelAll(checkSend);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://backend.example/ppndo/aibar/app/search.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        itemssearch.add(new ListItem(jsonObject.getInt("id"),jsonObject.getString("title"),
                                jsonObject.getString("catgory"),saveChangeAndLoad.getBoolean("id"+jsonObject.getInt("id"),false)));
                    }
                    // An empty array shows linear2 with a message quoting the current field text;
                    // the empty adapter is still set below.
                    if (itemssearch.size()<1){
                        LinearLayout linear2=findViewById(R.id.linear2);
                        linear2.setVisibility(View.VISIBLE);
                        TextView tx=findViewById(R.id.tx);
                        tx.setText(" لا توجد نتائج حول: "+inputSearch.getText().toString()+"\n\nجرب البحث بكلمات أخرى !");
                    }

                    AdapterHome adapterHome=new AdapterHome(itemssearch);
                    lv_topic.setAdapter(adapterHome);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainSearch.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainSearch.this, "Error http", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> pass = new HashMap<>();
                pass.put("checkSend",checkSend);
                pass.put("search",search);
                return pass;
            }

        };
        stringRequest.setTag(checkSend);
        requestQueue.add(stringRequest);
    }

    /**
     * Rows from item_home showing title, category and a filled star when idMarker is set. A fresh
     * row is inflated for each position and convertView is not reused.
     */
    class AdapterHome extends BaseAdapter{
        ArrayList<ListItem> Items= new ArrayList<>();
        AdapterHome(ArrayList<ListItem> list){
            Items=list;
        }
        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the title string, not the ListItem; the click handlers read the lists
            // directly.
            return Items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=getLayoutInflater().inflate( R.layout.item_home,null);
            TextView title=view.findViewById(R.id.title);
            TextView desc=view.findViewById(R.id.desc);
            title.setText(Items.get(position).title);
            desc.setText(Items.get(position).category);

            // Only starred rows get a background; since each row is newly inflated, no star
            // carries over from another row.
            if (Items.get(position).idMarker){
                TextView marker=view.findViewById(R.id.marker);
                marker.setBackgroundResource(R.drawable.ic_star_1_24);
            }
            return view;
        }
    }

    /**
     * Rows from item_search showing title and category only, with no star.
     */
    class AdapterSearch extends BaseAdapter{
        ArrayList<ListItem> Items= new ArrayList<>();
        AdapterSearch(ArrayList<ListItem> list){
            Items=list;
        }
        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            return Items.get(position).title;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=getLayoutInflater().inflate( R.layout.item_search,null);
            TextView title=view.findViewById(R.id.title);
            TextView desc=view.findViewById(R.id.catgory);
            title.setText(Items.get(position).title);
            desc.setText(Items.get(position).category);
            return view;
        }
    }
}
