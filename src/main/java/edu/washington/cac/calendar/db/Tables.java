package edu.washington.cac.calendar.db;

/**
 * The tables of the calendar database (schema: caldata.sql). toString() gives the name too.
 */
public enum Tables {
  AUTH("auth"), EVENTKEYWORDS("eventkeywords"), EVENTS("events"), KEYWORDS("keywords"),
  LOCATIONS("locations"), SPONSORS("sponsors"), USERS("users"),
  /** the public events each user added to his calendar */
  EVENTREFS("eventrefs");

  private final String name;

  Tables(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Lets a constant be concatenated into SQL as its table name.
   */
  public String toString() {
    return name;
  }
}
