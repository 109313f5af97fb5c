package edu.washington.cac.calendar.cap;

/**
 * The CAP component VAGENDA.
 */
public class VAgenda extends edu.washington.cac.calendar.icalendar.Component {
    /**
     * The component's name exactly as CAP spells it, in capitals.
     */
    public VAgenda() {
        super("VAGENDA");
    }
}
