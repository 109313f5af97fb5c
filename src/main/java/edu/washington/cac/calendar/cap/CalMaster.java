package edu.washington.cac.calendar.cap;

/**
 * The CAP property CALMASTER, a text.
 */
public class CalMaster extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public CalMaster() {
        super("CALMASTER");
    }
}
