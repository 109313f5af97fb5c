package edu.washington.cac.myuw.servlet;

import static edu.washington.cac.myuw.servlet.LastModifiedTimes.ALREADY_EXPIRED;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Last-modified times in whole seconds, and their expiry. */
class LastModifiedTimesTest {
  @Test
  void expiry() throws InterruptedException {
    LastModifiedTimes t = new LastModifiedTimes();
    // The first request for an id reports ALREADY_EXPIRED and stores the current time.
    assertEquals(ALREADY_EXPIRED, t.getLastModified("a"));
    long a = t.getLastModified("a");
    // Stored times are whole seconds.
    assertEquals(0, a % 1000);
    assertTrue(System.currentTimeMillis() - a < 2000);
    t.setLastModified("long", 60000);
    long l = t.getLastModified("long");
    // A lifetime of 0 expires at once.
    t.setLastModified("short", 0);
    Thread.sleep(5);
    assertEquals(a, t.getLastModified("a")); // no lifetime: never expires
    assertEquals(l, t.getLastModified("long"));
    assertEquals(ALREADY_EXPIRED, t.getLastModified("short"));
    // A lifetime for all changes only the ids that have one.
    t.setLastModified(0L);
    Thread.sleep(5);
    assertEquals(ALREADY_EXPIRED, t.getLastModified("long"));
    assertNotEquals(ALREADY_EXPIRED, t.getLastModified("a"));
  }
}
