package raldador.util;

/**
 * Conversions of form values for the public events routines.
 */
public class ConvertRoutines {
  /** @return the link with "http://" in front when it names no scheme */
  public static String insertHttp(String link) {
    // Counts as having a scheme when it starts with a letter, then letters, digits, "+", "." or
    // "-", then a colon, in any case; "mailto:x" is kept as it is.
    return link.matches("(?i)[a-z][a-z0-9+.-]*:.*") ? link : "http://" + link;
  }
}
