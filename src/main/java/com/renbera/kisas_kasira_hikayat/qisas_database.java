/*
 * Reads every story row from a local database helper, shows each as a list row with its title and
 * view count, and opens MainQisaHikaya for the tapped row. The database is initialized and read
 * synchronously in onCreate, and only then is the loading overlay hidden and the adapter attached.
 * The adapter and the click handler both index itemDataQisas by list position, so a row and the
 * item it opens stay matched.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class qisas_database extends AppCompatActivity {
    /**
     * Built with the activity as its context while the activity instance is constructed.
     */
    databaseClass DBHelper = new databaseClass(this);
    ArrayList<ListItem> itemDataQisas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qisas_database);
        TextView titlecat = findViewById(R.id.titlecat);
        titlecat.setText(" قصص وحكايات قصيرة ");
        // Setup runs before the rows are read.
        DBHelper.initializeDatabase();
        itemDataQisas = DBHelper.getAllDataArrays();
        RelativeLayout LoadingRelaite = findViewById(R.id.LoadingRelaite);
        // The overlay is hidden at once because the data is already loaded by this point.
        LoadingRelaite.setVisibility(View.GONE);
        AdapterQisasNoInternet adapterQisasNO
                = new AdapterQisasNoInternet(itemDataQisas);
        ListView listqisas = findViewById(R.id.listqisas);
        listqisas.setAdapter(adapterQisasNO);
        listqisas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(qisas_database.this, MainQisaHikaya.class);
                intent.putExtra("id", itemDataQisas.get(position).id);
                intent.putExtra("title" , itemDataQisas.get(position).title);
                intent.putExtra("qisa", itemDataQisas.get(position).qisa);
                // Both flags are passed as true for every item opened from this list.
                intent.putExtra("qisa_no_internet", true);
                intent.putExtra("save", true);
                startActivity(intent);
            }
        });
    }
    class AdapterQisasNoInternet extends BaseAdapter{

        ArrayList<ListItem> Items = new ArrayList<>();


        AdapterQisasNoInternet(ArrayList<ListItem> Items)
        { this.Items = Items;

        }

        @Override
        public int getCount() {
            return Items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the item's view count rather than the ListItem itself.
            return Items.get(position).views;
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the supplied convertView is never reused.
            convertView  = getLayoutInflater().inflate(R.layout.item_home, null);
            TextView title = convertView.findViewById(R.id.title);
            TextView desc = convertView.findViewById(R.id.desc);
            TextView img = convertView.findViewById(R.id.marker);
            TextView icon = convertView.findViewById(R.id.iconcat);
            title.setText(itemDataQisas.get(position).title);
            desc.setText(itemDataQisas.get(position).views + " مشاهدة ");
            icon.setBackgroundResource(R.drawable.outline_text_snippet_24);
            // INVISIBLE keeps the marker's space in the layout while hiding it.
            img.setVisibility(View.INVISIBLE);
            return convertView;
        }
    }
}
