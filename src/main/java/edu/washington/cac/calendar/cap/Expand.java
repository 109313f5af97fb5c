package edu.washington.cac.calendar.cap;

/**
 * The CAP property EXPAND, TRUE or FALSE, held as text.
 */
public class Expand extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public Expand() {
        super("EXPAND");
    }
}
