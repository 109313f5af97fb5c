package edu.washington.cac.calendar.cap;

/**
 * The CAP property RECUR-LIMIT, an integer.
 */
public class RecurLimit extends edu.washington.cac.calendar.icalendar.IntegerProp {
    /**
     * Integer handling is left to IntegerProp; only the name is given.
     */
    public RecurLimit() {
        super("RECUR-LIMIT");
    }
}
