/*
 * Holds one entry of a schedule list as string fields filled by setters: callsign and status,
 * aircraft model and registration, airline, origin and destination codes and cities, and
 * scheduled, real and estimated times. No field is parsed or checked here, so times and codes keep
 * whatever text form they were set with.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.appdata.models;

/**
 * One scheduled flight, or one aircraft picture (src) of the schedule list.
 */
public class NewScheduleDataProvider {
    /**
     * Every field starts null; an entry used only for a picture may carry src alone, leaving every
     * getter but getSrc returning null.
     */
    private String callsign, status_text, model_code, model_text, aircraft_registration, airline_name, origin_iata, origin_city, destination_iata, destination_city, scheduled_departure, scheduled_departureHHmm, scheduled_arrival, real_departure, real_arrival, estimated_departure, estimated_arrival, src;

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    /**
     * status_text is returned exactly as set; nothing maps it to a fixed set of states.
     */
    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getModel_code() {
        return model_code;
    }

    public void setModel_code(String model_code) {
        this.model_code = model_code;
    }

    public String getModel_text() {
        return model_text;
    }

    public void setModel_text(String model_text) {
        this.model_text = model_text;
    }

    public String getAircraft_registration() {
        return aircraft_registration;
    }

    public void setAircraft_registration(String aircraft_registration) {
        this.aircraft_registration = aircraft_registration;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public String getOrigin_iata() {
        return origin_iata;
    }

    public void setOrigin_iata(String origin_iata) {
        this.origin_iata = origin_iata;
    }

    /**
     * The city names have setters only, so the IATA codes are the readable form of origin and
     * destination.
     */
    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getDestination_iata() {
        return destination_iata;
    }

    public void setDestination_iata(String destination_iata) {
        this.destination_iata = destination_iata;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public String getScheduled_departure() {
        return scheduled_departure;
    }

    public void setScheduled_departure(String scheduled_departure) {
        this.scheduled_departure = scheduled_departure;
    }

    /**
     * scheduled_departureHHmm is stored apart from scheduled_departure: neither setter derives or
     * updates the other, so code that fills one time must set both.
     */
    public String getScheduled_departureHHmm() {
        return scheduled_departureHHmm;
    }

    public void setScheduled_departureHHmm(String scheduled_departureHHmm) {
        this.scheduled_departureHHmm = scheduled_departureHHmm;
    }

    public String getScheduled_arrival() {
        return scheduled_arrival;
    }

    public void setScheduled_arrival(String scheduled_arrival) {
        this.scheduled_arrival = scheduled_arrival;
    }

    /**
     * Real and estimated times likewise have setters only; getters exist just for the scheduled
     * times.
     */
    public void setReal_departure(String real_departure) {
        this.real_departure = real_departure;
    }

    public void setReal_arrival(String real_arrival) {
        this.real_arrival = real_arrival;
    }

    public void setEstimated_departure(String estimated_departure) {
        this.estimated_departure = estimated_departure;
    }

    public void setEstimated_arrival(String estimated_arrival) {
        this.estimated_arrival = estimated_arrival;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
