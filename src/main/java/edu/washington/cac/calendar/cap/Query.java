package edu.washington.cac.calendar.cap;

/**
 * The CAP property QUERY, a text.
 */
public class Query extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Query() {
        super("QUERY");
    }
}
