package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter LOCALIZE, a text.
 */
public class LocalizeParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public LocalizeParam() {
        super("LOCALIZE");
    }
}
