package edu.washington.cac.calendar.cap;

/**
 * The CAP component VCAR.
 */
public class VCAR extends edu.washington.cac.calendar.icalendar.Component {
    /**
     * The component's name exactly as CAP spells it, in capitals.
     */
    public VCAR() {
        super("VCAR");
    }
}
