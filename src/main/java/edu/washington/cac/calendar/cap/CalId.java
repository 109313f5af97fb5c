package edu.washington.cac.calendar.cap;

/**
 * The CAP property CALID, a text.
 */
public class CalId extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public CalId() {
        super("CALID");
    }
}
