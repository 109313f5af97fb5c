package edu.washington.cac.calendar.cap;

/**
 * The CAP property CMD, a text.
 */
public class Cmd extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Cmd() {
        super("CMD");
    }
}
