/*
 * Splits a string on a literal separator and passes each piece through a SplitHelper, which may
 * rewrite it or drop it.
 */
package edu.washington.cac.gsbarnes.util;

import java.util.Enumeration;
import java.util.Vector;

public class Splitter {
  protected String sep;
  protected SplitHelper sh;

  public Splitter(String sep) {
    this(sep, new DefaultSplitHelper());
  }

  public Splitter(String sep, SplitHelper sh) {
    this.sep = sep;
    this.sh = sh;
  }

  public String[] split(String s) {
    Vector v = new Vector();

    int indexOf;
    while ((indexOf = s.indexOf(sep)) != -1) {
      String t = sh.apply(s.substring(0, indexOf));
      if (sh.accept(t)) {
        v.addElement(t);
      }
      // With the default helper and sep ",", the input "a,,b" yields a, an empty string and b,
      // while "a," yields a and an empty last piece.
      s = s.substring(indexOf + sep.length());
    }
    // remaining
    s = sh.apply(s);
    // The text after the last separator is also offered to the helper, or the whole input if no
    // separator occurs.
    if (sh.accept(s)) {
      v.addElement(s);
    }

    // convert vector to String[]
    String[] sa = new String[v.size()];
    Enumeration e = v.elements();
    int i = 0;
    while (e.hasMoreElements()) {
      sa[i++] = (String) e.nextElement();
    }
    return sa;
  }
}
