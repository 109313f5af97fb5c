package edu.washington.cac.calendar.cap;

/**
 * The CAP property QUERY-LEVEL, a text.
 */
public class QueryLevel extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, hyphen included.
     */
    public QueryLevel() {
        super("QUERY-LEVEL");
    }
}
