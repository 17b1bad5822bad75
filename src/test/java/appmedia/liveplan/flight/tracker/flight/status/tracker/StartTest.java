package appmedia.liveplan.flight.tracker.flight.status.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.activity.SearchFlightsActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.countryairportwithmapdata.CountryListActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.BackActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.FirstActivity;
import appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOverToHomeWhoseControlsOpenTheirScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FirstActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.btnSearchFlights).performClick();
        assertEquals(SearchFlightsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnCountryList).performClick();
        assertEquals(CountryListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        assertEquals(BackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, home.isFinishing());
    }
}
