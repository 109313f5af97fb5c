package edu.washington.cac.calendar.cap;

/**
 * The CAP property TRANSP, a text.
 */
public class Transp extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Transp() {
        super("TRANSP");
    }
}
