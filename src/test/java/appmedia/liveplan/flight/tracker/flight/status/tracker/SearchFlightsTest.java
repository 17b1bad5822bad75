/*
 * Robolectric tests of SearchFlightsActivity: the departure suggestion popup, the swap button, the
 * search request sent to Constant.SEARCH_URL as "query=<departure>-<arrival>", the results screen
 * it opens, and the toasts for missing points or a lost connection. submit queues one answer, taps
 * Search, waits for the progress dialog to close, and builds the results screen from the started
 * intent, returning null when nothing was started. rows flattens the result list into one
 * "|"-joined string of shown texts, so header order and row contents can be compared in one check.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightResultActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.Constant;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchFlightsTest {
    /**
     * An airport result reused in several answers.
     */
    private static final String LHR = "{\"id\":\"LHR\",\"label\":\"Heathrow\",\"type\":\"airport\",\"match\":\"begins\",\"detail\":{\"lat\":51.47,\"lon\":-0.46}}";
    private final MockWebServer server = new MockWebServer();
    private SearchFlightsActivity search;

    @Before
    public void openSearch() {
        Constant.SEARCH_URL = server.url("/find").toString();
        // AutoCompleteTextView shows its drop-down only while the window has focus, so focus is
        // granted here.
        search = Robolectric.buildActivity(SearchFlightsActivity.class).setup().windowFocusChanged(true).get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void suggestionPickSwapAndSearchOpenTheResults() throws Exception {
        TextView departure = search.findViewById(R.id.autoCompleteDeparture);
        departure.requestFocus();
        departure.setText("lon");
        // Typing "lon" into the focused field filters suggestions; the wait lasts until the popup
        // list has laid-out rows.
        waitFor(() -> ShadowListPopupWindow.getLatestListPopupWindow() != null && ShadowListPopupWindow.getLatestListPopupWindow().getListView().getChildCount() > 0);
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals(4, suggestions.getCount());
        // These four suggestions appear with no server answer queued.
        assertEquals("(LCY) London City Airport United Kingdom", suggestions.getItemAtPosition(3).toString());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Picking the first suggestion puts its code "LHR" into the field.
        assertEquals("LHR", departure.getText().toString());
        fill(null, "JFK");
        search.findViewById(R.id.imgSwap).performClick();
        assertEquals("JFK|LHR", field(R.id.autoCompleteDeparture) + "|" + field(R.id.autoCompleteArrival));
        // A second swap restores LHR to departure and JFK to arrival before the search.
        search.findViewById(R.id.imgSwap).performClick();

        assertTrue(submit("{\"results\":[" + LHR + "]}") != null);
        // The two codes are sent joined by "-".
        assertEquals("/find?query=LHR-JFK", server.takeRequest().getPath());
    }

    @Test
    public void resultsShowAHeaderPerKindAndEachKindsRow() throws Exception {
        fill("LHR", "JFK");
        Activity results = submit("{\"results\":[" + LHR + ",{\"id\":\"2f1a3c\",\"label\":\"BA117 / B77W\",\"type\":\"live\",\"match\":\"route\",\"detail\":{\"lat\":51.2,\"lon\":-20.1,"
                + "\"route\":\"London - New York\",\"logo\":\"BAW.png\",\"flight\":\"BA117\"}},{\"id\":\"BA177\",\"label\":\"BA177\",\"type\":\"schedule\",\"match\":\"route\",\"detail\":{\"operator\":\"BAW\"}}]}");
        // Each kind gets its header ("Airpots", "Live Flights", "Schedule") followed by its row
        // texts. The airport row shows label, lat, lon and two actions, the live row shows label,
        // route and two actions, and the schedule label is padded with two spaces.
        assertEquals("Airpots|Heathrow|51.47|-0.46|Show on map|Check weather|Live Flights|BA117 / B77W|London - New York|Share|Show on map|Schedule|  BA177", rows(results));
        // Child 3 is the live row, after the airport header, the airport row and the live header.
        ImageView logo = ((ViewGroup) results.findViewById(R.id.rvFlightResults)).getChildAt(3).findViewById(R.id.image);
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        // This waitFor does not assert, so the check is repeated here.
        assertTrue(logo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void headersFollowFirstOccurrenceAndMissingDetailKeysLeaveBlanks() throws Exception {
        fill("LHR", "JFK");
        // "Flat Air" holds the text "lat" but the detail has no such key
        String kinds = "{\"id\":\"BA177\",\"label\":\"BA177\",\"type\":\"schedule\",\"match\":\"route\",\"detail\":{\"operator\":\"Flat Air\"}},"
                + "{\"id\":\"2f1a3c\",\"label\":\"BA117\",\"type\":\"live\",\"match\":\"route\",\"detail\":{}}," + LHR;
        // The three kinds are listed twice. Rows keep the answer's order and a header appears only
        // before the first row of each kind, so the repeated rows follow with no headers.
        Activity results = submit("{\"results\":[" + kinds + "," + kinds + "]}");
        // The live row with an empty detail shows no route, and the schedule row shows only its
        // label.
        String again = "  BA177|BA117|Share|Show on map|Heathrow|51.47|-0.46|Show on map|Check weather";
        assertEquals("Schedule|  BA177|Live Flights|BA117|Share|Show on map|Airpots|Heathrow|51.47|-0.46|Show on map|Check weather|" + again, rows(results));
    }

    @Test
    public void emptyResultsShowNoFlightsAndAnUnexpectedAnswerStaysOnSearch() throws Exception {
        fill("LHR", "JFK");
        Activity results = submit("{\"results\":[]}");
        // An empty result list shows the no-flights text and hides the list.
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvNoFlights).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.rvFlightResults).getVisibility());
        // A body that is not the expected JSON opens no results screen.
        assertNull(submit("<html>Service unavailable</html>"));
        Constant.SEARCH_URL = "http://127.0.0.1:1/find";
        // A failed request also opens no results screen.
        assertNull(submit(""));
    }

    @Test
    public void searchReportsTheFirstMissingPointThenTheOfflineStateAndSendsNothing() throws Exception {
        // With both fields empty, the departure message comes first.
        assertEquals("Select Actual Departure Point", toastAfterSearch(null, null));
        // The literal text "null" counts as a point that needs its own message.
        assertEquals("Departure Point is null. Please Select Actual Departure Point", toastAfterSearch("null", null));
        search.findViewById(R.id.imgSwap).performClick();
        assertEquals("null|", field(R.id.autoCompleteDeparture) + "|" + field(R.id.autoCompleteArrival));
        // Arrival is checked only once departure is valid.
        assertEquals("Select Actual Arrival Point", toastAfterSearch("LHR", ""));
        assertEquals("Arrival Point is null. Please Select Actual Arrival Point", toastAfterSearch(null, "null"));
        shadowOf(search.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The connection is checked only after both points pass.
        assertEquals("Please Check You Internet Connection.. Your Internet Connection is off ", toastAfterSearch(null, "JFK"));
        assertNull(ShadowDialog.getLatestDialog());
        // None of these searches showed a progress dialog or sent a request.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    private String toastAfterSearch(String departure, String arrival) {
        fill(departure, arrival);
        search.findViewById(R.id.searchFlight).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private void fill(String departure, String arrival) {
        // A null argument leaves that field as it is, so one field can be changed alone.
        if (departure != null) ((TextView) search.findViewById(R.id.autoCompleteDeparture)).setText(departure);
        if (arrival != null) ((TextView) search.findViewById(R.id.autoCompleteArrival)).setText(arrival);
    }

    private String field(int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    /** Clicks Search, answered with body: the results screen it opens, or null. */
    private Activity submit(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        search.findViewById(R.id.searchFlight).performClick();
        // Taken right after the tap, this is the progress dialog that Search shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(false, progress.isShowing());
        Intent next = shadowOf(search).getNextStartedActivity();
        // Null when Search started nothing, as happens on empty, unexpected or failed answers.
        if (next == null) return null;
        assertEquals(SearchFlightResultActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchFlightResultActivity.class, next).setup().get();
        // Lets the results list lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /**
     * Polls like the other tests' waitFor, but without a final assertion, so callers check the
     * condition themselves.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String rows(Activity results) {
        StringBuilder texts = new StringBuilder();
        collect(results.findViewById(R.id.rvFlightResults), texts);
        // Drops the leading "|" that collect puts before every text; a list with no shown text
        // makes substring(1) throw.
        return texts.substring(1);
    }

    private static void collect(View view, StringBuilder texts) {
        // Depth-first, only shown, non-empty TextViews are added, so images and blank fields are
        // left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) texts.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
