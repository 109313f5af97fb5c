package edu.washington.cac.calendar.cap;

/**
 * The CAP property DECREED, TRUE or FALSE, held as text.
 */
public class Decreed extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public Decreed() {
        super("DECREED");
    }
}
