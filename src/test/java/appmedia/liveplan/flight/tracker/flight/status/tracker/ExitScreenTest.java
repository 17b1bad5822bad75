/*
 * Robolectric tests of the exit screen (BackActivity), with CallAPI.BASE_URL pointed at a local
 * MockWebServer so its app-list request can be answered and inspected. Each answer's apps are
 * split between two grids: the first three go to the popular grid and the rest to the all-apps
 * grid. Tapping an app opens its link, and a back press offers a dialog whose buttons either
 * return to FirstActivity or move on to ThankyouActivity. The answer is kept in preferences under
 * "exit_json" with a "time_of_get_app_splash" stamp, and that stamp, the network state and an
 * empty data list decide whether the server is asked again. The list fills in asynchronously, so
 * the helpers poll the main looper with real sleeps before reading views.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.BackActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.FirstActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.ThankyouActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.CallAPI;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.Glob;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * queue of answers.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Shared with the screen under test: the tests seed and read the cache keys directly through
     * this singleton.
     */
    private final PreferencesUtils pref = PreferencesUtils.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        server.start();
        // The server must be started before url() is read, and the static field makes every
        // CallAPI request in the test go to it, so the path asserted below starts right after this
        // "/".
        CallAPI.BASE_URL = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void exitScreenShowsServedAppsOpensThemAndExitsThroughTheDialog() throws Exception {
        // Blanking both links first means the later check proves that they are filled from the
        // answer's "ac_link" and "privacy_link".
        Glob.acc_link = Glob.privacy_link = "";
        // One queued answer serves exactly one request, so a second request in this test would get
        // no body from this queue.
        server.enqueue(new MockResponse().setBody(apps("One", "Two", "Three", "Four", "Five")));
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.onBackPressed();
        // The back press on FirstActivity starts the exit screen, and the test builds it from that
        // very intent.
        BackActivity back = Robolectric.buildActivity(BackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitForLists(back);
        // takeRequest waits up to ten seconds and returns the first request, whose path ends in
        // Glob.appID.
        assertEquals("/exit_18/" + Glob.appID, server.takeRequest(10, SECONDS).getPath());
        // Five apps split three and two: "One Two Three" go to the popular grid and "Four Five" to
        // the all-apps grid.
        assertEquals("One Two Three ", names(back, R.id.grid_Popular_App));
        assertEquals("Four Five ", names(back, R.id.grid_All_Apps));
        assertEquals("acc priv", Glob.acc_link + " " + Glob.privacy_link);
        RecyclerView grid = back.findViewById(R.id.grid_All_Apps);
        // Child 1 of the all-apps grid is "Five", the second of its two rows.
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.imgAppIcon)).getDrawable());
        grid.getChildAt(1).performClick();
        Intent view = shadowOf(back).getNextStartedActivity();
        // A tap sends ACTION_VIEW with the app's "application_link" as its data.
        assertEquals(Intent.ACTION_VIEW + " http://a/Five", view.getAction() + " " + view.getData());
        ((RecyclerView) back.findViewById(R.id.grid_Popular_App)).getChildAt(0).performClick();
        assertEquals("http://a/One", shadowOf(back).getNextStartedActivity().getDataString());

        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and starts FirstActivity while the exit screen stays alive, as
        // the next three checks show.
        dialog.findViewById(R.id.cancle).performClick();
        assertEquals(false, dialog.isShowing());
        assertEquals(FirstActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, back.isFinishing());
        back.onBackPressed();
        // The exit button starts ThankyouActivity and finishes the exit screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        Intent next = shadowOf(back).getNextStartedActivity();
        assertEquals(ThankyouActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, back.isFinishing());
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, next).setup().get();
        assertEquals(false, thanks.isFinishing());
        // idleFor runs the tasks due within two simulated seconds, and the thank-you screen
        // finishes itself within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, thanks.isFinishing());

        // opened again at once: the cache just written serves, nothing is asked
        waitForLists(Robolectric.buildActivity(BackActivity.class).setup().get());
        // takeRequest returns null when no request arrives within the timeout.
        assertNull(server.takeRequest(1, SECONDS));
    }

    @Test
    public void cacheServesForSixHoursThenTheServerIsAskedWhenOnline() throws Exception {
        // Four cached apps stamped five hours ago, in the same "dd-MM-yyyy HH:mm:ss" form that
        // hoursAgo writes.
        pref.setPrefString("exit_json", apps("Old1", "Old2", "Old3", "Old4"));
        pref.setPrefString("time_of_get_app_splash", hoursAgo(5));
        // Five hours is under the six-hour limit, so the cache is used: three apps go to popular
        // and only "Old4" reaches all apps.
        assertEquals("Old4 ", names(waitForLists(Robolectric.buildActivity(BackActivity.class).setup().get()), R.id.grid_All_Apps));
        assertNull(server.takeRequest(1, SECONDS));
        // Only the JSON changes and the stamp stays five hours old, so the next screen reads the
        // cache again and shows both apps in the popular grid.
        pref.setPrefString("exit_json", apps("Two1", "Two2"));
        assertEquals("Two1 Two2 ", names(waitForLists(Robolectric.buildActivity(BackActivity.class).setup().get()), R.id.grid_Popular_App));

        pref.setPrefString("exit_json", apps("Old1", "Old2", "Old3", "Old4"));
        // Seven hours makes the cache stale.
        pref.setPrefString("time_of_get_app_splash", hoursAgo(7));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Keeps the online NetworkInfo for later and reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline with a stale cache, the old cached apps are still shown and no request is sent.
        assertEquals("Old1 Old2 Old3 ", names(waitForLists(Robolectric.buildActivity(BackActivity.class).setup().get()), R.id.grid_Popular_App));
        assertNull(server.takeRequest(1, SECONDS));

        shadowOf(cm).setActiveNetworkInfo(online);
        server.enqueue(new MockResponse().setBody(apps("New1", "New2", "New3")));
        // Stale and online again, the screen asks the server, and its three-app answer fills only
        // the popular grid.
        BackActivity back = waitForLists(Robolectric.buildActivity(BackActivity.class).setup().get());
        assertNotNull(server.takeRequest(1, SECONDS));
        assertEquals("New1 New2 New3 ", names(back, R.id.grid_Popular_App));
        // An all-apps grid with no rows yields the empty string from names.
        assertEquals("", names(back, R.id.grid_All_Apps));
    }

    @Test
    public void emptyAnswerIsAskedOnceAndAFailedRequestLeavesTheListsEmpty() throws Exception {
        // A valid answer whose data list is empty.
        server.enqueue(new MockResponse().setBody("{\"data\":[]}"));
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertNotNull(server.takeRequest(10, SECONDS));
        long deadline = System.currentTimeMillis() + 10_000;
        // The stamp is written after the answer is stored, so polling for it waits until storing
        // has finished.
        while (pref.getPrefString("time_of_get_app_splash").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The empty answer is stored exactly as received.
        assertEquals("{\"data\":[]}", pref.getPrefString("exit_json"));
        assertNull(server.takeRequest(1, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        // With no apps, the popular grid never gets an adapter.
        assertNull(((RecyclerView) back.findViewById(R.id.grid_Popular_App)).getAdapter());

        // the cached empty list asks again; the server fails: nothing cached, nothing shown
        server.enqueue(new MockResponse().setResponseCode(500));
        back = Robolectric.buildActivity(BackActivity.class).setup().get();
        assertNotNull(server.takeRequest(10, SECONDS));
        // Only one request arrives, so the 500 answer is not retried.
        assertNull(server.takeRequest(1, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) back.findViewById(R.id.grid_Popular_App)).getAdapter());
        // The failed request leaves the earlier cached body untouched.
        assertEquals("{\"data\":[]}", pref.getPrefString("exit_json"));

        // an empty body is cached and not asked for again
        server.enqueue(new MockResponse().setBody(""));
        Robolectric.buildActivity(BackActivity.class).setup();
        assertNotNull(server.takeRequest(10, SECONDS));
        assertNull(server.takeRequest(1, SECONDS));
    }

    /**
     * Alternates running the main looper with 20 ms sleeps until both grids have adapters, giving
     * up after ten seconds without failing, since the caller's checks fail instead. The do-while
     * runs the looper at least once even when the adapters are already set.
     */
    private static BackActivity waitForLists(BackActivity back) throws InterruptedException {
        RecyclerView popular = back.findViewById(R.id.grid_Popular_App), all = back.findViewById(R.id.grid_All_Apps);
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((popular.getAdapter() == null || all.getAdapter() == null) && System.currentTimeMillis() < deadline);
        return back;
    }

    /**
     * Joins the tvAppName texts of the grid's laid-out children, each followed by one space, so a
     * grid with no children gives "".
     */
    private static String names(BackActivity back, int list) {
        RecyclerView view = back.findViewById(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            text.append(((TextView) view.getChildAt(i).findViewById(R.id.tvAppName)).getText()).append(' ');
        }
        return text.toString();
    }

    private static String hoursAgo(int hours) {
        // Builds the long value so the shift stays in long arithmetic: hoursAgo(5) goes back 5 ×
        // 3,600,000 = 18,000,000 ms.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /**
     * Builds the app-list JSON that the screen parses: each name becomes an entry with that name,
     * a link ending in the name and an icon "<name>.png", separated by commas, inside a wrapper
     * whose links are "acc" and "priv". With no names the data list is empty.
     */
    private static String apps(String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            data.append(data.length() == 0 ? "" : ",").append("{\"application_name\":\"").append(name)
                    .append("\",\"application_link\":\"http://a/").append(name).append("\",\"icon\":\"").append(name).append(".png\"}");
        }
        return "{\"ac_link\":\"acc\",\"privacy_link\":\"priv\",\"data\":[" + data + "]}";
    }
}
