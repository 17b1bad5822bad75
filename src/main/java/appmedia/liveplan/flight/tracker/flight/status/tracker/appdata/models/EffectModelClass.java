/*
 * Builds one search-result row from values given to the constructor and read back through getters;
 * with no setters, a row keeps those values after creation.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models;

import java.util.ArrayList;

/**
 * One row of the search results: type 1 header, 2 airport, 3 live flight, 4 schedule.
 */
public class EffectModelClass {
    /**
     * Nothing here checks that type lies in 1 to 4; any int is stored as given.
     */
    private int type;
    private String name, route, id, lat, lon, logo;

    public EffectModelClass(int type, String name, ArrayList<NewDataProvider> list, String route, String id, String lat, String lon, String logo) {
        this.type = type;
        this.name = name;
        this.route = route;
        this.id = id;
        this.lat = lat;
        this.lon = lon;
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getRoute() {
        return route;
    }

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getLogo() {
        return logo;
    }
}
