package edu.washington.cac.calendar.cap;

/**
 * The CAP property REQUEST-STATUS: a status code and its text, separated by ';', kept as given.
 */
public class RequestStatus extends edu.washington.cac.calendar.icalendar.UnsupProp {
    /**
     * The code and its text are not split here.
     */
    public RequestStatus() {
        super("REQUEST-STATUS");
    }
}
