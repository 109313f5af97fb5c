/*
 * Builds a guest's calendar by giving the base class a fresh guest user and the public-flag
 * condition for its keyword, sponsor and location caches. It then loads the events that the filter
 * selects, and setFilter reloads them with another filter.
 */
package edu.washington.cac.calendar.filter;

import edu.washington.cac.calendar.data.Event;
import edu.washington.cac.calendar.data.EventsCache;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.SQLException;
import java.util.List;

/**
 * A guest's calendar: the public events a filter lets through, with the public keywords,
 * sponsors and locations.
 */
public class FilteredEvents extends EventsCache {
  /**
   * Events, keywords, sponsors and locations all name this column ispublic, so one condition
   * serves all four.
   */
  private static final String PUBLIC = Fields.EPUBLIC.getStmtName() + "='T'";

  public FilteredEvents(Filter filter) throws SQLException {
    super(new User(null), PUBLIC);
    load(select(filter));
  }

  /** Shows the events of another filter from now on. */
  public void setFilter(Filter filter) {
    try {
      load(select(filter));
    } catch (SQLException e) {
      // setFilter declares no checked exception, so a database failure is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  private static List<Event> select(Filter filter) throws SQLException {
    // The default calendar has id 0, so it selects every public event.
    if (filter.getKeywordId() < 1)
      return Event.select(PUBLIC);
    // The subquery also requires the keyword to be public, so a private keyword's id selects no
    // events.
    return Event.select(PUBLIC + " and " + Fields.EEVENT_ID.getStmtName() + " in (select ek."
        + Fields.EKEVENT_ID.getSelectName() + " from " + Tables.EVENTKEYWORDS + " ek, "
        + Tables.KEYWORDS + " k where ek." + Fields.EKKEYWORD_ID.getStmtName() + "=k."
        + Fields.KKEYWORD_ID.getStmtName() + " and k." + Fields.KPUBLIC.getStmtName()
        + "='T' and k." + Fields.KKEYWORD_ID.getStmtName() + "=?)", filter.getKeywordId());
  }
}
