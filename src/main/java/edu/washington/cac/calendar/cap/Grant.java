package edu.washington.cac.calendar.cap;

/**
 * The CAP property GRANT, a text.
 */
public class Grant extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Grant() {
        super("GRANT");
    }
}
