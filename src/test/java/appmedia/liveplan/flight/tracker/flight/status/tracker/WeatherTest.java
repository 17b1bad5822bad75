package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightResultActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.WeatherDetailsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models.NewDataProvider;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils.WeatherWeekForecast;

import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private final Intent jfk = new Intent().putExtra("latitude", "40.64").putExtra("longitude", "-73.78").putExtra("airportname", "JFK");
    private final MockWebServer server = new MockWebServer();
    private MockResponse current;
    private String forecast;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/weather") ? current : new MockResponse().setBody("{\"list\":[" + forecast.substring(1) + "]}");
            }
        });
        server.start();
        OpenWeatherMapHelper.BASE_URL = server.url("/").toString();
        WeatherWeekForecast.FORECAST_URL = server.url("/forecast").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void checkWeatherOnAirportShowsCurrentWeatherAndFiveDays() throws Exception {
        NewDataProvider airport = new NewDataProvider();
        airport.setType("airport");
        airport.setLabel("Heathrow");
        airport.setLat("51.47");
        airport.setLon("-0.4543");
        SearchFlightsActivity.commonList = new ArrayList<>(Arrays.asList(airport));
        current = now(21.6, "broken clouds");
        forecast = day("12 09", 3.4, 7.6, "light rain") + day("12 12", 9, 19, "snow") + day("13 00", -2.5, 4.5, "few clouds")
                + day("14 00", 0, 2, "moderate rain") + day("15 00", 1, 3, "light snow") + day("16 00", 5, 12, "thunderstorm")
                + day("17 00", 6, 13, "mist");

        Activity results = Robolectric.buildActivity(SearchFlightResultActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) results.findViewById(R.id.rvFlightResults)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCheckWeather).performClick();
        Activity screen = open(shadowOf(results).getNextStartedActivity());

        for (int i = 0; i < 2; i++) {
            assertTrue(server.takeRequest().getPath().endsWith("?lat=51.47&lon=-0.4543&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY"));
        }
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(new Date()), text(screen, R.id.dateTextView));
        assertEquals("Heathrow", text(screen, R.id.addressTextView));
        assertEquals("22°C", text(screen, R.id.temperatureTextView));
        assertEquals("broken clouds", text(screen, R.id.weatherTypeTextView));
        assertEquals(R.drawable.cloudy, icon(screen, R.id.weatherTypeImageView));
        assertEquals(R.drawable.cloudy_bg, shadowOf(screen.findViewById(R.id.weatherLayout).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.layImageDialog).getVisibility());
        assertRow(screen, 1, "Sat", "3", 8, R.drawable.drizzle);
        assertRow(screen, 2, "Sun", "-2", 5, R.drawable.cloudy);
        assertRow(screen, 3, "Mon", "0", 2, R.drawable.rain);
        assertRow(screen, 4, "Tue", "1", 3, R.drawable.snow);
        assertRow(screen, 5, "Wed", "5", 12, R.drawable.thunder);
    }

    @Test
    public void currentWeatherRulesFailureAndFewerThanFiveDays() throws Exception {
        forecast = day("14 00", 4, 6, "light snow");
        MockResponse[] answers = {now(21.5, "light intensity drizzle"), now(-0.5, "light rain"), now(-3.7, "heavy intensity rain"),
            now(0.4, "light snow"), now(30, "thunderstorm"), new MockResponse().setResponseCode(401)};
        String[] shown = {"22°C", "0°C", "-4°C", "0°C", "30°C", ""};
        int[] icons = {R.drawable.drizzle, R.drawable.drizzle, R.drawable.rain, R.drawable.snow, R.drawable.thunder, R.drawable.ic_placeholder};
        for (int i = 0; i < answers.length; i++) {
            current = answers[i];
            Activity screen = open(jfk);
            assertEquals(shown[i], text(screen, R.id.temperatureTextView));
            assertEquals(icons[i], icon(screen, R.id.weatherTypeImageView));
            assertRow(screen, 1, "Mon", "4", 6, R.drawable.snow);
            assertEquals("", text(screen, R.id.day2TextView) + text(screen, R.id.tempDay5TextView));
        }
    }

    private static MockResponse now(double temp, String description) {
        return new MockResponse().setBody("{\"main\":{\"temp\":" + temp + "},\"weather\":[{\"description\":\"" + description + "\"}]}");
    }

    /** ",{forecast entry}" at 2026-12-{dayHour}:00:00. */
    private static String day(String dayHour, double min, double max, String description) {
        return ",{\"dt_txt\":\"2026-12-" + dayHour + ":00:00\",\"main\":{\"temp_min\":" + min + ",\"temp_max\":" + max
                + "},\"weather\":[{\"description\":\"" + description + "\"}]}";
    }

    private static Activity open(Intent intent) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(WeatherDetailsActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        while ((!screen.findViewById(R.id.weatherLayout).isShown() || text(screen, R.id.temperatureTextView).isEmpty())
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Day row n: weekday, "min/max°", icon. */
    private static void assertRow(Activity a, int n, String weekday, String min, int max, int drawable) {
        assertEquals(weekday, text(a, id(a, "day" + n + "TextView")));
        assertEquals(min + "/" + max + "°", text(a, id(a, "tempDay" + n + "TextView")));
        assertEquals(drawable, icon(a, id(a, "day" + n + "ImageView")));
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
