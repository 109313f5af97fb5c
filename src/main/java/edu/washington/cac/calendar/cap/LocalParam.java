package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter LOCAL, TRUE or FALSE, held as text.
 */
public class LocalParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public LocalParam() {
        super("LOCAL");
    }
}
