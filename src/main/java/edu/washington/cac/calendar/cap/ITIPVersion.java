package edu.washington.cac.calendar.cap;

/**
 * The CAP property ITIP-VERSION, a text.
 */
public class ITIPVersion extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public ITIPVersion() {
        super("ITIP-VERSION");
    }
}
