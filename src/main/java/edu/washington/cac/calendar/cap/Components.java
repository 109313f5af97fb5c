package edu.washington.cac.calendar.cap;

/**
 * The CAP property COMPONENTS, a text.
 */
public class Components extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Components() {
        super("COMPONENTS");
    }
}
