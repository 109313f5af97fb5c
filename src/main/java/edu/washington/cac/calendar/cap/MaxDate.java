package edu.washington.cac.calendar.cap;

/**
 * The CAP property MAXDATE, a DATE-TIME in UTC.
 */
public class MaxDate extends edu.washington.cac.calendar.icalendar.TimeProp {
    /**
     * MinDate passes the same arguments; only the name differs.
     */
    public MaxDate() {
        super("MAXDATE", 5, true);
    }
}
