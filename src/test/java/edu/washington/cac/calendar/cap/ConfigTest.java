/*
 * Checks Config's three class-to-name maps: their sizes first, then, by reflection, that each
 * class's getName equals its mapped name. The text Config.main prints must list every parameter
 * class. The test ends by showing that Config.init decides whether a Name property escapes commas
 * when it is written.
 */
package edu.washington.cac.calendar.cap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** Config loads every CAP class, each named as its map says; main prints the combined map; init. */
class ConfigTest {
  @Test
  void mapsNameEveryClass() throws Exception {
    assertEquals(7, Config.hmClassToNameComponent.size());
    assertEquals(39, Config.hmClassToNameProperty.size());
    assertEquals(7, Config.hmClassToNameParameter.size());
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is pointed at a buffer so that main's output can be searched afterwards; the
    // finally block restores it even if main throws.
    System.setOut(new PrintStream(buf, true));
    try {
      Config.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    for (Map<?, ?> m : new Map<?, ?>[] {Config.hmClassToNameComponent, Config.hmClassToNameProperty, Config.hmClassToNameParameter})
      for (Map.Entry<?, ?> e : m.entrySet()) {
        Class<?> c = (Class<?>) e.getKey();
        // Each mapped class needs an accessible no-argument constructor and a public getName, or
        // the reflection throws and the test fails.
        Object o = c.getDeclaredConstructor().newInstance();
        assertEquals(e.getValue(), c.getMethod("getName").invoke(o));
        if (m == Config.hmClassToNameParameter)
          assertTrue(buf.toString().contains(c + "=" + e.getValue()), c.getName());
      }
    assertTrue(buf.toString().contains("icalendar.ValueParam=VALUE"));

    Name n = new Name();
    n.set("a,b");
    // The value is set before either init call, so the escaping happens when toString runs:
    // init(false) writes a,b as is, and init() writes a\,b.
    Config.init(false);
    assertEquals("NAME:a,b", n.toString());
    Config.init();
    assertEquals("NAME:a\\,b", n.toString());
  }
}
