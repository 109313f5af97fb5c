package edu.washington.cac.calendar.cap;

/**
 * The CAP property RECUR-ACCEPTED, TRUE or FALSE, held as text.
 */
public class RecurAccepted extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public RecurAccepted() {
        super("RECUR-ACCEPTED");
    }
}
