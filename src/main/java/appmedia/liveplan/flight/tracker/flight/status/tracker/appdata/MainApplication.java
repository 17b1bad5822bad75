/*
 * Keeps the running Application in a static field so static code can read the device's clock
 * setting; instance stays null until onCreate runs.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata;

import android.app.Application;
import android.text.format.DateFormat;

public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The device's clock format: 24 or 12.
     */
    public static int getTimeStamp() {
        return DateFormat.is24HourFormat(instance) ? 24 : 12;
    }
}
