package edu.washington.cac.calendar.cap;

/**
 * The CAP property OWNER, a text.
 */
public class Owner extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Owner() {
        super("OWNER");
    }
}
