package edu.washington.cac.calendar.cap;

/**
 * The CAP property MINDATE, a DATE-TIME in UTC.
 */
public class MinDate extends edu.washington.cac.calendar.icalendar.TimeProp {
    /**
     * MaxDate passes the same arguments; only the name differs.
     */
    public MinDate() {
        super("MINDATE", 5, true);
    }
}
