package edu.washington.cac.calendar.cap;

/**
 * The CAP property CSID, a text.
 */
public class CSID extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public CSID() {
        super("CSID");
    }
}
