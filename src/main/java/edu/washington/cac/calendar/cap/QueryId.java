package edu.washington.cac.calendar.cap;

/**
 * The CAP property QUERYID, a text.
 */
public class QueryId extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public QueryId() {
        super("QUERYID");
    }
}
