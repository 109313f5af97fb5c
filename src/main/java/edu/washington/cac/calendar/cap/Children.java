package edu.washington.cac.calendar.cap;

/**
 * The CAP property CHILDREN, a text.
 */
public class Children extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Children() {
        super("CHILDREN");
    }
}
