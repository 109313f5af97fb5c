package edu.washington.cac.calendar.cap;

/**
 * The CAP property NAME, a text.
 */
public class Name extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Name() {
        super("NAME");
    }
}
