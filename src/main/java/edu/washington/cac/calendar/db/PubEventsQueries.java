package edu.washington.cac.calendar.db;

/**
 * SQL text of the public events queries.
 */
public class PubEventsQueries {
  /** @return the query of the event with this id */
  public String selectAnEvent(int eventid) {
    // The id is an int, written straight into the text.
    return "select * from " + Tables.EVENTS + " where " + Fields.EEVENT_ID.getStmtName() + "="
        + eventid;
  }
}
