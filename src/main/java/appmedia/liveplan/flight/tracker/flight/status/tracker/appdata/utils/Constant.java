/*
 * Holds the flight data service addresses as static fields and a connectivity check callable from
 * any screen with a Context.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {
    // Addresses of the flight data service; a run or a test may point them elsewhere.
    public static String SEARCH_URL = "https://www.flightradar24.com/v1/search/web/find";
    public static String LIVE_URL = "https://data-live.flightradar24.com/clickhandler";
    public static String FLIGHT_LIST_URL = "https://api.flightradar24.com/common/v1/flight/list.json";

    /**
     * True while the active network is connected or connecting; false when there is no active
     * network, since getActiveNetworkInfo then returns null.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
