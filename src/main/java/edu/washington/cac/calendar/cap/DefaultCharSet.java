package edu.washington.cac.calendar.cap;

/**
 * The CAP property DEFAULT-CHARSET, a text.
 */
public class DefaultCharSet extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public DefaultCharSet() {
        super("DEFAULT-CHARSET");
    }
}
