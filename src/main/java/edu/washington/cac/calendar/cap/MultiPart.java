package edu.washington.cac.calendar.cap;

/**
 * The CAP property MULTIPART, a text.
 */
public class MultiPart extends edu.washington.cac.calendar.icalendar.TextProp {
    /**
     * The name exactly as CAP spells it, in capitals.
     */
    public MultiPart() {
        super("MULTIPART");
    }
}
