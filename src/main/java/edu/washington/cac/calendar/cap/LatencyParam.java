package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter LATENCY, a number of seconds, held as text.
 */
public class LatencyParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * The seconds are held as text; no number is parsed here.
     */
    public LatencyParam() {
        super("LATENCY");
    }
}
