package edu.washington.cac.calendar.cap;

/**
 * The CAP component VREPLY.
 */
public class VReply extends edu.washington.cac.calendar.icalendar.Component {
    /**
     * The component's name exactly as CAP spells it, in capitals.
     */
    public VReply() {
        super("VREPLY");
    }
}
