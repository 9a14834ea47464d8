/*
 * Robolectric tests that drive MainHome the way a user would. tap finds a view by its visible text
 * and clicks it. open taps, reads the Intent that MainHome started, and builds the target activity
 * from that same Intent, so the target gets the extras MainHome set. The tests check the category
 * list, the getMenu and catgory extras of each list button, the night-mode switch, and the archive
 * page.
 */
package com.renbera.kisas_kasira_hikayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /** Taps the view whose word is this, as a user would. */
    static void tap(Activity activity, String word) {
        // findViewsWithText matches views whose text contains the word, ignoring case, so the word
        // must be specific enough to match one view only.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Failing on zero or several matches stops a test from clicking the wrong button without
        // anyone noticing.
        assertEquals(word, 1, found.size());
        // performClick returns true only when a click listener ran, so a button with no handler
        // fails here.
        assertTrue(found.get(0).performClick());
    }

    /** Taps a word of MainHome and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, String word, Class<T> screen) {
        tap(from, word);
        // getNextStartedActivity removes the Intent it returns, so each tap's Intent is read
        // exactly once; with nothing started it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen has loaded its views before the
        // test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void startListsCategoriesAndEachButtonStartsItsScreen() {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        ListView listhome = home.findViewById(R.id.listhome);
        // Three rows, one per entry of the category array resource.
        assertEquals(3, listhome.getCount());
        assertEquals("قصص الأطفال", listhome.getItemAtPosition(1));
        // Fires the item listener for position 1 with no row view; MainHome never uses the view.
        listhome.performItemClick(null, 1, 1);
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(mainQisas.class.getName(), category.getComponent().getClassName());
        assertEquals("قصص الأطفال", category.getStringExtra("catgory"));
        assertEquals("catgory", category.getStringExtra("getMenu"));

        // Each pair is a button's visible word and its tag, which MainHome passes as getMenu.
        String[][] menus = {{"أكثر القصص مشاهدة", "top_qisa"}, {"القسم الأكثر مشاهدة", "top_cat"},
                {"أفضل القصص والحكايات", "top_like"}, {"الإشارات المرجعية للقصص", "market"}, {"القصص التي تم حفظها", "save"}};
        for (String[] menu : menus) {
            tap(home, menu[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(mainQisas.class.getName(), intent.getComponent().getClassName());
            assertEquals(menu[1], intent.getStringExtra("getMenu"));
            assertEquals(menu[0], intent.getStringExtra("catgory"));
        }
        open(home, "بحث", MainSearch.class);
        open(home, "بدون إنترنت", qisas_database.class);
    }

    @Test
    public void darkModeButtonSwitchesTheScreensOpenedAfterIt() {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        tap(home, "الوضع الليلي");
        assertTrue(home.getSharedPreferences("rSaveChange", 0).getBoolean("DARK_MODE", false));
        mainQisas saved = open(home, "القصص التي تم حفظها", mainQisas.class);
        // DKGRAY on the top bar marks night mode; after the second tap, 0xFF3F51B5 marks day mode.
        assertEquals(Color.DKGRAY, ((ColorDrawable) saved.findViewById(R.id.menutop).getBackground()).getColor());
        tap(home, "الوضع الليلي");
        saved = open(home, "القصص التي تم حفظها", mainQisas.class);
        assertEquals(0xFF3F51B5, ((ColorDrawable) saved.findViewById(R.id.menutop).getBackground()).getColor());
    }

    @Test
    public void archiveShowsItsTitleAndLoadsTheArchivePage() {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        MainWeb web = open(home, "فهرس القصص", MainWeb.class);
        assertEquals("فهرس القصص", ((TextView) web.findViewById(R.id.titleQisa)).getText().toString());
        // The page URL that MainWeb loads in its WebView for getMenu "archive".
        assertEquals("http://backend.example/ppndo/aibar/app/web/archive.php",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
