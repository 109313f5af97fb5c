/*
 * Splitter calls apply on each piece, then keeps the piece only if accept returns true.
 */
package edu.washington.cac.gsbarnes.util;

public interface SplitHelper {
  String apply(String s);

  boolean accept(String s);
}
