package edu.washington.cac.calendar.cap;

/**
 * The CAP property TARGET, a text.
 */
public class Target extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Target() {
        super("TARGET");
    }
}
