package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter ENABLE, TRUE or FALSE, held as text.
 */
public class EnableParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public EnableParam() {
        super("ENABLE");
    }
}
