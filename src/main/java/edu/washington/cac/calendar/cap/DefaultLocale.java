package edu.washington.cac.calendar.cap;

/**
 * The CAP property DEFAULT-LOCALE, a text.
 */
public class DefaultLocale extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public DefaultLocale() {
        super("DEFAULT-LOCALE");
    }
}
