package edu.washington.cac.calendar.cap;

/**
 * The CAP parameter OPTIONS, a text.
 */
public class OptionsParam extends edu.washington.cac.calendar.icalendar.TextParam {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public OptionsParam() {
        super("OPTIONS");
    }
}
