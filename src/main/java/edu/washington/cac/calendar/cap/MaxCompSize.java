package edu.washington.cac.calendar.cap;

/**
 * The CAP property MAX-COMP-SIZE, an integer.
 */
public class MaxCompSize extends edu.washington.cac.calendar.icalendar.IntegerProp {
    /**
     * Integer handling is left to IntegerProp; only the name is given.
     */
    public MaxCompSize() {
        super("MAX-COMP-SIZE");
    }
}
