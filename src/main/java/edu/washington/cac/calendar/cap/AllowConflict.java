package edu.washington.cac.calendar.cap;

/**
 * The CAP property ALLOW-CONFLICT, TRUE or FALSE, held as text.
 */
public class AllowConflict extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public AllowConflict() {
        super("ALLOW-CONFLICT");
    }
}
