/*
 * Checks the offline list: qisas_database shows the stories in the bundled database, and a row tap
 * starts MainQisaHikaya with the qisa_no_internet and save flags. That activity then shows the
 * title and text without a network call. The test also checks that databaseClass.getAllData
 * returns the titles in row order.
 */
package com.renbera.kisas_kasira_hikayat;

import static com.renbera.kisas_kasira_hikayat.MainHomeTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QisasDatabaseTest {

    @Test
    public void bundledStoriesAreListedAndOpenWithTheirText() {
        MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
        qisas_database screen = open(home, "بدون إنترنت", qisas_database.class);
        ListView list = screen.findViewById(R.id.listqisas);
        // The bundled database holds three stories.
        assertEquals(3, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("الغراب والجرة", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The views line ends with a trailing space after the word.
        assertEquals("120 مشاهدة ", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // Bundled rows hide the star marker instead of showing an empty star.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.marker).getVisibility());

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("qisa_no_internet", false));
        // Both flags tell MainQisaHikaya to read the story locally instead of from the server.
        assertTrue(intent.getBooleanExtra("save", false));
        MainQisaHikaya story = Robolectric.buildActivity(MainQisaHikaya.class, intent).setup().get();
        // The title view puts " - " before the story's title.
        assertEquals(" - الأسد والفأر", ((TextView) story.findViewById(R.id.titleQisa)).getText().toString());
        assertTrue(((TextView) story.findViewById(R.id.textqisa)).getText().toString().startsWith("عفا الأسد عن فأر صغير"));

        // getAllData must return exactly these titles, in this order.
        assertEquals(Arrays.asList("الغراب والجرة", "الأسد والفأر", "النملة والصرصور"), new databaseClass(screen).getAllData());
    }
}
