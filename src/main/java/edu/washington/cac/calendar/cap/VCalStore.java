/*
 * Gives a Component the fixed name VCALSTORE, adding no other members.
 */
package edu.washington.cac.calendar.cap;

/**
 * The CAP component VCALSTORE.
 */
public class VCalStore extends edu.washington.cac.calendar.icalendar.Component {
    public VCalStore() {
        super("VCALSTORE");
    }
}
