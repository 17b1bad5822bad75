package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved texts, kept in SharedPreferences.
 */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        // The application context keeps the wrapper from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    // Android keeps one SharedPreferences per name, so each wrapper reads and writes the same data.
    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        // A missing key reads as empty text, so an absent key and a saved empty value look the
        // same.
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply writes to disk in the background. The new value can be read at once from memory.
        preferences.edit().putString(key, value).apply();
    }
}
