/*
 * Checks Splitter with one- and two-character separators, including empty fields and empty input.
 * A SplitHelper trims each field and drops the empty ones.
 */
package edu.washington.cac.gsbarnes.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Splitting on literal separators, with and without a helper. */
class SplitterTest {
  @Test
  void split() {
    assertArrayEquals(new String[] {"a", "", "b"}, new Splitter(",").split("a,,b"));
    // Empty input gives one empty field, not an empty array, and a trailing separator leaves a
    // trailing empty field, as at 411.
    assertArrayEquals(new String[] {""}, new Splitter(",").split(""));
    assertArrayEquals(new String[] {"x", "y.z", ""}, new Splitter("::").split("x::y.z::"));
    SplitHelper trimNonEmpty = new SplitHelper() {
      public String apply(String s) { return s.trim(); }
      public boolean accept(String s) { return s.length() > 0; }
    };
    assertArrayEquals(new String[] {"a", "b"}, new Splitter(",", trimNonEmpty).split(" a , ,b "));
  }
}
