package edu.washington.cac.calendar.cap;

/**
 * The CAP property STORES-EXPANDED, TRUE or FALSE, held as text.
 */
public class StoresExpanded extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * Held as text, so TRUE or FALSE is not checked here.
     */
    public StoresExpanded() {
        super("STORES-EXPANDED");
    }
}
