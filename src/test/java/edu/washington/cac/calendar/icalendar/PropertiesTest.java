/*
 * Checks three iCalendar property types. Duration parses the duration grammar into seconds and
 * writes it back in a normal form. FBTypeParam maps names to enum constants, with IANA-token and
 * X-name fallbacks. Due's time type limits which values set accepts.
 */
package edu.washington.cac.calendar.icalendar;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The duration grammar, the enum mapping and the time type check. */
class PropertiesTest {
  @Test
  void durationGrammar() throws Exception {
    Duration d = new Duration();
    assertNull(d.getString());
    assertThrows(NoValueException.class, d::get);
    // Each row holds an input, its seconds and its written form. For example, -P13DT5H4M37S is
    // -(13·86400 + 5·3600 + 4·60 + 37) = -1141477. Whole weeks are written with W, so P7D becomes
    // P1W and PT0S becomes P0W. A leading + is dropped, and 60M is written as 1H.
    String[][] ok = {{"P11W", "6652800", "P11W"}, {"-P13DT5H4M37S", "-1141477", "-P13DT5H4M37S"},
        {"+PT37S", "37", "PT37S"}, {"PT1H1S", "3601", "PT1H1S"}, {"P1DT2M", "86520", "P1DT2M"},
        {"P7D", "604800", "P1W"}, {"P1D", "86400", "P1D"}, {"PT0S", "0", "P0W"}, {"-PT60M", "-3600", "-PT1H"}};
    for (String[] c : ok) {
      d.set(c[0]);
      assertEquals(Integer.parseInt(c[1]), d.get(), c[0]);
      assertEquals("DURATION:" + c[2], d.toString());
    }
    // 3872 seconds is 1·3600 + 4·60 + 32, so it is written PT1H4M32S.
    assertEquals("DURATION:PT1H4M32S", new Duration(3872).toString());
    // Refused inputs include a missing P, a P or T with nothing after it, weeks mixed with other
    // units, hours before T, units out of order or repeated, fractions and unknown letters.
    for (String bad : new String[] {"7D", "P", "PT", "P1WT2H", "P7D3H", "P1H", "PT1S2M", "PT2M1H", "P1.5D", "PT1X", "PT1H2M3S4S"})
      assertThrows(IllegalArgumentException.class, () -> d.set(bad), bad);
    // The failed sets leave the last good value, -PT60M, which is -3600 seconds.
    assertEquals(-3600, d.get());
  }

  @Test
  void enumMapping() throws Exception {
    FBTypeParam p = new FBTypeParam();
    assertEquals(FBTypeParam.BUSY, p.getEnum());
    p.set("busy-tentative");
    assertEquals(FBTypeParam.BUSYTENTATIVE, p.getEnum());
    assertEquals("FBTYPE=busy-tentative", p.toString());
    p.set(FBTypeParam.FREE);
    assertEquals("FREE", p.get());
    p.set("X-SLH-TRA");
    assertEquals(EnumParam.XNAME, p.getEnum());
    p.set("NEWTYPE");
    assertEquals(EnumParam.IANATOKEN, p.getEnum());
    // Neither an unknown number nor the IANATOKEN or XNAME constants can be set by number. A name
    // with spaces is refused too, and each failure keeps NEWTYPE, as 324 shows.
    for (int bad : new int[] {666, EnumParam.IANATOKEN, EnumParam.XNAME})
      assertThrows(IllegalArgumentException.class, () -> p.set(bad));
    assertThrows(IllegalArgumentException.class, () -> p.set("six six six"));
    assertEquals("FBTYPE=NEWTYPE", p.toString());
    assertEquals(EncodingParam.BASE64, new EncodingParam("base64").getEnum());
  }

  @Test
  void dueTimeType() {
    Due d = new Due();
    // The default type takes date-times with or without Z but not a bare date. setType(4) is
    // refused while a date-time is held and allowed once set(null) clears it; after that only a
    // bare date fits.
    d.set("20240102T030405Z");
    d.set("20240102T030405");
    assertThrows(IllegalArgumentException.class, () -> d.set("20240102"));
    assertThrows(IllegalArgumentException.class, () -> d.setType(4));
    d.set(null);
    d.setType(4);
    d.set("20240102");
    assertEquals("DUE:20240102", d.toString());
    assertThrows(IllegalArgumentException.class, () -> d.set("20240102T030405Z"));
    for (int type : new int[] {0, 6, 12})
      assertThrows(IllegalArgumentException.class, () -> d.setType(type));
    assertEquals("DUE:20240102", d.toString());
    // The TimeProp constructor also checks the value against type 5 and refuses this date-time.
    assertThrows(IllegalArgumentException.class, () -> new TimeProp("DTSTAMP", "20240102T030405", 5, true));
  }
}
