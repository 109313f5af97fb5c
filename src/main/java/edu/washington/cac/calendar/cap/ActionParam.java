package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter ACTION, a text.
 */
public class ActionParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public ActionParam() {
        super("ACTION");
    }
}
