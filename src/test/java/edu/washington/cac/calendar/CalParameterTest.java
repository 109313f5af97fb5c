/*
 * Checks how CalParameter reads request parameters built by Requests.of, and how MyCalendar parses
 * dates. A missing or non-numeric identifier throws ParameterException, while a bad eventid reads
 * as -1 and a blank word reads as null. The function name sets the user and add-reference flags.
 * MyCalendar accepts only the compact eight-digit dates among the inputs tried, and it steps
 * across a year end.
 */
package edu.washington.cac.calendar;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.calendar.data.CaldataException;
import edu.washington.cac.myuw.servlet.ParameterException;

import org.junit.jupiter.api.Test;

class CalParameterTest {
  @Test
  void refusesBadInput() throws Exception {
    // With no arguments the request has no parameters at all, so getIdentifier has nothing to
    // parse.
    assertThrows(ParameterException.class, () -> new CalParameter(Requests.of()).getIdentifier());
    CalParameter p = new CalParameter(Requests.of("identifier", "x1", "eventid", "x",
        "function", "deleteentry", "word", "  "));
    // The value x1 is not a number. The same request shows the lenient getters: eventid x gives
    // -1, and a word of spaces gives null.
    assertThrows(ParameterException.class, p::getIdentifier);
    assertEquals(-1, p.getEventID());
    assertNull(p.getWord());
    assertEquals(CalParameter.DEFAULT_VIEW, p.getFunction2());
    // deleteentry counts as a user function but not as an add-reference function; addentryref at
    // 37 is both.
    assertTrue(p.isUserFunction());
    assertFalse(p.isAddEventRefFunction());
    p = new CalParameter(Requests.of("identifier", "42", "function", "addentryref"));
    assertEquals(42, p.getIdentifier());
    assertTrue(p.isUserFunction() && p.isAddEventRefFunction());
    assertFalse(new CalParameter(Requests.of("function", "dayview")).isUserFunction());
    assertNull(new CalParameter(Requests.of()).getFunction());

    for (String bad : new String[] {null, "20260230", "2026-12-12", "tomorrow"})
      assertThrows(CaldataException.class, () -> new MyCalendar(bad));
    MyCalendar d = new MyCalendar("20261231");
    // Stepping forward from 20261231 rolls the month and the year, giving 20270101.
    assertEquals("20270101", d.getNextDay().getDateString());
    assertEquals("20261230", d.getPrevDay().getDateString());
    assertEquals("Thursday, December 31, 2026", d.getDisplayString());
  }
}
