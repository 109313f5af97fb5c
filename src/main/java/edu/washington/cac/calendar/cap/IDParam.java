package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter ID, a text.
 */
public class IDParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public IDParam() {
        super("ID");
    }
}
