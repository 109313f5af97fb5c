package edu.washington.cac.calendar.cap;

/**
 * The CAP property DENY, a text.
 */
public class Deny extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Deny() {
        super("DENY");
    }
}
