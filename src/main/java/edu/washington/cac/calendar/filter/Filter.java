package edu.washington.cac.calendar.filter;

/**
 * Which public events a guest sees: all of them, or those carrying one public keyword.
 */
public class Filter {
  private final int keywordId;

  /** @param keywordId a public keyword's id, or below 1 for all public events */
  public Filter(int keywordId) {
    // Any value below 1, zero or negative, means all public events.
    this.keywordId = keywordId;
  }

  public int getKeywordId() {
    return keywordId;
  }
}
