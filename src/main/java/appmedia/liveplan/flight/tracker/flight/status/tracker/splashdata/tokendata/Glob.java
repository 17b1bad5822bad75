package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.tokendata;

public class Glob {
    // This app's id on the apps server.
    public static String appID = "appmedia.liveplan.flight.tracker.flight.status.tracker";
    // Account and privacy links, as the apps server last sent them.
    public static String acc_link = "";
    public static String privacy_link = "";
}
