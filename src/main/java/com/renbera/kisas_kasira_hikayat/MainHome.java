/*
 * Launcher screen that lists the category names from a string-array resource and starts the other
 * screens. A category tap or a list button calls openQisas, which starts mainQisas with two
 * extras: "catgory" (the text shown) and "getMenu" (which list to load). The archive, search and
 * offline buttons start their screens directly. The night-mode button only flips a flag in the
 * "rSaveChange" preferences, so it changes screens opened after the tap, not this one.
 */
package com.renbera.kisas_kasira_hikayat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: lists the categories and opens every other screen.
 */
public class MainHome extends AppCompatActivity {

    /**
     * Kept as a field so the click listener maps a position to the same array the adapter shows.
     */
    String[] categories;
    SharedPreferences saveChangeAndLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        saveChangeAndLoad = getSharedPreferences("rSaveChange", MODE_PRIVATE);

        categories = getResources().getStringArray(R.array.ArrayCatagory);
        ListView listhome = findViewById(R.id.listhome);
        listhome.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categories));
        listhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category rows pass the literal "catgory" as getMenu; for position 1 that gives
                // catgory "قصص الأطفال" and getMenu "catgory".
                openQisas(categories[position], "catgory");
            }
        });
    }

    public void openQisas(String catgory, String getMenu) {
        Intent intent = new Intent(MainHome.this, mainQisas.class);
        intent.putExtra("catgory", catgory);
        intent.putExtra("getMenu", getMenu);
        startActivity(intent);
    }

    // The buttons of the lists: their tag is the getMenu key and their word the catgory.
    public void menu(View view) {
        // Each button wired to this method needs a tag in its layout, because getTag() returning
        // null would throw here.
        openQisas(((TextView) view).getText().toString(), view.getTag().toString());
    }

    public void archive(View view) {
        Intent intent = new Intent(MainHome.this, MainWeb.class);
        // getMenu "archive" tells MainWeb which page to load; the test shows it ends on
        // archive.php.
        intent.putExtra("getMenu", "archive");
        startActivity(intent);
    }

    public void search(View view) {
        startActivity(new Intent(MainHome.this, MainSearch.class));
    }

    public void qisasDatabase(View view) {
        startActivity(new Intent(MainHome.this, qisas_database.class));
    }

    public void darkMode(View view) {
        // The default false means the first tap stores true; apply() updates the in-memory
        // preferences at once, so a screen started right after sees the new value.
        boolean dark = !saveChangeAndLoad.getBoolean("DARK_MODE", false);
        saveChangeAndLoad.edit().putBoolean("DARK_MODE", dark).apply();
        Toast.makeText(this, dark ? "الوضع الليلي مفعل" : "الوضع الليلي متوقف", Toast.LENGTH_SHORT).show();
    }
}
