package edu.washington.cac.calendar.cap;

/**
 * The CAP property CAP-VERSION, a text.
 */
public class CAPVersion extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public CAPVersion() {
        super("CAP-VERSION");
    }
}
