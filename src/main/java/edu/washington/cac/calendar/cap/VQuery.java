package edu.washington.cac.calendar.cap;

/**
 * The CAP component VQUERY.
 */
public class VQuery extends edu.washington.cac.calendar.icalendar.Component {
    /**
     * The component's name exactly as CAP spells it, in capitals.
     */
    public VQuery() {
        super("VQUERY");
    }
}
