package edu.washington.cac.calendar.cap;

/**
 * The CAP property RESTRICTION, a text.
 */
public class Restriction extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Restriction() {
        super("RESTRICTION");
    }
}
