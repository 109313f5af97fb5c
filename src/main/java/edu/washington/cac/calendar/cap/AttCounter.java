package edu.washington.cac.calendar.cap;

/**
 * The CAP property ATT-COUNTER, an integer.
 */
public class AttCounter extends edu.washington.cac.calendar.icalendar.IntegerProp {
    /**
     * Integer handling is left to IntegerProp; only the name is given.
     */
    public AttCounter() {
        super("ATT-COUNTER");
    }
}
