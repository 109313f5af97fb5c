package edu.washington.cac.calendar.cap;

/**
 * The CAP property DEFAULT-TZID, a text.
 */
public class DefaultTZID extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public DefaultTZID() {
        super("DEFAULT-TZID");
    }
}
