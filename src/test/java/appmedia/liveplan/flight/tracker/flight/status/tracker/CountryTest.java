/*
 * Drives the country list and the per-country airport screens through Robolectric against the
 * app's bundled data. The tests check the list's names, flags and online-only navigation, its drag
 * handle, the airport counts and map hand-off, the empty case, and that leaving during a load
 * closes the progress dialog. Helpers build an airport screen, wait until its loading ends, replay
 * touches on the scroller, and read texts by id.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.MapsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata.CountryAirportsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata.CountryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    /**
     * A 200dp-high screen cannot show all seven countries at once, so the list has room to scroll.
     */
    @Test
    @Config(qualifiers = "h200dp")
    public void countryListShowsCapitalisedNamesOpensAirportsOnlyOnlineAndScrollsByItsHandle() {
        CountryListActivity list = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        RecyclerView countries = list.findViewById(R.id.rvCountries);
        assertEquals(7, countries.getAdapter().getItemCount());
        View chile = countries.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Chile", text(chile, R.id.tvCountryName));
        assertTrue(String.valueOf(chile.findViewById(R.id.imgFlag).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("Chile-Flag.png"));

        ConnectivityManager connectivity = list.getSystemService(ConnectivityManager.class);
        // The real network is saved so it can be restored after the offline check.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the click must show the toast and start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        chile.performClick();
        assertEquals("Internet Connection not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        chile.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CountryAirportsActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the country's display name, in the same capitalised form the row
        // shows.
        assertEquals("Chile", opened.getStringExtra("CountryName"));

        ViewGroup scroller = list.findViewById(R.id.fastscroll);
        // The scroller's first child is the letter bubble shown while dragging.
        TextView bubble = (TextView) scroller.getChildAt(0);
        // Pressing at half the scroller's height moves the seven-row list so position 3, India, is
        // first visible, and the bubble shows its initial I.
        drag(scroller, MotionEvent.ACTION_DOWN, 0.5f);
        assertEquals(3, ((LinearLayoutManager) countries.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("India", text(countries.findViewHolderForAdapterPosition(3).itemView, R.id.tvCountryName));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("I", bubble.getText().toString());
        drag(scroller, MotionEvent.ACTION_UP, 0.5f);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void countryAirportsListsThatCountrysAirportsAndShowsOneOnTheMap() throws Exception {
        CountryAirportsActivity airports = airports("France");
        assertEquals("Total Airports : 3", text(airports.getWindow().getDecorView(), R.id.tvTotalAirport));
        // Position 1 of France's three airports is Orly.
        View orly = ((RecyclerView) airports.findViewById(R.id.rvAirports)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Paris Orly Airport", text(orly, R.id.text1));
        // text2 joins the airport's code and ICAO code with a slash.
        assertEquals("ORY/LFPO", text(orly, R.id.text2));
        orly.findViewById(R.id.layShowOnMap).performClick();
        Intent map = shadowOf(airports).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(1, map.getIntExtra("latlondata", 0));
        assertEquals("48.7233", map.getStringExtra("lat"));
        assertEquals("2.37944", map.getStringExtra("lon"));
        // The map title is the shorter name, not the row's Paris Orly Airport text.
        assertEquals("Orly Airport", map.getStringExtra("airportname"));
    }

    @Test
    public void airportsLeaveOutRecordsWithoutNameOrCountryAndSayWhenThereAreNone() throws Exception {
        // London City has a null name, Berlin Brandenburg a null country, between the other records.
        assertEquals("Total Airports : 4", total("United Kingdom"));
        // Germany likewise counts only its records that have both a name and a country.
        assertEquals("Total Airports : 2", total("Germany"));
        CountryAirportsActivity chile = airports("Chile");
        // Chile is in the country list but has no airports, so the empty message replaces the list
        // and the total.
        assertEquals(View.VISIBLE, chile.findViewById(R.id.tvNoAirports).getVisibility());
        assertEquals(View.GONE, chile.findViewById(R.id.rvAirports).getVisibility());
        assertEquals(View.GONE, chile.findViewById(R.id.layTotalAirport).getVisibility());
    }

    @Test
    public void closingTheAirportsScreenWhileItLoadsClosesItsDialog() {
        // Holding background work in a paused executor keeps loading unfinished, so the progress
        // dialog is still up.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<CountryAirportsActivity> screen = Robolectric.buildActivity(CountryAirportsActivity.class,
                new Intent().putExtra("CountryName", "France")).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Destroying the screen must dismiss the dialog even though loading has not finished.
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        for (int task = 0; task < 2; task++) { // both loading tasks still finish
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The results still reach the destroyed activity's views, showing the total.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.layTotalAirport).getVisibility());
    }

    /**
     * Builds an airport screen for a country and waits up to ten seconds for loading to show rows
     * or hide the list.
     */
    private static CountryAirportsActivity airports(String country) throws InterruptedException {
        CountryAirportsActivity airports = Robolectric.buildActivity(CountryAirportsActivity.class,
                new Intent().putExtra("CountryName", country)).setup().get();
        RecyclerView list = airports.findViewById(R.id.rvAirports);
        long deadline = System.currentTimeMillis() + 10000;
        // The list is hidden when a country has no airports, which also ends the wait.
        while ((list.getAdapter() == null || list.getChildCount() == 0) && list.getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            // Each pass runs posted main-thread work, then sleeps 20 ms so background threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle applies any result posted during the final sleep; if the deadline passed,
        // the caller's assertions report what loaded.
        shadowOf(Looper.getMainLooper()).idle();
        return airports;
    }

    private static String total(String country) throws InterruptedException {
        return text(airports(country).getWindow().getDecorView(), R.id.tvTotalAirport);
    }

    private static void drag(View scroller, int action, float proportion) {
        long now = SystemClock.uptimeMillis();
        // The touch lands 4 pixels from the scroller's left edge, at the given fraction of its
        // height; idling then runs any work the touch posted.
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 4, scroller.getHeight() * proportion, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
