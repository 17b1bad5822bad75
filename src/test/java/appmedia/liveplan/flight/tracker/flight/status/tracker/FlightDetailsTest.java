/*
 * Robolectric tests of the live-flight and scheduled-flight rows on the search results screen.
 * Before each test, a search answer is fed straight into SearchFlightsActivity.getResponse, and
 * the results screen is built from the intent that call starts. In that list, row 4 is the live
 * flight and row 6 the scheduled one. Live details come from Constant.LIVE_URL and flight lists
 * from Constant.FLIGHT_LIST_URL, both pointed at a MockWebServer. The default time zone is forced
 * to UTC and the system 12/24-hour setting is chosen per test, so epoch seconds render as fixed
 * clock texts. The wait helper polls the main looper because the answers arrive asynchronously.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.MapsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.ScheduleFlightActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightResultActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.Constant;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets all seven result rows be laid out; findViewByPosition returns null for rows
 * that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FlightDetailsTest {
    // Live BA303 departs 14:05 (50700 s), actually 14:10; scheduled arrival %s.
    private static final String LIVE = "{'identification':{'number':{'default':'BA303'},'callsign':'BAW303'},'status':{'text':'Landed'},"
            + "'airline':{'name':'British Airways'},'aircraft':{'model':{'text':'Airbus A320'},'images':{'large':[{'src':'p'}]}},"
            + "'time':{'scheduled':{'departure':50700,'arrival':%s},'real':{'departure':51000,'arrival':null},'estimated':{'departure':null,'arrival':null}}}";
    // A flight departing 14:05; callsign, status, model code, text, registration, airline, from, to, arrival.
    private static final String FLIGHT = "{'identification':{'callsign':%s},'status':{'text':%s},'aircraft':{'model':{'code':%s,'text':%s},'registration':%s},"
            + "'airline':{'name':%s},'airport':{'origin':{'code':{'iata':%s},'position':{'region':{'city':null}}},"
            + "'destination':{'code':{'iata':%s},'position':{'region':{'city':null}}}},"
            + "'time':{'scheduled':{'departure':50700,'arrival':%s},'real':{'departure':null,'arrival':null}}}";
    /**
     * 54300 s is 15 h 5 min, so the arrival shows as 15:05. The departure 50700 s is 14 × 3600 +
     * 300, which is 14:05.
     */
    private static final String FULL = String.format(FLIGHT, "'BAW304'", "'Scheduled'", "'A320'", "'Airbus A320'", "'G-EUUA'", "'British Airways'", "'LHR'", "'CDG'", 54300);
    /**
     * String.format writes each null argument as the word null, giving JSON nulls, so this flight
     * has only the model code "A321".
     */
    private static final String EMPTY = String.format(FLIGHT, null, null, "'A321'", null, null, null, null, null, null);
    /**
     * The picture address expected for a flight whose index has no aircraft-image entry.
     */
    private static final String DEFAULT_PICTURE = "https://cdn.jetphotos.com/640/5/68414_1545395640.jpg?v=0";

    private final MockWebServer server = new MockWebServer();
    /**
     * TimeZone.setDefault changes the whole JVM, so the zone is saved here and restored after each
     * test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SearchFlightResultActivity results;
    private RecyclerView list;

    @Before
    public void openResults() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        server.start();
        Constant.LIVE_URL = server.url("/live").toString();
        Constant.FLIGHT_LIST_URL = server.url("/list").toString();
        SearchFlightsActivity search = Robolectric.buildActivity(SearchFlightsActivity.class).setup().get();
        // Two airports, one live flight with id "2b3c" and route "LHR to CDG", and one scheduled
        // flight "BA304"; passing this JSON straight to getResponse skips the network search.
        search.getResponse("{'results':[{'id':'LHR','label':'London','type':'airport','match':'x','detail':{'lat':51.47,'lon':-0.45}},"
                + "{'id':'CDG','label':'Paris','type':'airport','match':'x','detail':{'lat':49.01,'lon':2.55}},"
                + "{'id':'2b3c','label':'BA303/BAW303/A320','type':'live','match':'x','detail':{'route':'LHR to CDG'}},"
                + "{'id':'BA304','label':'BA304','type':'schedule','match':'x','detail':{}}]}", search);
        results = Robolectric.buildActivity(SearchFlightResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        list = results.findViewById(R.id.rvFlightResults);
        // Waits until the last row has been laid out, so every test can address rows by position.
        waitFor(() -> row(6) != null);
    }

    @After
    public void restore() throws Exception {
        TimeZone.setDefault(zone);
        server.shutdown();
    }

    @Test
    public void liveRowTapShowsFetchedDetailsAndSharesThemAndShowOnMapOpensTheRoute() throws Exception {
        clock("24");
        server.enqueue(new MockResponse().setBody(String.format(LIVE, 54300)));
        row(4).performClick();
        waitFor(() -> panel() == View.VISIBLE);
        // The live request carries the result's id and fixed flags.
        assertEquals("/live?flight=2b3c&notrail=true&device=android", server.takeRequest().getPath());
        // The actual departure is 51000 s, which is 14 h 10 min.
        assertEquals("Airbus A320|Landed|British Airways|BAW303|A320|14:05:00 PM|14:10:00 PM|15:05:00 PM", texts(row(4), R.id.text_aircraft, R.id.text_status,
                R.id.text_airlines, R.id.text_callsign, R.id.text_equipment, R.id.text_sche_dep, R.id.text_actu_dep, R.id.text_sched_arrive));

        row(4).findViewById(R.id.tvShare).performClick();
        // The started intent is a chooser, and the text intent it wraps sits in EXTRA_INTENT.
        Intent share = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked; it lists the flight's fields one per line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Flight Id:-BA303\nScheduled Departure Time:-14:05:00 PM\nActual Departure Time:-14:10:00 PM\n"
                + "Scheduled Arrival Time:-15:05:00 PM\nFlight Status:-Landed\nAirline Name:-British Airways\nCallSign:-BAW303\nEquipment:-A320\nAircraft:-Airbus A320"));

        row(4).findViewById(R.id.tvShowOnMap).performClick();
        Intent map = shadowOf(results).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        // A "latlondata" value of 2 opens the map in route mode with the four coordinate extras.
        assertEquals(2, map.getIntExtra("latlondata", 0));
        // The coordinates equal the lat/lon of the LHR and CDG airport results from the same
        // search answer.
        assertEquals("51.47 -0.45 49.01 2.55", map.getStringExtra("sourc_lat") + " " + map.getStringExtra("sourc_lon") + " "
                + map.getStringExtra("des_lat") + " " + map.getStringExtra("des_lon"));
    }

    @Test
    public void liveTimesFollowTwelveHourClockMissingOnesShowNaSecondTapClosesWithoutRequestAndFailureIsToasted() throws Exception {
        clock("12");
        // A null scheduled arrival is shown as "N/A".
        server.enqueue(new MockResponse().setBody(String.format(LIVE, "null")));
        row(4).performClick();
        waitFor(() -> panel() == View.VISIBLE);
        // In 12-hour mode, 14:05 becomes "02:05:00 PM".
        assertEquals("02:05:00 PM|02:10:00 PM|N/A", texts(row(4), R.id.text_sche_dep, R.id.text_actu_dep, R.id.text_sched_arrive));

        row(4).performClick();
        waitFor(() -> panel() == View.GONE);
        // Closing the expanded row sends no new request, so the count stays at one.
        assertEquals(1, server.getRequestCount());

        // A request to this address fails, which drives the error path.
        Constant.LIVE_URL = "http://127.0.0.1:1/live";
        row(4).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure toast starts with "result==>", the progress dialog is dismissed and the
        // panel stays shut.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("result==>"));
        assertEquals(View.GONE, panel());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // details without aircraft images: the dialog closes, the error is toasted, the panel stays shut
        row(4).performClick(); // collapses the row that the failure left chosen
        Constant.LIVE_URL = server.url("/live").toString();
        // The same answer with the aircraft "images" object removed.
        server.enqueue(new MockResponse().setBody(String.format(LIVE, 54300).replace(",'images':{'large':[{'src':'p'}]}", "")));
        row(4).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two toasts in all: the earlier connection failure and this one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, panel());
    }

    @Test
    public void scheduleRowOpensTheFlightListOfItsLabelWithOneRowPerFlight() throws Exception {
        clock("24");
        // One flight and one image entry.
        server.enqueue(new MockResponse().setBody(answer(FULL, "{'images':{'large':[{'src':'a1'}]}}")));
        row(6).performClick();
        // Tapping the schedule row starts ScheduleFlightActivity, built here from that intent.
        ScheduleFlightActivity schedule = Robolectric.buildActivity(ScheduleFlightActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView flights = schedule.findViewById(R.id.rvScheduledFlight);
        waitFor(() -> flights.getChildCount() > 0);
        // The row's label becomes the query, with fixed paging and device parameters.
        assertEquals("/list?query=BA304&fetchBy=flight&page=0&limit=100&timestamp=0&device=android", server.takeRequest().getPath());
        assertEquals("FLIGHT BA304", ((TextView) schedule.findViewById(R.id.flightname)).getText().toString());
        assertEquals(1, flights.getAdapter().getItemCount());
        // Origin, destination, date, scheduled departure and arrival, status, airline, callsign,
        // "code (registration)" and aircraft text. The date is the calendar day of second 50700 in
        // UTC.
        assertEquals("LHR|CDG|January 01|14:05:00 PM|15:05:00 PM|Scheduled|British Airways|BAW304|A320 (G-EUUA)|Airbus A320", row(flights.getChildAt(0)));
        assertEquals("a1", picture(flights.getChildAt(0)));
    }

    @Test
    public void scheduleTwelveHourTimesNaPlaceholdersAndOnePictureInOrderPerFlight() throws Exception {
        clock("12");
        // Three flights but only two image entries: the first holds a1 and a2, the second holds
        // b1.
        server.enqueue(new MockResponse().setBody(answer(FULL + "," + EMPTY + "," + EMPTY,
                "{'images':{'large':[{'src':'a1'},{'src':'a2'}]}},{'images':{'large':[{'src':'b1'}]}}")));
        row(6).performClick();
        ScheduleFlightActivity schedule = Robolectric.buildActivity(ScheduleFlightActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView flights = schedule.findViewById(R.id.rvScheduledFlight);
        waitFor(() -> flights.getChildCount() == 3);
        assertEquals("LHR|CDG|January 01|02:05:00 PM|03:05:00 PM|Scheduled|British Airways|BAW304|A320 (G-EUUA)|Airbus A320", row(flights.getChildAt(0)));
        // For the flight with no fields, null texts show "N/A", status stays blank and the
        // equipment shows the bare model code.
        assertEquals("N/A|N/A|January 01|02:05:00 PM|N/A||N/A|N/A|A321|N/A", row(flights.getChildAt(1)));
        // Each flight takes the first image of the entry at its own index: flight 0 gets a1 rather
        // than a2, flight 1 gets b1, and flight 2 has no entry and falls back to the default
        // address.
        assertEquals("a1|b1|" + DEFAULT_PICTURE, picture(flights.getChildAt(0)) + "|" + picture(flights.getChildAt(1)) + "|" + picture(flights.getChildAt(2)));
    }

    /**
     * Wraps flights and image entries in the list answer's result/response shape.
     */
    private static String answer(String flights, String images) {
        return "{'result':{'request':{},'response':{'data':[" + flights + "],'aircraftImages':[" + images + "]}}}";
    }

    private static void clock(String hours) {
        // Android's 12/24-hour choice is read from this system setting, with "12" or "24" as the
        // value.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, hours);
    }

    private View row(int position) {
        // Returns null when the row at that adapter position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private int panel() {
        // Visibility of the live row's detail panel.
        return row(4).findViewById(R.id.detail).getVisibility();
    }

    /**
     * Ten fields of a scheduled-flight row, joined with "|".
     */
    private static String row(View flight) {
        return texts(flight, R.id.text1, R.id.text2, R.id.time, R.id.text_sche_dep, R.id.text_sched_arrive, R.id.text_status,
                R.id.text_airlines, R.id.text_callsign, R.id.text_equipment, R.id.text_aircraft);
    }

    // The address Glide was asked to load into the row's picture (the load itself fails here).
    private static String picture(View flight) {
        // Glide keeps its request under this view tag, and the request's text holds
        // "[model=<address>, transcodeClass...".
        String request = String.valueOf(flight.findViewById(R.id.plan_image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // Cuts the text after "[model=" (7 characters) up to ", transcodeClass", which leaves just
        // the requested address.
        return request.substring(request.indexOf("[model=") + 7, request.indexOf(", transcodeClass"));
    }

    /**
     * Joins the texts of the given views with "|" by prefixing each one and dropping the first
     * character; called with no ids, substring(1) on "" throws.
     */
    private static String texts(View view, int... ids) {
        String text = "";
        for (int id : ids) {
            text += "|" + ((TextView) view.findViewById(id)).getText();
        }
        return text.substring(1);
    }

    /**
     * Runs the main looper and sleeps 20 ms until the condition holds or ten seconds pass, then
     * asserts it, so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
