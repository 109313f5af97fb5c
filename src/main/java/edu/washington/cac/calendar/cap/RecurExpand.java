package edu.washington.cac.calendar.cap;

/**
 * The CAP property RECUR-EXPAND, TRUE or FALSE, held as text.
 */
public class RecurExpand extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public RecurExpand() {
        super("RECUR-EXPAND");
    }
}
