package edu.washington.cac.calendar.cap;

/**
 * The CAP property CARID, a text.
 */
public class CARID extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public CARID() {
        super("CARID");
    }
}
