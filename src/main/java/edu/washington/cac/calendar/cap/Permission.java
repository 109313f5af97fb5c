package edu.washington.cac.calendar.cap;

/**
 * The CAP property PERMISSION, a text.
 */
public class Permission extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public Permission() {
        super("PERMISSION");
    }
}
