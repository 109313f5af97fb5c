package edu.washington.cac.calendar.cap;

/**
 * The CAP property CAR-LEVEL, a text.
 */
public class CARLevel extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public CARLevel() {
        super("CAR-LEVEL");
    }
}
