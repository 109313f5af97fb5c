package edu.washington.cac.calendar.cap;

/**
 * The CAP property SCOPE, a text.
 */
public class Scope extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Scope() {
        super("SCOPE");
    }
}
