package edu.washington.cac.calendar.cap;

/**
 * The CAP property DEFAULT-VCARS, a text.
 */
public class DefaultVCARs extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public DefaultVCARs() {
        super("DEFAULT-VCARS");
    }
}
