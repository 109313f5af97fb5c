package edu.washington.cac.calendar.cap;

/**
 * The CAP component VRIGHT.
 */
public class VRight extends edu.washington.cac.calendar.icalendar.Component {
    /**
     * The component's name exactly as CAP spells it, in capitals.
     */
    public VRight() {
        super("VRIGHT");
    }
}
