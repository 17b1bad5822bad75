package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The same app cells as PopularAdapter, for the grid; note the order of the arguments.
 */
public class BackAdapter extends PopularAdapter {

    public BackAdapter(Activity activity, ArrayList<String> icons, ArrayList<String> urls, ArrayList<String> names) {
        // This constructor takes icons first but passes urls first, the order PopularAdapter
        // expects.
        super(activity, urls, icons, names);
    }
}
