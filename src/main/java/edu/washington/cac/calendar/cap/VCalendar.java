/*
 * Gives a Component the fixed name VCALENDAR, adding no other members.
 */
package edu.washington.cac.calendar.cap;

/**
 * The CAP component VCALENDAR.
 */
public class VCalendar extends edu.washington.cac.calendar.icalendar.Component {
    public VCalendar() {
        super("VCALENDAR");
    }
}
