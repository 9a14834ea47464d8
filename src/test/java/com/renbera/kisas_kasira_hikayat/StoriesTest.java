/*
 * Network tests: each test starts the local backend on a free port and sets it as the JVM's HTTP
 * proxy, so the app's Volley requests reach it whatever host they name. await keeps running the
 * main looper until a condition holds, because Volley delivers its answers by posting them there.
 * The backend changes its story counts while it runs (a read adds a view, a star adds a like), so
 * tests read these counts back through backend.story. Calling backend.stop() inside a test turns
 * the same screens into their offline paths.
 */
package com.renbera.kisas_kasira_hikayat;

import static com.renbera.kisas_kasira_hikayat.MainHomeTest.open;
import static com.renbera.kisas_kasira_hikayat.MainHomeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs that use the network, against the backend stand-in, reached as the app's proxy. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * A new backend for every test, so the view and like counts start again from stories.tsv.
     */
    Backend backend;
    MainHome home;
    /**
     * The same "rSaveChange" file that holds DARK_MODE and the id<N> star flags.
     */
    SharedPreferences prefs;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the OS pick a free port; port() reads back which one it chose.
        backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Both properties must be set before the first request; the app's own URLs then go through
        // the proxy to this backend.
        System.setProperty("http.proxyPort", "" + backend.port());
        home = Robolectric.buildActivity(MainHome.class).setup().get();
        prefs = home.getSharedPreferences("rSaveChange", Context.MODE_PRIVATE);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // fill is static, so one test's setting would leak into later tests without this reset.
        InterstitialAd.fill = false;
    }

    /** Lets Volley's answers reach the main looper until done, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass runs the tasks waiting on the main looper, then sleeps 10 ms so Volley's
        // threads can post more; the loop ends when done holds or after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout falls through to this assert, which fails with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int resId(Drawable drawable) {
        // The resource id the drawable was made from, so star icons can be compared with
        // R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Waits for the backend's rows in a list screen and gives its list. */
    ListView list(mainQisas screen) throws InterruptedException {
        // The screen hides LoadingRelaite once an answer arrives, whether it brought rows or an
        // error.
        await(() -> screen.findViewById(R.id.LoadingRelaite).getVisibility() == View.GONE);
        return screen.findViewById(R.id.listqisas);
    }

    String toastAfter(Runnable action) throws InterruptedException {
        // Clears earlier toasts, so the await below only ends for a toast shown by this action.
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static long volleyThreads() {
        // Counts live Volley dispatcher threads; the search test requires the same count after its
        // requests as before them.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    MainQisaHikaya story(int id, String title) {
        // The same id and title extras that a list tap puts in the Intent.
        Intent intent = new Intent(home, MainQisaHikaya.class).putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(MainQisaHikaya.class, intent).setup().get();
    }

    @Test
    public void categoryListsItsStoriesWithViewsAndStarsAndOpensOne() throws Exception {
        // Starring id4 before loading means the second row, id 4, must show the filled star and
        // the first row the empty one.
        prefs.edit().putBoolean("id4", true).apply();
        ((ListView) home.findViewById(R.id.listhome)).performItemClick(null, 1, 1);
        mainQisas screen = Robolectric.buildActivity(mainQisas.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = list(screen);
        // list_qisas.php keeps this category's stories in file order: two of them.
        assertEquals(2, list.getCount());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        assertEquals("الأرنب والسلحفاة", text(first, R.id.title));
        // The row shows number_q, the view count, followed by the word and a trailing space.
        assertEquals("70 مشاهدة ", text(first, R.id.desc));
        assertEquals(R.drawable.ic_star_0_24, resId(first.findViewById(R.id.marker).getBackground()));
        assertEquals(R.drawable.ic_star_1_24, resId(second.findViewById(R.id.marker).getBackground()));

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainQisaHikaya.class.getName(), opened.getComponent().getClassName());
        // Row 0 opens story id 3 with its title.
        assertEquals(3, opened.getIntExtra("id", 0));
        assertEquals("الأرنب والسلحفاة", opened.getStringExtra("title"));
    }

    @Test
    public void topListsOrderByViewsNameTheTopCategoryAndKeepOnlyStarred() throws Exception {
        ListView top = list(open(home, "أكثر القصص مشاهدة", mainQisas.class));
        // top_qisa.php returns every story sorted by views, highest first: six rows.
        assertEquals(6, top.getCount());
        int[] views = {70, 40, 30, 25, 15, 10};
        for (int i = 0; i < views.length; i++) {
            // Each adapter item equals that row's view count, which shows the descending order.
            assertEquals(views[i], top.getAdapter().getItem(i));
        }

        mainQisas topCat = open(home, "القسم الأكثر مشاهدة", mainQisas.class);
        // top_cat.php sums views for each category and keeps only the stories of the highest sum;
        // the screen names that category in titlecat.
        assertEquals(2, list(topCat).getCount());
        assertEquals("قسم: قصص الأطفال", text(topCat.getWindow().getDecorView(), R.id.titlecat));

        mainQisas noStar = open(home, "الإشارات المرجعية للقصص", mainQisas.class);
        // The bookmarks list keeps only stories starred in the preferences; with none starred it
        // is empty and shows its message.
        assertEquals(0, list(noStar).getCount());
        assertEquals(View.VISIBLE, noStar.findViewById(R.id.linerTextCenter).getVisibility());
        assertEquals("لا توجد قصص ميزتها بنجمة !", text(noStar.getWindow().getDecorView(), R.id.tx));
        // Starring id5 and reopening leaves exactly that one story.
        prefs.edit().putBoolean("id5", true).apply();
        ListView starred = list(open(home, "الإشارات المرجعية للقصص", mainQisas.class));
        assertEquals(1, starred.getCount());
        assertEquals("جحا والحمار", text(starred.getAdapter().getView(0, null, starred), R.id.title));

        backend.stop();
        // With the server down, the list still stops loading and ends with no rows.
        assertEquals(0, list(open(home, "أكثر القصص مشاهدة", mainQisas.class)).getCount());
    }

    @Test
    public void storyTextArrivesAndErrorsAreToasted() throws Exception {
        MainQisaHikaya screen = story(3, "الأرنب والسلحفاة");
        await(() -> screen.findViewById(R.id.LoadingRelaite).getVisibility() == View.GONE);
        assertEquals(backend.story(3).text, text(screen.getWindow().getDecorView(), R.id.textqisa));
        // qisa_hikaya.php adds one view per read, so the 70 shown in the list becomes 71.
        assertEquals(71, backend.story(3).views);

        // For an unknown id the backend answers "{}" with status 200; the screen shows "Error
        // http" for that answer.
        assertEquals("Error http", toastAfter(() -> story(99, "?")));
        backend.stop();
        MainQisaHikaya[] offline = new MainQisaHikaya[1];
        // A refused connection gives a different toast from the "{}" answer.
        assertEquals("No Internet", toastAfter(() -> offline[0] = story(3, "الأرنب والسلحفاة")));
        // The loading view is hidden on the failure path too.
        assertEquals(View.GONE, offline[0].findViewById(R.id.LoadingRelaite).getVisibility());
    }

    @Test
    public void starFlipsThePrefAndIconAndCountsALike() throws Exception {
        MainQisaHikaya screen = story(2, "البائع الأمين");
        TextView marker = screen.findViewById(R.id.marker);
        assertTrue(marker.performClick());
        assertTrue(prefs.getBoolean("id2", false));
        // The star sits in the TextView's right compound drawable, index 2.
        assertEquals(R.drawable.ic_star_1_24, resId(marker.getCompoundDrawables()[2]));
        // like.php adds one like per call, and the await expects one more than the story's
        // starting count.
        await(() -> backend.story(2).likes == 10);

        assertTrue(marker.performClick());
        assertFalse(prefs.getBoolean("id2", true));
        // Unstarring clears the flag and the icon; nothing here waits for a request.
        assertEquals(R.drawable.ic_star_0_24, resId(marker.getCompoundDrawables()[2]));
    }

    @Test
    public void shareCopyAndSaveCarryTheStoryAndSavedListOpensItOffline() throws Exception {
        MainQisaHikaya screen = story(5, "جحا والحمار");
        await(() -> screen.findViewById(R.id.LoadingRelaite).getVisibility() == View.GONE);
        // Share and copy both send this text: "قصة: " and the title, a newline, the story text, a
        // newline, and the app's link.
        String expected = "قصة: جحا والحمار\n" + backend.story(5).text + "\nhttps://stories.example/p/apps-google-play.html";

        tap(screen, "مشاركة");
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));
        tap(screen, "نسخ");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Saving keeps the story on the device; the saved list below is read with the server
        // stopped.
        tap(screen, "حفظ");

        backend.stop();
        mainQisas saved = open(home, "القصص التي تم حفظها", mainQisas.class);
        ListView list = saved.findViewById(R.id.listqisas);
        assertEquals(1, list.getCount());
        assertEquals("جحا والحمار", text(list.getAdapter().getView(0, null, list), R.id.title));
        list.performItemClick(null, 0, 0);
        // Built from the Intent of the saved row's tap, so this screen must show the text without
        // the network.
        MainQisaHikaya offline = Robolectric.buildActivity(MainQisaHikaya.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        assertEquals(backend.story(5).text, text(offline.getWindow().getDecorView(), R.id.textqisa));
        // The button row is hidden when the story is opened from the saved list.
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.linerBtnMenu).getVisibility());
    }

    @Test
    public void savedListIsEmptyWithItsMessage() {
        mainQisas saved = open(home, "القصص التي تم حفظها", mainQisas.class);
        assertEquals(0, ((ListView) saved.findViewById(R.id.listqisas)).getCount());
        assertEquals("لا توجد قصص محغوظة !", text(saved.getWindow().getDecorView(), R.id.tx));
    }

    @Test
    public void searchSuggestsListsResultsWithStarsAndOpensOne() throws Exception {
        // Starring id3 before searching means its result row must show the filled star.
        prefs.edit().putBoolean("id3", true).apply();
        MainSearch search = open(home, "بحث", MainSearch.class);
        ListView suggestions = search.findViewById(R.id.list_search), results = search.findViewById(R.id.lv_topic);
        EditText input = search.findViewById(R.id.inputSearch);
        // Thread count taken before typing, to compare after all searches.
        long threads = volleyThreads();
        for (String letter : new String[] {"ج", "ح", "ا"}) {
            // Each letter changes the text, and the suggestions come from the backend.
            input.append(letter);
        }
        long settled = System.currentTimeMillis() + 1000;
        // Waits a full second so any late suggestion answer has arrived before the count is
        // checked.
        await(() -> System.currentTimeMillis() > settled);
        // The typed query sends no checkSend "search_btn", so search.php matches titles only: one
        // story.
        assertEquals(1, suggestions.getCount());
        assertEquals("حكايات شعبية", text(suggestions.getAdapter().getView(0, null, suggestions), R.id.catgory));

        input.setText("السباق");
        // The button sends checkSend "search_btn", so search.php also searches the story text;
        // "السباق" finds story 3.
        tap(search, "بحث");
        await(() -> results.getCount() == 1);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("الأرنب والسلحفاة", text(row, R.id.title));
        assertEquals(R.drawable.ic_star_1_24, resId(row.findViewById(R.id.marker).getBackground()));
        results.performItemClick(null, 0, 0);
        assertEquals(3, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));

        input.setText("تنين");
        tap(search, "بحث");
        // linear2 is the no-results panel; its message repeats the query.
        await(() -> search.findViewById(R.id.linear2).getVisibility() == View.VISIBLE);
        assertTrue(text(search.getWindow().getDecorView(), R.id.tx).contains("لا توجد نتائج حول: تنين"));
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void interstitialShowsBeforeTheStoryAndBannerIsPlaced() throws Exception {
        // With fill set, the interstitial loads, and its show() reports shown and then dismissed
        // at once, so the story starts without waiting.
        InterstitialAd.fill = true;
        ListView list = list(open(home, "أفضل القصص والحكايات", mainQisas.class));
        mainQisas screen = (mainQisas) list.getContext();
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // top_like.php sorts by likes, highest first, so row 0 is story 5.
        assertEquals(5, opened.getIntExtra("id", 0));
        MainQisaHikaya story = Robolectric.buildActivity(MainQisaHikaya.class, opened).setup().get();
        // The banner AdView is added as the first child of adlinerlayout.
        assertTrue(((LinearLayout) story.findViewById(R.id.adlinerlayout)).getChildAt(0) instanceof AdView);
    }
}
